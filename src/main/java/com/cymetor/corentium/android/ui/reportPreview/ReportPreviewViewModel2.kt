package com.cymetor.corentium.android.ui.reportPreview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetor.corentium.android.AppComponent
import report.preview.navigation.ReportPreviewNavigationInfo

class ReportPreviewViewModel2(application: Application, navigationInfo: ReportPreviewNavigationInfo) : AndroidViewModel(application) {

    /**
     * Created once per view model, so the presenter outlives activity recreation with it.
     */
    val presenter = AppComponent.instance().interactors().reportPreview(navigationInfo)

}
