/*
 * Builds the application's service graph once, as eagerly initialized properties. A token store
 * feeds the header and refresh-token objects. Those feed one authenticated GraphQL request
 * factory, and that factory plus local storage back the remote and local repositories. The public
 * use-case properties wrap those repositories and are handed to screens. Kotlin runs these
 * initializers top to bottom, so each property may only use ones declared above it. The init block
 * runs after every property exists; it binds the user session and wraps the global HTTP request
 * factory.
 */
package app.bootstrap

import app.analytics.UserSessionBinder
import app.config.AppConfig
import app.data.repository.AppStatesAdapter
import app.data.repository.AuthStatusProvider
import app.data.repository.BluetoothDeviceLookup
import app.data.repository.BluetoothStatusRepository
import app.data.repository.DatasetRepository as DatasetInteractor
import app.data.repository.DatasetSyncRepository
import app.data.repository.DatasetSyncer
import app.data.repository.DeviceListInteractor
import app.data.repository.DeviceStatusProvider
import app.data.repository.DisplayOptionsProvider
import app.data.repository.FirmwareProvider
import app.data.repository.FirmwareUpdateUseCase
import app.data.repository.LocalCommentAdapter
import app.data.repository.LocalDatasetInfoRepository
import app.data.repository.MeasurementStateProvider
import app.data.repository.PaginatedMessagesRepository
import app.data.repository.PhotoProvider
import app.data.repository.RemoteDeviceDeleter
import app.data.repository.RemoteDeviceReader
import app.data.repository.RemoteReportUseCase
import app.data.repository.RemoteUserSynchronizer
import app.data.repository.ReportProvider
import app.data.repository.TokenStore
import app.data.repository.UnreadMessagesUseCase
import app.appstates.AppStatesRepositoryImpl
import app.appstates.BluetoothDeviceRepository
import app.appstates.CompositeDeviceRepository
import app.appstates.SampleUploadRepository
import app.appstates.TokenRepository
import b.a.a.m.headers.AuthenticationTokenHeaders
import b.a.a.m.headers.BearerHeaders
import app.data.source.repository.CommentRepositoryImpl
import app.data.source.repository.DatasetRepository
import app.data.source.repository.DeviceRepository
import app.data.source.repository.FirmwareDataSource
import app.data.source.repository.PhotoRepository
import app.device.source.repository.StoredSamplingRepository as SamplingRepository
import app.device.graphql.DatasetPhotoRepository
import app.device.graphql.GraphqlDatasetRepository
import app.device.graphql.GraphqlDatasetSettingsSource
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.GraphqlDevicesRepository
import app.device.graphql.GraphqlMessageRepository
import app.device.graphql.GraphqlSampleUploader
import app.device.graphql.RefreshTokenRepository
import app.device.graphql.ReportNetworkRepository
import app.device.graphql.UserDataSource
import app.models.graphql.getSerializer
import app.streams.StorageRepository
import app.format.CurrentUnit
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import org.reactivestreams.Publisher
import shared.datasource.ConnectedRepository
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import shared.i18n.DefaultI18N
import app.i18n.I18N

/**
 * One instance holds one copy of each service, so two screens that receive the same property from
 * DefaultNavigationFactory share the same object.
 */
class AppsBootstrap {
    /**
     * The single TokenRepository over AppConfig storage; both header objects, refreshTokenService,
     * AuthStatusProvider, TokenStore and UserSessionBinder all receive this one instance.
     */
    private val localStorage = TokenRepository(AppConfig.instance.storage)
    /**
     * Passed to each GraphqlDataSource, to refreshTokenService and to the report, sample and photo
     * network repositories; SampleUploadRepository instead gets the BearerHeaders built further
     * down.
     */
    private val networkFactory = AuthenticationTokenHeaders(localStorage)
    /**
     * Single Bluetooth device repository shared by the status, lookup, device-list,
     * measurement-state, firmware-update and device-status objects below.
     */
    private val deviceRepository = BluetoothDeviceRepository(com.mirego.trikot.bluetooth.e_2.b.a())

    /**
     * Connectivity flag starting at false; deviceInfosRepository receives this flag itself, while
     * the two ConnectedRepository wrappers receive only connectedLiveData derived from it.
     */
    private val connectedFlag: com.mirego.trikot.streams.reactive.b_2<Boolean> = l.a.a(false)
    /**
     * Publisher over connectedFlag built by j.e with an identity mapping; it must stay below
     * connectedFlag because it reads that field during initialization.
     */
    private val connectedLiveData: Publisher<Boolean> = j.e(connectedFlag) { it }

