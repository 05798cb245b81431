/*
 * Turns the services held by one AppsBootstrap into screen view models and presenters, one method
 * per screen. Each create call constructs a new presenter. The bootstrap services it receives are
 * fields of that single AppsBootstrap, so screens share them; the TokenStore in
 * deviceConnectionPresenter reaches four screens. The bootstrap is only read inside the methods,
 * never during construction. That is what lets AppsBootstrap pass itself in before its init block
 * has run.
 */
package app.bootstrap

import app.Platform
import app.config.AppConfig
import app.presentation.connectivity.ConnectivityProvider
import app.presentation.connectivity.impl.ConnectivityProviderImpl
import app.cookies.CookieManager
import app.cookies.impl.CookieManagerImpl
import app.dataset.navigation.DatasetNavigationInfo
import app.dataset.navigation.DatasetNavigatorView
import app.measurement.start.MissingMetadataPresenter
import app.measurement.start.StartMeasurementPresenter
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.presentation.cynelia.CyneLiaViewModel
import app.dataset.details.CyneLiaPresenter
import app.navigation.DeviceNavigationInfo
import app.navigation.NavigationScreen
import app.device.presenter.DevicePresenter
import app.devices.info.navigation.DeviceInfosNavigation
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.devices.info.presenter.DeviceInfosPresenter
import app.devices.view.DeviceItemView
import app.devices.dashboard.DevicesViewModelImpl
import app.firmware.link.UpdateFirmwareViewContract
import app.firmware.link.proxy.WelcomeMessageViewModel
import app.screen.ScreenPresenter
import app.screens.main.impl.MainScreenPresenter
import app.permission.api.PermissionPresenter
import app.permission.impl.PermissionPresenterImpl
import app.report.configuration.ReportConfigurationNavigationInfo
import report.configuration.viewmodel.ReportConfigurationViewModelImpl
import report.preview.navigation.ReportPreviewDependencies
import report.preview.navigation.ReportPreviewNavigationInfo
import report.preview.navigation.ReportPreviewRouter
import app.report.preview.ReportPreviewEmailConfigurationViewModel
import app.report.preview.ReportPreviewViewModel
import app.ui.settings.SettingsViewModel
import app.ui.settings.impl.SettingsViewModelImpl
import app.sync.datasets.SyncDatasetsNavigationInfo
import app.sync.datasets.SyncDatasetsViewModel
import app.sync.datasets.impl.SyncDatasetsViewModelImpl
import app.firmware.update.UpdateFirmwareContract
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.firmware.update.viewmodel.UpdateFirmwareViewModel
import com.mirego.trikot.http.b_2
import org.reactivestreams.Publisher
import shared.analytics.Analytics
import shared.timer.TimerFactory

/**
 * [NavigationFactory] 接口的默认实现类。
 *
 * 通过 [AppsBootstrap] 提供的服务和仓库，创建各个页面对应的 ViewModel / Presenter。
 */
