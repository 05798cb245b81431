package app.bootstrap

import app.presentation.connectivity.ConnectivityProvider
import app.cookies.CookieManager
import app.dataset.navigation.DatasetNavigationInfo
import app.dataset.navigation.DatasetNavigatorView
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.presentation.cynelia.CyneLiaViewModel
import app.navigation.DeviceNavigationInfo
import app.navigation.NavigationScreen
import app.devices.info.navigation.DeviceInfosNavigation
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.devices.view.DeviceItemView
import app.firmware.link.UpdateFirmwareViewContract
import app.screen.ScreenPresenter
import app.permission.api.PermissionPresenter
import app.report.configuration.ReportConfigurationNavigationInfo
import app.report.configuration.ReportConfigurationViewModel
import report.preview.navigation.ReportPreviewDependencies
import report.preview.navigation.ReportPreviewNavigationInfo
import report.preview.navigation.ReportPreviewRouter
import app.ui.settings.SettingsViewModel
import app.sync.datasets.SyncDatasetsNavigationInfo
import app.sync.datasets.SyncDatasetsViewModel
import app.firmware.update.UpdateFirmwareContract
import app.firmware.update.UpdateFirmwareNavigationInfo
import org.reactivestreams.Publisher

/**
 * 导航工厂接口，定义创建各个页面所需 ViewModel 或 Navigation 的方法。
 */
interface NavigationFactory {
    // 创建 DevicePresenter，需要传入一个 DeviceNavigationInfo 作为参数。
    fun createDevicePresenter(deviceNavigationInfo: DeviceNavigationInfo): NavigationScreen

    // 创建 MessagesPresenter，需要传入一个 DatasetNavigationInfo 对象作为参数。
    fun createMessagesPresenter(deviceNavigationInfo: DatasetNavigationInfo): DatasetNavigatorView

    // 创建 LicensesPresenter。
    fun createCookieManager(): CookieManager

    // 创建 DeviceColorsPresenter。
    fun createDeviceColorsPresenter(): ScreenPresenter

    // 创建 NotificationPresenter。
    fun createNotificationPresenter(): DeviceItemView

    // 创建 EmailSharingPresenter，需要传入一个 ReportPreviewNavigationInfo 对象和一个 Publisher<String> 对象作为参数。
    fun createEmailSharingPresenter(
        reportPreviewNavigationInfo: ReportPreviewNavigationInfo,
        pdfUrl: Publisher<String>
    ): ReportPreviewDependencies

    // 创建 EmailNotificationsPresenter，需要传入一个 ReportConfigurationNavigationInfo 对象作为参数。
    fun createEmailNotificationsPresenter(
        reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo
    ): ReportConfigurationViewModel

    // 创建 ManualPrimaryPresenter，需要传入一个 CyneLiaNavigationInfo 对象作为参数。
    fun createManualPrimaryPresenter(
        cyneLiaNavigationInfo: CyneLiaNavigationInfo
    ): CyneLiaViewModel

    // 创建 DeviceAlarmPresenter。
    fun createDeviceAlarmPresenter(): SettingsViewModel

    // 创建 UpdateFirmwarePresenter，需要传入一个 UpdateFirmwareNavigationInfo 对象作为参数。
    fun createUpdateFirmwarePresenter(
        updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo
    ): UpdateFirmwareContract

    // 创建 UpdateSettingsPresenter。
    fun createUpdateSettingsPresenter(): UpdateFirmwareViewContract

    // 创建 DeviceAssignmentPresenter，需要传入一个 DeviceInfosNavigationInfo 对象作为参数。
    fun createDeviceAssignmentPresenter(
        deviceInfosNavigationInfo: DeviceInfosNavigationInfo
    ): DeviceInfosNavigation

    // 创建 AlarmsPresenter。
    fun createAlarmsPresenter(): PermissionPresenter

    // 创建 DeviceSessionsPresenter，需要传入一个 SyncDatasetsNavigationInfo 对象作为参数。
    fun createDeviceSessionsPresenter(
        syncDatasetsNavigationInfo: SyncDatasetsNavigationInfo
    ): SyncDatasetsViewModel

    // 创建 DeviceStatusPresenter。
    fun createDeviceStatusPresenter(): ConnectivityProvider

    // 创建 ReportPreviewPresenter，需要传入一个 ReportPreviewNavigationInfo 对象作为参数。
    fun createReportPreviewPresenter(
        reportPreviewNavigationInfo: ReportPreviewNavigationInfo
    ): ReportPreviewRouter
}
