package com.cymetor.corentium.android.common.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.state.ScreenState
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.databinding.AlertBannerBinding
import com.cymetor.pro.android.R
import com.mirego.trikot.streams.reactive.a_2
import org.reactivestreams.Publisher

/**
 * Shows each dialog state the publisher gives (as DialogFactory builds them) in the activity, in
 * the meta dialog layout, in place of the one shown before; the empty state shows none.
 */
fun observeMetaDialog(metaDialog: Publisher<ScreenState>, activity: AppCompatActivity) {
    var shown: AppCompatDialog? = null
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) shown?.dismiss()
    })
    a_2.c(metaDialog, activity) { state ->
        shown?.dismiss()
        shown = null
        if (state == ScreenState.EMPTY_STATE) return@c
        val binding = DataBindingUtil.inflate<AlertBannerBinding>(activity.layoutInflater, R.layout.meta_dialog_fragment, null, false)
        binding.setPresenter(LifecycleOwnerWrapper(activity))
        binding.setAlertModel(state)
        shown = AppCompatDialog(activity).apply {
            setContentView(binding.root)
            show()
        }
    }
}