class DefaultNavigationFactory(
    private val bootstrap: AppsBootstrap
) : NavigationFactory {

    /**
     * Combines the paginated message repository with the token store; b_2.g.c() is called again
     * for each new presenter, as in the settings, device and devices screens.
     */
    override fun createDeviceColorsPresenter(): ScreenPresenter =
        MainScreenPresenter(
            bootstrap.authenticationInteractor,
            bootstrap.deviceConnectionPresenter,
            Platform.current(),
            b_2.g.c(),
            bootstrap.analyticsProvider
        )

    /**
     * unitSystemProvider is a getter, so this presenter and DevicePresenter each get their own
     * CurrentUnit built over a fresh currentUser() call.
     */
    override fun createManualPrimaryPresenter(cyneLiaNavigationInfo: CyneLiaNavigationInfo): CyneLiaViewModel =
        CyneLiaPresenter(
            bootstrap.analyticsProvider,
            bootstrap.unitSystemProvider,
            b_2.g.c(),
            bootstrap.bluetoothService,
            bootstrap.userService,
            bootstrap.photoService,
            bootstrap.startDeviceConnectionPresenter,
            cyneLiaNavigationInfo
        )

    /**
     * Passes both analyticsProvider, which is DefaultI18N, and the Analytics object itself;
     * dashboardPresenter is the same AppStatesAdapter the devices screen receives.
     */
    override fun createUpdateSettingsPresenter(): UpdateFirmwareViewContract =
        WelcomeMessageViewModel(
            bootstrap.analyticsProvider,
            bootstrap.dashboardPresenter,
            Analytics
        )

    /**
     * deviceInfosPresenter is the DeviceStatusProvider over currentDeviceRepository and the shared
     * Bluetooth device repository.
     */
    override fun createDeviceAssignmentPresenter(deviceInfosNavigationInfo: DeviceInfosNavigationInfo): DeviceInfosNavigation =
        DeviceInfosPresenter(
            deviceInfosNavigationInfo,
            bootstrap.deviceInfosPresenter,
            bootstrap.analyticsProvider
        )

    /**
     * TimerFactory.create() runs on every call, so each firmware update view model gets its own
     * timer while sharing deviceConnectionService.
     */
    override fun createUpdateFirmwarePresenter(updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo): UpdateFirmwareContract =
        UpdateFirmwareViewModel(
            updateFirmwareNavigationInfo,
            bootstrap.deviceConnectionService,
            bootstrap.analyticsProvider,
            TimerFactory.create()
        )

    /**
     * Built through the create function rather than a constructor, over the Bluetooth status
     * repository held in notificationsPresenter.
     */
    override fun createAlarmsPresenter(): PermissionPresenter =
        PermissionPresenterImpl.create(bootstrap.notificationsPresenter)

    /**
     * Backed by deviceListPresenter, the AuthStatusProvider over the token store, not by a
     * Bluetooth repository.
     */
    override fun createDeviceStatusPresenter(): ConnectivityProvider =
        ConnectivityProviderImpl(bootstrap.deviceListPresenter)

    /**
     * Uses sampleService, the ReportProvider; the email sharing screen gets reportsPresenter
     * instead, and both wrap the same report network repository.
     */
    override fun createReportPreviewPresenter(reportPreviewNavigationInfo: ReportPreviewNavigationInfo): ReportPreviewRouter =
        ReportPreviewViewModel(
            bootstrap.sampleService,
            reportPreviewNavigationInfo,
            bootstrap.analyticsProvider
        )

    /**
     * deviceDetailsPresenter is the DatasetSyncer, so this view model reaches the composite
     * dataset repository and the three upload repositories through it.
     */
    override fun createDeviceSessionsPresenter(syncDatasetsNavigationInfo: SyncDatasetsNavigationInfo): SyncDatasetsViewModel =
        SyncDatasetsViewModelImpl(
            syncDatasetsNavigationInfo,
            bootstrap.deviceDetailsPresenter,
            bootstrap.analyticsProvider
        )

    /**
     * Receives seven bootstrap services, more than any other screen here, including
     * RemoteDeviceReader as messagesRepositoryFactory and a unitSystemProvider value read at this
     * call.
     */
    override fun createDevicePresenter(deviceNavigationInfo: DeviceNavigationInfo): NavigationScreen =
        DevicePresenter(
            deviceNavigationInfo,
            bootstrap.notificationsService,
            bootstrap.startDeviceConnectionPresenter,
            bootstrap.messagesService,
            bootstrap.userDetailsInteractor,
            bootstrap.messagesRepositoryFactory,
            bootstrap.unitSystemProvider,
            b_2.g.c(),
            bootstrap.analyticsProvider
        )

    /**
     * 没有 deviceId 时创建 [MissingMetadataPresenter]，否则创建 [StartMeasurementPresenter]。
     */
    override fun createMessagesPresenter(deviceNavigationInfo: DatasetNavigationInfo): DatasetNavigatorView =
        if (deviceNavigationInfo.deviceAddress == null) {
            // Without a device address this branch gets alarmsService in place of
            // startDeviceConnectionPresenter. settingsPresenter and analyticsProvider go to both
            // branches.
            MissingMetadataPresenter(
                deviceNavigationInfo,
                bootstrap.alarmsService,
                bootstrap.settingsPresenter,
                bootstrap.analyticsProvider
            )
        } else {
            // Taken for any non-null deviceAddress, whatever its content, since the check tests
            // only for null; the lookup passed here is the BluetoothDeviceLookup over the shared
            // Bluetooth device repository.
            StartMeasurementPresenter(
                deviceNavigationInfo,
                bootstrap.startDeviceConnectionPresenter,
                bootstrap.settingsPresenter,
                bootstrap.analyticsProvider
            )
        }

    /**
     * Only the token store is passed; no GraphQL or Bluetooth service is involved.
     */
    override fun createCookieManager(): CookieManager =
        CookieManagerImpl(bootstrap.deviceConnectionPresenter)

    /**
     * Takes the environment straight from AppConfig rather than from a bootstrap service, next to
     * the token store and UnreadMessagesUseCase.
     */
    override fun createDeviceAlarmPresenter(): SettingsViewModel =
        SettingsViewModelImpl(
            bootstrap.deviceConnectionPresenter,
            bootstrap.unreadMessagesInteractor,
            AppConfig.instance.environment,
            b_2.g.c(),
            bootstrap.analyticsProvider
        )

    /**
     * Shares unreadMessagesInteractor with the settings screen, and dashboardPresenter
     * with the welcome view model.
     */
    override fun createNotificationPresenter(): DeviceItemView =
        DevicesViewModelImpl(
            bootstrap.userRepository,
            bootstrap.remoteDeviceDeleter,
            b_2.g.c(),
            bootstrap.unreadMessagesInteractor,
            bootstrap.dashboardPresenter,
            bootstrap.notificationsPresenter,
            bootstrap.analyticsProvider
        )

    /**
     * pdfUrl comes from the caller and is handed over as is; the other arguments are bootstrap
     * services, including the local dataset info repository and the user data source.
     */
    override fun createEmailSharingPresenter(
        reportPreviewNavigationInfo: ReportPreviewNavigationInfo,
        pdfUrl: Publisher<String>
    ): ReportPreviewDependencies =
        ReportPreviewEmailConfigurationViewModel(
            bootstrap.reportsPresenter,
            reportPreviewNavigationInfo,
            bootstrap.analyticsProvider,
            pdfUrl,
            bootstrap.bluetoothService,
            bootstrap.datasetMessagesService
        )

    /**
     * Declares the concrete ReportConfigurationViewModelImpl as return type, which Kotlin allows
     * because it narrows the interface's ReportConfigurationViewModel; callers holding the
     * interface still see the wider type.
     */
    override fun createEmailNotificationsPresenter(
        reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo
    ): ReportConfigurationViewModelImpl =
        ReportConfigurationViewModelImpl(
            reportConfigurationNavigationInfo,
            bootstrap.deviceConnectionPresenter,
            bootstrap.analyticsProvider,
            AppConfig.instance.environment
        )
}
