/*
 * Fills and submits the missing-information form for a dataset that has already been recorded. It
 * looks the dataset up by device serial number and parsed dataset timestamp, through both
 * getCyneLia and getDatasetStatus on the upload API. The constructor combines those two results
 * with the base class's defaultValuesStream to pre-fill the form, and separately builds the
 * duration options from the hour and day index streams. onSubmit uploads the edited metadata
 * through the same API, then records a completion event and navigates onward. The presenters, step
 * controller, navigationState and default streams come from StartMeasurementViewModel.
 */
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
import app.streams.combinePair
import app.time.IsoTimestamp
import b.d.d.a.b_2 as StepResource
import b.d.d.a.c_2 as AnalyticsTrackerHost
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
    /**
     * Backs isTestMode and starts as false.
     */
    private var testMode = false
    override fun isTestMode() = testMode

    /**
     * datasetDate must be non-null: the `!!` throws while the presenter is being constructed if it
     * is missing, before any stream is requested.
     */
    private val datasetMetadataKey =
            IsoTimestamp.FACTORY.parse(datasetMetadataNavigationInfo.datasetDate!!)
    /**
     * The serial number and the parsed timestamp together form the key for both lookups below.
     */
    private val datasetId = datasetMetadataNavigationInfo.deviceSerialNumber
    /**
     * getCyneLia supplies the dataset whose datasetMetaData fills the form; getDatasetStatus
     * supplies the sampling entries used to pick a duration.
     */
    private val missingMetadataStream = missingMetadataUseCase.getCyneLia(datasetId, datasetMetadataKey)
    private val missingValuesStream = missingMetadataUseCase.getDatasetStatus(datasetId, datasetMetadataKey)
    private val metadataItemsStream = missingMetadataStream.c { it.value }
    private val datasetItemsStream = missingValuesStream.c { it.value }

    /**
     * Translated once at construction and upper-cased; getThirdStepLabel returns this same string
     * every time.
     */
    private val title = i18N.translate(TranslationKey.DEVICE_VIEW_ITEM_COMMENT_DATASET).uppercase()
    override fun getThirdStepLabel() = title

    private val stateStream: b_2<ScreenState> = l.a(ScreenState.initial())

    /**
     * The date is parsed again here from the navigation info rather than reusing
     * datasetMetadataKey; both come from the same string, so the upload targets the same dataset
     * that was loaded. The completed flag is not used in this method.
     */
    override fun onSubmit(datasetMetadata: DatasetMetaData, completed: Boolean) {
        val deviceId: String = datasetMetadataNavigationInfo.deviceSerialNumber
        val deviceDate = IsoTimestamp.FACTORY.parse(datasetMetadataNavigationInfo.datasetDate!!)
        missingMetadataUseCase
                .uploadDataset(
                        deviceId,
                        deviceDate,
                        datasetMetadata
                ).d()
                .j(CancellableScope()) {
                    // The completion event carries the serial number and the raw dataset date
                    // string, not the parsed timestamp.
                    AnalyticsTrackerHost.c(
                            FlowEvent.provideMissingInformationCompleted,
                            mapOf(AnalyticsKeys.deviceSerialNumber to datasetMetadataNavigationInfo.deviceSerialNumber,
                                AnalyticsKeys.datasetDate to datasetMetadataNavigationInfo.datasetDate
                            )
                    )
                    // Navigation reuses the name, serial number, date and address from the
                    // incoming navigation info, so the next screen opens on the same device and
                    // dataset.
                    navigationState.onResult(
                            CyneLiaNavigationInfo(
                                    datasetMetadataNavigationInfo.deviceName,
                                    datasetMetadataNavigationInfo.deviceSerialNumber,
                                    datasetMetadataNavigationInfo.datasetDate!!,
                                    datasetMetadataNavigationInfo.deviceAddress,
                                    true
                            ),
                            null
                    )
                }
    }

    /**
     * Observers get stateStream, which starts from ScreenState.initial().
     */
    override fun observeState(): b_2<ScreenState> = stateStream


    init {
        // The stored dataset's measurement has run: its lock cannot change and needs no info.
        informationPresenter.deviceLockedInfo.setEnabled(false.b())
        // The info button is hidden for the same reason the lock control is disabled.
        informationPresenter.deviceInfoButton.setHidden(true.b())
        // The form is filled only from all three sources together: stored dataset, status and
        // defaults. Within one pass the defaults are written first, so any later match against the
        // stored metadata replaces them.
        combinePair(combinePair(metadataItemsStream, datasetItemsStream), defaultValuesStream)
                .d()
                .j(CancellableScope()) { (datasetAndSampling, defaults) ->
                    informationPresenter.measurementTypes.series.userInput.value = defaults.summaryText
                    // Default contact values are only applied while no name has been entered
                    if (stepController.name.userInput.value.isNullOrBlank()) {
                        // These fields are written again unconditionally from metadata.user
                        // further down, so within one pass the stored user values are the ones
                        // that remain.
                        stepController.name.userInput.value = defaults.name
                        stepController.emailField.userInput.value = defaults.statusText
                        stepController.phone.userInput.value = defaults.caption
                    }

                    // Each option list is set before its default selection and before the stored
                    // value is matched against it, so the lookups below search the freshly
                    // assigned items.
                    stepPresenter.roomTypeField.items.value = defaults.roomTypeOptions
                    stepPresenter.roomTypeField.series.userInput.value = defaults.subtitle

                    stepPresenter.floorField.items.value = defaults.floorOptions
                    stepPresenter.floorField.series.userInput.value = defaults.buttonText

                    stepPresenter.buildingTypeField.items.value = defaults.buildingTypeOptions
                    stepPresenter.buildingTypeField.series.userInput.value = defaults.tooltip

                    stepPresenter.buildingFoundationField.items.value = defaults.foundationTypeOptions
                    stepPresenter.buildingFoundationField.series.userInput.value = defaults.footer

                    stepPresenter.ventilationField.items.value = defaults.ventilationOptions
                    stepPresenter.ventilationField.series.userInput.value = defaults.hint

                    stepPresenter.radonMitigationField.items.value = defaults.mitigationSystemOptions
                    stepPresenter.radonMitigationField.series.userInput.value = defaults.link

                    // The first pair is the getCyneLia result and the status result, in that
                    // order.
                    val (dataset, sampling) = datasetAndSampling
                    val metadata = dataset.datasetMetaData
                    // One hour per sampled entry
                    val numeric = sampling.entries.size.hours

                    // A missing dataset name becomes an empty string rather than null.
                    informationPresenter.datasetName.userInput.value = metadata.datasetName ?: ""
                    // Measurement types are matched on the pair's second element and the first
                    // element is shown. If nothing matches, the defaults.summaryText selection
                    // stays.
                    informationPresenter.measurementTypes.items.value?.firstOrNull { pair ->
                        pair.second == metadata.measurementType
                    }?.let { pair ->
                        informationPresenter.measurementTypes.series.userInput.value = pair.first
                    }
                    // Matched against the duration options the stream below fills; if that stream has
                    // not emitted yet, options are null and no duration is selected on this pass.
                    informationPresenter.delayAndDuration.durationOptions.items.value?.firstOrNull { pair ->
                        pair.second == numeric
                    }?.let { pair ->
                        informationPresenter.delayAndDuration.durationOptions.series.userInput.value = pair.first
                    }

                    // Customer details go into personalFields; owner details further down go into
                    // contactFields.
                    val customer = metadata.customer
                    stepController.personalFields.postalAddress.userInput.value = customer.address
                    stepController.personalFields.city.userInput.value = customer.city
                    stepController.personalFields.country.userInput.value = customer.country
                    stepController.personalFields.email.userInput.value = customer.email
                    stepController.personalFields.name.userInput.value = customer.name
                    stepController.personalFields.phone.userInput.value = customer.phoneNumber
                    stepController.personalFields.zipCode.userInput.value = customer.postalCode
                    stepController.personalFields.state.userInput.value = customer.state

                    // Building options are matched on the pair's first element and that same first
                    // element is written back as the selection. When no option matches, the
                    // default written above stays selected.
                    val building = metadata.building
                    stepPresenter.propertyNameField.userInput.value = building.propertyName
                    stepPresenter.roomTypeField.items.value?.firstOrNull { roomType ->
                        roomType.first == building.roomType
                    }?.let { roomType ->
                        stepPresenter.roomTypeField.series.userInput.value = roomType.first
                    }
                    stepPresenter.floorField.items.value?.firstOrNull { floor ->
                        floor.first == building.floor
                    }?.let { floor ->
                        stepPresenter.floorField.series.userInput.value = floor.first
                    }
                    stepPresenter.buildingTypeField.items.value?.firstOrNull { type ->
                        type.first == building.type
                    }?.let { type ->
                        stepPresenter.buildingTypeField.series.userInput.value = type.first
                    }
                    // Year of construction is free text and is copied as is.
                    stepPresenter.buildingConstructionField.userInput.value = building.yearOfConstruction
                    stepPresenter.buildingFoundationField.items.value?.firstOrNull { foundationType ->
                        foundationType.first == building.foundationType
                    }?.let { foundationType ->
                        stepPresenter.buildingFoundationField.series.userInput.value = foundationType.first
                    }
                    stepPresenter.ventilationField.items.value?.firstOrNull { ventilation ->
                        ventilation.first == building.ventilation
                    }?.let { ventilation ->
                        stepPresenter.ventilationField.series.userInput.value = ventilation.first
                    }
                    stepPresenter.radonMitigationField.items.value?.firstOrNull { mitigation ->
                        mitigation.first == building.mitigationSystem
                    }?.let { mitigationSystem ->
                        stepPresenter.radonMitigationField.series.userInput.value = mitigationSystem.first
                    }

                    // These writes replace whatever the blank-name default step put into the same
                    // three fields.
                    stepController.name.userInput.value = metadata.user.name
                    stepController.emailField.userInput.value = metadata.user.email
                    stepController.phone.userInput.value = metadata.user.phoneNumber

                    // The measurement location goes into addressFields, separate from the customer
                    // and owner addresses.
                    stepController.addressFields.postalAddress.userInput.value = metadata.measurement.address
                    stepController.addressFields.city.userInput.value = metadata.measurement.city
                    stepController.addressFields.zipCode.userInput.value = metadata.measurement.postalCode
                    stepController.addressFields.state.userInput.value = metadata.measurement.state
                    stepController.addressFields.country.userInput.value = metadata.measurement.country

                    // Owner details fill contactFields field by field, in the same shape as the
                    // customer block.
                    val owner = metadata.owner
                    stepController.contactFields.postalAddress.userInput.value = owner.address
                    stepController.contactFields.city.userInput.value = owner.city
                    stepController.contactFields.country.userInput.value = owner.country
                    stepController.contactFields.email.userInput.value = owner.email
                    stepController.contactFields.name.userInput.value = owner.name
                    stepController.contactFields.phone.userInput.value = owner.phoneNumber
                    stepController.contactFields.zipCode.userInput.value = owner.postalCode
                    stepController.contactFields.state.userInput.value = owner.state

                    stepController.phoneField.userInput.value = metadata.contact.name
                    stepController.deviceInfo.userInput.value = metadata.contact.phoneNumber
                }

        // Duration options are hour options followed by day options, each a translated label paired
        // with a Duration; for example hours [1, 12] and days [2] give three options worth 1h, 12h
        // and 2d.
        combinePair(firstStepIndices, secondStepIndices)
                .d().j(CancellableScope()) { (hourDelays, dayDelays) ->
                    informationPresenter.delayAndDuration.durationOptions.items.value =
                            hourDelays.map { hours ->
                                i18N.format(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to hours.toString()) to hours.hours
                            } +
                                    dayDelays.map { days ->
                                        i18N.format(TranslationKey.DELAY_IN_DAYS_OPTION, "delay" to days.toString()) to days.days

                                    }
                }
    }

    /**
     * Only steps 1 and 2 have an event; any other step number throws IllegalStateException.
     */
    override fun analyticsEventForStep(step: Int): StepResource = when (step) {
        1 -> FlowEvent.provideMissingInformationStep1Completed
        2 -> FlowEvent.provideMissingInformationStep2Completed
        else -> throw IllegalStateException()
    }
}
