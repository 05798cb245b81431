/*
 * Hands each request for a presenter to the NavigationFactory that App.onCreate builds. Callers
 * reach this component through the companion's static accessors. Several members return the
 * component itself, so a chain such as viewModelComponent().reportPreview(info) ends at the same
 * factory methods. Member names do not match the factory methods they call (devices() builds the
 * notification presenter), so follow the call when changing one. The accessors need App.onCreate
 * to have run first, since App.instance and component are lateinit and throw if read before then.
 */
package com.cymetor.corentium.android

import app.bootstrap.NavigationFactory
import app.dataset.navigation.DatasetNavigationInfo
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.navigation.DeviceNavigationInfo
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.sync.datasets.SyncDatasetsNavigationInfo
import org.reactivestreams.Publisher
import report.preview.navigation.ReportPreviewNavigationInfo

/**
 * The presenters the Android view models ask for, each built by the bootstrap's navigation
 * factory on every call.
 */
class AppComponent(private val factory: NavigationFactory) {
    /**
     * Returns this same instance, not a new component, as do the other members whose result is
     * this.
     */
    val navigationScreenFactory: AppComponent get() = this

    fun create(navigationInfo: DeviceNavigationInfo) = factory.createDevicePresenter(navigationInfo)

    fun datasetMetadata(navigationInfo: DatasetNavigationInfo) = factory.createMessagesPresenter(navigationInfo)

    fun deviceInfos(navigationInfo: DeviceInfosNavigationInfo) = factory.createDeviceAssignmentPresenter(navigationInfo)

    fun interactors() = this

    fun reportPreview(navigationInfo: ReportPreviewNavigationInfo) = factory.createReportPreviewPresenter(navigationInfo)

    fun settings() = factory.createDeviceAlarmPresenter()

    fun viewModelComponent() = this

    fun syncDatasets(navigationInfo: SyncDatasetsNavigationInfo) = factory.createDeviceSessionsPresenter(navigationInfo)

    fun firmwareUpdate(navigationInfo: UpdateFirmwareNavigationInfo) = factory.createUpdateFirmwarePresenter(navigationInfo)

    fun getCyneLiaComponent() = this

    fun createPresenter(navigationInfo: CyneLiaNavigationInfo) = factory.createManualPrimaryPresenter(navigationInfo)

    fun reportPreviewComponent() = this

    /**
     * pdfUrl is passed on unchanged as the factory's second argument.
     */
    fun createDependencies(navigationInfo: ReportPreviewNavigationInfo, pdfUrl: Publisher<String>) =
        factory.createEmailSharingPresenter(navigationInfo, pdfUrl)

    fun cookieManager() = factory.createCookieManager()

    fun welcome() = factory.createUpdateSettingsPresenter()

    fun devices() = factory.createNotificationPresenter()

    companion object {
        @JvmStatic
        fun get() = App.instance.component

        @JvmStatic
        fun instance() = App.instance.component

        @JvmStatic
        fun getInstance() = App.instance.component
    }
}
