/*
 * Holds the messages presenter from the app's dependency injector, and a LiveData list of items
 * built from its items for the layout's list. Because it is an AndroidViewModel, both survive
 * configuration changes.
 */
package com.cymetor.corentium.android.ui.messages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.screen.ScreenPresenter
import app.ui.Item
import com.cymetor.corentium.android.App
import com.mirego.trikot.streams.reactive.a_2

class MessagesViewModel(application: Application) : AndroidViewModel(application) {
    val repository: ScreenPresenter = App.instance.dependencyInjector.messages()
    val messages: LiveData<List<Item>> = a_2.a(repository.items)
}
