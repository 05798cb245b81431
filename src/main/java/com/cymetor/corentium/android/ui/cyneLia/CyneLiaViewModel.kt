/*
 * Keeps the dataset-details presenter inside an Android view model so it survives configuration
 * changes; the presenter is created once, from the navigation info passed in.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetor.corentium.android.AppComponent
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.presentation.cynelia.CyneLiaViewModel as DatasetDetailsPresenter

class CyneLiaViewModel(application: Application, navigationInfo: CyneLiaNavigationInfo) : AndroidViewModel(application) {

    val presenter: DatasetDetailsPresenter = AppComponent.getInstance().getCyneLiaComponent().createPresenter(navigationInfo)
}
