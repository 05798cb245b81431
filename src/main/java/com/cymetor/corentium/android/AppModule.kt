package com.cymetor.corentium.android

import app.bootstrap.NavigationFactory
import app.report.configuration.ReportConfigurationNavigationInfo

/**
 * The messages, permission and report-configuration presenters, built by the bootstrap's
 * navigation factory on every call.
 */
class AppModule(private val factory: NavigationFactory) {
    fun messages() = factory.createDeviceColorsPresenter()

    fun multiFeature() = factory.createAlarmsPresenter()

    fun viewModelFactory() = this

    fun reportConfigurationViewModel(navigationInfo: ReportConfigurationNavigationInfo) =
        factory.createEmailNotificationsPresenter(navigationInfo)

    companion object {
        fun instance() = App.instance.dependencyInjector
    }
}