    /**
     * Shares localStorage and networkFactory with the header path and gets its own
     * HttpClientFactory; this same instance is reused by requestFactory and by the HTTP wrapper
     * installed in init.
     */
    private val refreshTokenService = RefreshTokenRepository(localStorage, HttpClientFactory(), networkFactory)
    /**
     * Every GraphQL data source below goes through this factory, so they all share
     * refreshTokenService; it is given a second, separate HttpClientFactory.
     */
    private val requestFactory = AuthenticatedGraphqlPublisherFactory(HttpClientFactory(), refreshTokenService)

    /**
     * Public because the email-sharing view model receives it; it also backs unitSystemProvider,
     * repositoryFactory, settingsPresenter and the session binder in init. Like the other GraphQL
     * sources here, it gets its own GraphqlDataSource and StorageRepository over the same
     * AppConfig storage and serializer.
     */
    val datasetMessagesService =
        UserDataSource(
            GraphqlDataSource(
                requestFactory,
                StorageRepository(AppConfig.instance.storage, getSerializer()),
                networkFactory
            )
        )
    /**
     * Firmware source shared by userDetailsInteractor and deviceConnectionService.
     */
    private val productRepository =
        FirmwareDataSource()
    /**
     * Its data source is wrapped in ConnectedRepository with connectedLiveData, and it also takes
     * connectedFlag directly; device listing, measurement state and remote deletion all use it.
     */
    private val deviceInfosRepository =
        GraphqlDevicesRepository(
            ConnectedRepository(
                GraphqlDataSource(
                    requestFactory,
                    StorageRepository(AppConfig.instance.storage, getSerializer()),
                    networkFactory
                ),
                connectedLiveData
            ),
            connectedFlag
        )
    private val deviceMessagesRepository =
        GraphqlDatasetRepository(
            GraphqlDataSource(
                requestFactory,
                StorageRepository(AppConfig.instance.storage, getSerializer()),
                networkFactory
            )
        )
    /**
     * Besides its connected data source it takes requestFactory and networkFactory directly; six
     * consumers below share it: the composite dataset repository, DatasetSyncer, firmware update,
     * remote deletion, device status and RemoteDeviceReader.
     */
    private val currentDeviceRepository =
        GraphqlDeviceRepository(
            ConnectedRepository(
                GraphqlDataSource(
                    requestFactory,
                    StorageRepository(AppConfig.instance.storage, getSerializer()),
                    networkFactory
                ),
                connectedLiveData
            ),
            requestFactory,
            networkFactory
        )
    /**
     * One report network repository behind both sampleService and reportsPresenter.
     */
    private val reportRepository = ReportNetworkRepository(requestFactory, networkFactory)
    /**
     * Reads the configured time zone id once at construction; DatasetSyncer is its only consumer.
     */
    private val cloudGraphqlService =
        GraphqlSampleUploader(
            requestFactory,
            networkFactory,
            AppConfig.instance.timeZoneId
        )
    private val productServices =
        DatasetPhotoRepository(
            AppConfig.instance.environment.photoUploadUrl,
            networkFactory
        )
    private val localDeviceRepository =
        DeviceRepository(AppConfig.instance.storage)
    /**
     * Must be declared before commentStorageRepository, which takes it as a dependency.
     */
    private val sampleStorageRepository =
        PhotoRepository(AppConfig.instance.storage)
    private val commentStorageRepository =
        CommentRepositoryImpl(AppConfig.instance.storage, sampleStorageRepository)
    /**
     * Shared by datasetsStorageRepository, the composite repository and four public services;
     * declared before datasetsStorageRepository, which needs it.
     */
    private val storageRepository =
        SamplingRepository(AppConfig.instance.storage)
    private val datasetsStorageRepository =
        DatasetRepository(AppConfig.instance.storage, storageRepository)
    private val appStatesRepository =
        AppStatesRepositoryImpl(AppConfig.instance.storage)

    /**
     * Second header object over the same localStorage; sampleUploadRepository is its only user.
     */
    private val authRepository = BearerHeaders(localStorage)

    private val sampleUploadRepository =
        SampleUploadRepository(
            AppConfig.instance.environment.sampleUploadUrl,
            authRepository
        )
    /**
     * Combines the four local repositories with currentDeviceRepository; DatasetSyncer is its only
     * consumer.
     */
    private val datasetsRepository =
        CompositeDeviceRepository(
            datasetsStorageRepository,
            storageRepository,
            commentStorageRepository,
            sampleStorageRepository,
            currentDeviceRepository
        )
    /**
     * Shared by repositoryFactory and settingsPresenter, so both work against one GraphQL-backed
     * source.
     */
    private val cookieManager =
        GraphqlDatasetSettingsSource(
            GraphqlDataSource(
                requestFactory,
                StorageRepository(AppConfig.instance.storage, getSerializer()),
                networkFactory
            )
        )
    /**
     * Shared by authenticationInteractor and unreadMessagesInteractor, so both read one message
     * repository.
     */
    private val messagesRepository =
        GraphqlMessageRepository(
            GraphqlDataSource(
                requestFactory,
                StorageRepository(AppConfig.instance.storage, getSerializer()),
                networkFactory
            )
        )

