package app.measurement.start

import app.analytics.AnalyticsKeys
import app.analytics.FlowEvent
import app.api.DatasetUploadApi
import app.api.MeasurementApi
import app.i18n.I18N
import app.models.DatasetMetaData
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.dataset.navigation.DatasetNavigationInfo
import app.state.ScreenState
import app.scope.cancel.CancellableScope
import app.streams.combineWith1
import app.time.IsoTimestamp
import app.tracking.AnalyticsTrackerHost
import app.tracking.StepResource
import app.translation.TranslationKey
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

/**
 * Presentation class for moving through the MissingMetadata form
 *
 * @property datasetMetadataNavigationInfo Information used to populate the form
 * @property missingMetadataUseCase UseCase for getting and sending data
 * @param datasetMetadataDefaultValuesUseCase UseCase to get the default values for the form
 * @param i18N for translations
 */
@OptIn(ExperimentalTime::class)
class MissingMetadataPresenter(
        private val datasetMetadataNavigationInfo: DatasetNavigationInfo,
        private val missingMetadataUseCase: DatasetUploadApi,
        datasetMetadataDefaultValuesUseCase: MeasurementApi,
        i18N: I18N
) : StartMeasurementViewModel(datasetMetadataNavigationInfo, datasetMetadataDefaultValuesUseCase, i18N, NavigationStep.ADD_INFORMATION) {
    private var testMode = false
    override fun isTestMode() = testMode

    /**
     * Throws at construction if the navigation info has no dataset date; the parsed timestamp keys
     * both dataset streams.
     */
    private val datasetMetadataKey =
            IsoTimestamp.FACTORY.parse(datasetMetadataNavigationInfo.datasetDate!!)
    private val datasetId = datasetMetadataNavigationInfo.deviceSerialNumber
    private val missingMetadataStream = missingMetadataUseCase.getCyneLia(datasetId, datasetMetadataKey)
    private val missingValuesStream = missingMetadataUseCase.getDatasetStatus(datasetId, datasetMetadataKey)
    private val metadataItemsStream = missingMetadataStream.c { it.value }
    private val datasetItemsStream = missingValuesStream.c { it.value }

    /**
     * Translated and upper-cased once, when the presenter is created.
     */
    private val title = i18N.translate(TranslationKey.DEVICE_VIEW_ITEM_COMMENT_DATASET).uppercase()
    override fun getThirdStepLabel() = title

    /**
     * Starts in the initial screen state; nothing shown here emits another state.
     */
    private val stateStream: b_2<ScreenState> = l.a(ScreenState.initial())

    override fun onSubmit(datasetMetadata: DatasetMetaData, completed: Boolean) {
        val deviceId: String = datasetMetadataNavigationInfo.deviceSerialNumber
        // Parsed from the same navigation field as datasetMetadataKey, so uploads go to the
        // dataset that was loaded.
        val deviceDate = IsoTimestamp.FACTORY.parse(datasetMetadataNavigationInfo.datasetDate!!)
        missingMetadataUseCase
                .uploadDataset(
                        deviceId,
                        deviceDate,
                        datasetMetadata
                ).d()
                .j(CancellableScope()) {
                    // The completion event is tracked before navigating, with the unparsed date
                    // string as sent in the navigation info.
                    AnalyticsTrackerHost.track(
                            FlowEvent.provideMissingInformationCompleted,
                            mapOf(AnalyticsKeys.deviceSerialNumber to datasetMetadataNavigationInfo.deviceSerialNumber,
                                AnalyticsKeys.datasetDate to datasetMetadataNavigationInfo.datasetDate
                            )
                    )
                    // The dataset details screen receives the original navigation fields, not
                    // values edited in the form.
                    navigationState.navigate(
                            CyneLiaNavigationInfo(
                                    datasetMetadataNavigationInfo.deviceName,
                                    datasetMetadataNavigationInfo.deviceSerialNumber,
                                    datasetMetadataNavigationInfo.datasetDate,
                                    datasetMetadataNavigationInfo.deviceAddress,
                                    true
                            ),
                            null
                    )
                }
    }

    override fun observeState(): b_2<ScreenState> = stateStream


    init {
        informationPresenter.firstFlagView.bindFlag(false.b())
        informationPresenter.secondFlagView.bindState(true.b())
        // Runs again on every emission of details, status or defaults. Defaults are applied first
        // and the stored dataset values then overwrite them, so reordering these steps changes
        // what the form shows.
        combineWith1(combineWith1(metadataItemsStream, datasetItemsStream), defaultValuesStream)
                .d()
                .j(CancellableScope()) { (datasetAndSampling, defaults) ->
                    informationPresenter.measurementTypes.selection.setDefault(defaults.defaultMeasurementType)
                    // Default contact values are only applied while no name has been entered
                    if (stepController.name.input.value.isNullOrBlank()) {
                        stepController.name.input.value = defaults.name
                        stepController.email.input.value = defaults.email
                        stepController.phoneNumber.input.value = defaults.phoneNumber
                    }

                    // Options must be assigned before the dataset values are matched against them
                    // further down.
                    buildingPresenter.roomType.options.value = defaults.roomTypes
                    buildingPresenter.roomType.selection.setDefault(defaults.defaultRoomType)

                    buildingPresenter.floor.options.value = defaults.floors
                    buildingPresenter.floor.selection.setDefault(defaults.defaultFloor)

                    buildingPresenter.buildingType.options.value = defaults.buildingTypes
                    buildingPresenter.buildingType.selection.setDefault(defaults.defaultBuildingType)

                    buildingPresenter.foundationType.options.value = defaults.foundationTypes
                    buildingPresenter.foundationType.selection.setDefault(defaults.defaultFoundationType)

                    buildingPresenter.ventilation.options.value = defaults.ventilations
                    buildingPresenter.ventilation.selection.setDefault(defaults.defaultVentilation)

                    buildingPresenter.mitigationSystem.options.value = defaults.mitigationSystems
                    buildingPresenter.mitigationSystem.selection.setDefault(defaults.defaultMitigationSystem)

                    val (dataset, sampling) = datasetAndSampling
                    val metadata = dataset.datasetMetaData
                    // One hour per sampled entry
                    val numeric = sampling.entries.size.hours

                    informationPresenter.datasetName.input.value = metadata.datasetName ?: ""
                    // Measurement type options are matched on their second element and the first
                    // element is selected; if nothing matches, the default set above stays
                    // selected.
                    informationPresenter.measurementTypes.options.value?.firstOrNull { pair ->
                        pair.second == metadata.measurementType
                    }?.let { pair ->
                        informationPresenter.measurementTypes.selection.input.value = pair.first
                    }
                    // Matched against options filled by the delay stream below; if that stream has
                    // not emitted yet, options are null and no delay is selected on this pass.
                    informationPresenter.timing.delay.options.value?.firstOrNull { pair ->
                        pair.second == numeric
                    }?.let { pair ->
                        informationPresenter.timing.delay.selection.input.value = pair.first
                    }

                    val customer = metadata.customer
                    // Customer, measurement and owner values are written as stored, replacing
                    // whatever the inputs held.
                    stepController.customer.address.input.value = customer.address
                    stepController.customer.city.input.value = customer.city
                    stepController.customer.country.input.value = customer.country
                    stepController.customer.email.input.value = customer.email
                    stepController.customer.name.input.value = customer.name
                    stepController.customer.phoneNumber.input.value = customer.phoneNumber
                    stepController.customer.postalCode.input.value = customer.postalCode
                    stepController.customer.state.input.value = customer.state

                    val building = metadata.building
                    buildingPresenter.propertyName.input.value = building.propertyName
                    // Building options are matched on their first element, so these lookups depend
                    // on the options assigned earlier in this block from the defaults.
                    buildingPresenter.roomType.options.value?.firstOrNull { roomType ->
                        roomType.first == building.roomType
                    }?.let { roomType ->
                        buildingPresenter.roomType.selection.input.value = roomType.first
                    }
                    buildingPresenter.floor.options.value?.firstOrNull { floor ->
                        floor.first == building.floor
                    }?.let { floor ->
                        buildingPresenter.floor.selection.input.value = floor.first
                    }
                    buildingPresenter.buildingType.options.value?.firstOrNull { type ->
                        type.first == building.type
                    }?.let { type ->
                        buildingPresenter.buildingType.selection.input.value = type.first
                    }
                    buildingPresenter.yearOfConstruction.input.value = building.yearOfConstruction
                    buildingPresenter.foundationType.options.value?.firstOrNull { foundationType ->
                        foundationType.first == building.foundationType
                    }?.let { foundationType ->
                        buildingPresenter.foundationType.selection.input.value = foundationType.first
                    }
                    buildingPresenter.ventilation.options.value?.firstOrNull { ventilation ->
                        ventilation.first == building.ventilation
                    }?.let { ventilation ->
                        buildingPresenter.ventilation.selection.input.value = ventilation.first
                    }
                    buildingPresenter.mitigationSystem.options.value?.firstOrNull { mitigation ->
                        mitigation.first == building.mitigationSystem
                    }?.let { mitigationSystem ->
                        buildingPresenter.mitigationSystem.selection.input.value = mitigationSystem.first
                    }

                    stepController.name.input.value = metadata.user.city
                    stepController.email.input.value = metadata.user.address
                    stepController.phoneNumber.input.value = metadata.user.country

                    stepController.measurement.address.input.value = metadata.measurement.address
                    stepController.measurement.city.input.value = metadata.measurement.city
                    stepController.measurement.postalCode.input.value = metadata.measurement.postalCode
                    stepController.measurement.state.input.value = metadata.measurement.state
                    stepController.measurement.country.input.value = metadata.measurement.country

                    val owner = metadata.owner
                    stepController.owner.address.input.value = owner.address
                    stepController.owner.city.input.value = owner.city
                    stepController.owner.country.input.value = owner.country
                    stepController.owner.email.input.value = owner.email
                    stepController.owner.name.input.value = owner.name
                    stepController.owner.phoneNumber.input.value = owner.phoneNumber
                    stepController.owner.postalCode.input.value = owner.postalCode
                    stepController.owner.state.input.value = owner.state

                    stepController.primaryContact.input.value = metadata.contact.primaryInfo
                    stepController.secondaryContact.input.value = metadata.contact.secondaryInfo
                }

        // Delay options are hour options followed by day options, each a translated label paired
        // with a Duration; for example hours [1, 12] and days [2] give three options worth 1h, 12h
        // and 2d.
        combineWith1(firstStepIndices, secondStepIndices)
                .d().j(CancellableScope()) { (hourDelays, dayDelays) ->
                    informationPresenter.timing.delay.options.value =
                            hourDelays.map { hours ->
                                i18N.format(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to hours.toString()) to hours.hours
                            } +
                                    dayDelays.map { days ->
                                        i18N.format(TranslationKey.DELAY_IN_DAYS_OPTION, "delay" to days.toString()) to days.days

                                    }
                }
    }

    /**
     * Only steps 1 and 2 have a tracking resource; any other step throws.
     */
    override fun getStepResource(step: Int): StepResource = when (step) {
        1 -> FlowEvent.provideMissingInformationStep1Completed
        2 -> FlowEvent.provideMissingInformationStep2Completed
        else -> throw IllegalStateException()
    }
}