    val dashboardPresenter = AppStatesAdapter(appStatesRepository)
    val deviceListPresenter = AuthStatusProvider(localStorage)
    /**
     * This TokenStore is the one handed to the main screen, cookie manager, settings and report
     * configuration screens.
     */
    val deviceConnectionPresenter = TokenStore(localStorage)
    val deviceDetailsPresenter =
        DatasetSyncer(
            datasetsRepository,
            sampleUploadRepository,
            cloudGraphqlService,
            currentDeviceRepository,
            productServices
        )
    val bluetoothService = LocalDatasetInfoRepository(
        datasetsStorageRepository,
        storageRepository
    )
    val notificationsPresenter = BluetoothStatusRepository(deviceRepository)
    /**
     * Private and declared before userRepository, which takes it; pairs the user data source with
     * cookieManager.
     */
    private val repositoryFactory =
        RemoteUserSynchronizer(
            datasetMessagesService,
            cookieManager
        )
    val userRepository =
        DeviceListInteractor(
            deviceRepository,
            deviceInfosRepository,
            localDeviceRepository,
            datasetsStorageRepository,
            repositoryFactory
        )
    val settingsPresenter =
        DisplayOptionsProvider(
            datasetMessagesService,
            cookieManager
        )
    val alarmsService =
        DatasetInteractor(
            datasetsStorageRepository,
            storageRepository
        )
    val startDeviceConnectionPresenter =
        BluetoothDeviceLookup(deviceRepository)
    val notificationsService =
        MeasurementStateProvider(
            deviceRepository,
            localDeviceRepository,
            datasetsStorageRepository,
            storageRepository,
            deviceInfosRepository
        )
    val messagesService = DatasetSyncRepository(
        datasetsStorageRepository,
        deviceMessagesRepository,
        commentStorageRepository,
        storageRepository
    )
    val userDetailsInteractor = FirmwareProvider(productRepository)
    val deviceConnectionService = FirmwareUpdateUseCase(
        deviceRepository,
        productRepository,
        currentDeviceRepository
    )
    val remoteDeviceDeleter = RemoteDeviceDeleter(deviceInfosRepository, currentDeviceRepository)
    val deviceInfosPresenter = DeviceStatusProvider(currentDeviceRepository, deviceRepository)
    val userService = LocalCommentAdapter(commentStorageRepository)
    val photoService = PhotoProvider(sampleStorageRepository)
    val sampleService = ReportProvider(
        reportRepository
    )
    val reportsPresenter = RemoteReportUseCase(
        reportRepository
    )

    val authenticationInteractor = PaginatedMessagesRepository(
        messagesRepository
    )
    val unreadMessagesInteractor = UnreadMessagesUseCase(
        messagesRepository
    )

    val messagesRepositoryFactory =
        RemoteDeviceReader(currentDeviceRepository)

    /**
     * DefaultI18N, passed as analyticsProvider to most screens the navigation factory creates.
     */
    val analyticsProvider: I18N = DefaultI18N

    /**
     * Receives this while the constructor is still running; DefaultNavigationFactory only stores
     * it and reads properties inside its create methods.
     */
    val navigationFactory: NavigationFactory = DefaultNavigationFactory(this)

    // Unit system of the current user, taken from the user data source
    val unitSystemProvider: CurrentUnit
        get() = CurrentUnit(
            j.h(
                j.d(
                    j.e(
                        j.c(datasetMessagesService.getDataset()) { it.value }
                    ) { it.profile.preferredUnitSystem }
                )
            )
        )

    /**
     * Runs after every property above has been initialized, so the objects used here already
     * exist.
     */
    init {
        // Built only for what its constructor does with the user data source and token store; the
        // instance is not kept in any field.
        UserSessionBinder(datasetMessagesService, localStorage)

        // Replaces the global HTTP request factory with one that wraps the previous one
        val httpConfiguration = com.mirego.trikot.http.b_2.g
        // Each AppsBootstrap construction wraps whatever factory is current at that moment, so a
        // second instance would wrap the first wrapper; the wrapper shares refreshTokenService
        // with requestFactory.
        httpConfiguration.j(AuthenticatedHttpRequestFactory(httpConfiguration.e(), refreshTokenService))
    }
}
