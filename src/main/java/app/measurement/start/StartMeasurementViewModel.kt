/*
 * Drives a three-step start-measurement flow from one shared step counter. The header step
 * buttons, the three step forms, the primary and quick-start buttons and the separator all read
 * countStream, so changing its value is what moves the flow forward or back. The primary button
 * advances one step at a time once the current step's form reports enabled. On step 3 it, like the
 * quick-start button, waits for the default values, builds a DatasetMetaData from all three forms
 * and hands it to the subclass's onSubmit. Subclasses also supply the analytics event per step,
 * the test-mode flag and the third-step label.
 */
package app.measurement.start

import app.analytics.AnalyticsKeys
import app.api.MeasurementApi
import app.dataset.navigation.DatasetNavigationInfo
import app.dataset.navigation.DatasetNavigatorView
import app.device.codec.encodeHourValue
import app.device.codec.encodeMinuteValue
import app.measurement.start2.MeasurementFormImpl
import app.measurement.start2.MetadataFieldsHolder
import app.measurement.start2.StartMeasurementStepThree
import app.measurement.start2.StartMeasurementStepTwo
import app.model.device.DeviceStrings
import app.models.Address
import app.models.BuildingMetadata
import app.models.ContactMetadata
import app.models.CustomerMetadata
import app.models.DatasetMetaData
import app.models.MeasurementMetadata
import app.models.OwnerMetadata
import app.models.UserMetadata
import app.sensors.Colors
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.translation.TranslationKey
import app.ui.forms.TitledItem
import b.d.d.a.c_2
import b.d.d.g.y.a_2
import b.d.d.g.z.g
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.l

abstract class StartMeasurementViewModel(
    datasetMetadataNavigationInfo: DatasetNavigationInfo,
    datasetMetadataDefaultValuesUseCase: MeasurementApi,
    i18N: app.i18n.I18N,
    datasetMetadataType: NavigationStep
) : DatasetNavigatorView {

    /**
     * Held in state and exposed as stateSubject, which is passed to the first-step form as
     * deviceInfoDialog.
     */
    enum class DeviceError {
        NONE, UNKNOWN_ERROR, DEVICE_DISCONNECTED, DEVICE_LOCKED_INFO
    }

    /**
     * Starts at 1. It is declared above every initializer that reads countStream because property
     * initializers run top to bottom, and any of them placed earlier would read it before it is
     * set.
     */
    private var currentStep: b_2<Int> = l.a(1)
    private val state: b_2<DeviceError> = l.a(DeviceError.NONE)

    // Header with the step indicators :
    private val headerViewModel = MetadataFieldsHolder().apply {
        title.Y3(i18N.c(TranslationKey.START_MEASUREMENT_TITLE).b())
        description.Y3("${datasetMetadataNavigationInfo.deviceName} - ${datasetMetadataNavigationInfo.deviceSerialNumber}".b())
        // Buttons 1, 2 and 3 each get their number as label, a d4 stream true only on their own
        // step, a b4 stream true on that step and every later one, and a T3 action that jumps
        // straight to that step. For example, on step 3 button 1 gets false and true.
        arrayOf(startStream, infoStream, testStream).mapIndexed { index, stepButton ->
            val step = index + 1
            stepButton.Y3(step.toString().b())
            stepButton.d4(countStream.e { it == step })
            stepButton.b4(countStream.e { it >= step })
            stepButton.T3(b.d.d.g.z.h { countStream.value = step }.b())
        }
    }

    // First screen :
    private val checkboxViewModel: Lazy<MeasurementFormImpl> = lazy {
        // Lazy so construction waits until first access, after flowNavigator (declared further
        // down) and the subclass are initialized; an eager initializer would read navigationState
        // before it is set and call isTestMode during superclass construction.
        MeasurementFormImpl(
            i18n = i18N,
            navigationDelegate = navigationState,
            deviceInfoDialog = stateSubject,
            deviceLocked = isTestMode()
        ).apply {
            // W3 gets a stream that is false only on step 1, the step isStepEnabled checks against
            // this form.
            W3(
                countStream.e { step -> step != 1 }
            )
        }
    }

    // Third screen :
    private val addressViewModel = StartMeasurementStepTwo(i18N).apply {
        // Built eagerly because it needs only i18N and the step stream. Its W3 stream is false
        // only on step 3, the step isStepEnabled checks against it as stepController.
        W3(
            countStream.e { step -> step != 3 }
        )
    }

    // Second screen :
    private val deviceStateViewModel: Lazy<StartMeasurementStepThree> = lazy {
        // Lazy for the same reason as the first form, since navigationState is initialized further
        // down. Its W3 stream is false only on step 2.
        StartMeasurementStepThree(
            i18N = i18N,
            datasetMetadataNavigationDelegate = navigationState
        ).apply {
            W3(
                countStream.e { step -> step != 2 }
            )
        }
    }

    // Primary button :
    private val primaryButton: a_2 = a_2().apply {
        Y3(
            countStream.e { step ->
                if (step == 1 && datasetMetadataType == NavigationStep.START_TEST) {
                    i18N.c(TranslationKey.START_MEASUREMENT_ADD_MORE_INFO_BUTTON_TITLE).uppercase()
                } else if (step == 3) {
                    getThirdStepLabel()
                } else {
                    i18N.c(TranslationKey.START_MEASUREMENT_CONTINUE).uppercase()
                }
            }
        )
        a4(g(ImageAsset.LIGHT_BUTTON).b())
        V3(SensorSpecs.voc.b())
        T3(
            b.d.d.g.z.h {
                // Step 4 is a no-op. Any other step first needs its own form to report enabled;
                // steps outside 1..3 pass isStepEnabled.
                when (countStream.value) {
                    4 -> {
                    }  // End of measurement

                    else -> {
                        if (isStepEnabled(countStream.value!!)) {
                            // Only step 3 reaches this branch (3 + 1 == 4), so the last step
                            // submits instead of advancing. The locked-info checkbox is read at
                            // click time, and null counts as unchecked.
                            if (countStream.value!! + 1 == 4) {
                                val isChecked = informationPresenter.deviceLockedInfo.isChecked().value ?: false
                                createSubmitPromise().f {
                                    onSubmit(it, isChecked)
                                }
                            } else {
                                // Steps before 3 report the subclass's event for the step being
                                // left, tagged with the device serial number, before the counter
                                // moves. For example, step 2 sends analyticsEventForStep(2) and
                                // then sets 3.
                                c_2.c(
                                    analyticsEventForStep(countStream.value!!),
                                    mapOf(AnalyticsKeys.deviceSerialNumber to datasetMetadataNavigationInfo.deviceSerialNumber)
                                )
                                countStream.value = countStream.value!! + 1
                            }
                        }
                    }
                }
            }.b()
        )
    }

    private val separatorViewModel: TitledItem = TitledItem().apply {
        title.Y3(i18N.d(TranslationKey.START_MEASUREMENT_BUTTON_SEPARATOR_LABEL).uppercase().b())
        // True on every step except step 1 of a START_TEST flow, the same condition as the
        // quick-start button's W3 stream.
        W3(countStream.e { it != 1 || datasetMetadataType != NavigationStep.START_TEST })
    }

    private val quickStartButton: a_2 =
        a_2().apply {
            Y3(i18N.c(TranslationKey.START_MEASUREMENT_QUICK_START_BUTTON_TITLE).uppercase().b())
            Z3(g(Colors.white).b())
            V3(SensorSpecs.startButtonColor.b())
            T3(
                b.d.d.g.z.h {
                    when (countStream.value) {
                        4 -> {
                        }  // End of measurement

                        else -> {
                            // Unlike the primary button, this submits from whichever step is
                            // current and checks only that step's form. Fields on steps not yet
                            // visited are read with whatever values they hold.
                            if (isStepEnabled(countStream.value!!)) {
                                val isChecked = informationPresenter.deviceLockedInfo.isChecked().value ?: false
                                createSubmitPromise().f {
                                    onSubmit(it, isChecked)
                                }
                            }
                        }
                    }
                }.b()
            )
            W3(countStream.e { step -> datasetMetadataType != NavigationStep.START_TEST || step != 1 })
        }

    /**
     * Requested once at construction. The submit promise and defaultValuesStream both read this
     * same instance, and its title becomes the last DatasetMetaData argument.
     */
    private val defaultValues = datasetMetadataDefaultValuesUseCase.getMeasurements(i18N).h()

    protected val defaultValuesStream: f.a.a_2<DeviceStrings>
        get() = defaultValues

    /**
     * The three index lists are each fetched once, at construction, through separate calls on the
     * same API object.
     */
    protected val firstStepIndices = datasetMetadataDefaultValuesUseCase.getPendingMeasurementIds()

    protected val secondStepIndices = datasetMetadataDefaultValuesUseCase.getFailedMeasurementIds()

    protected val thirdStepIndices = datasetMetadataDefaultValuesUseCase.getMeasurementIds()

    /**
     * Exposed as navigationState and passed to both lazily built forms.
     */
    private val flowNavigator = DelegatingStartMeasurementView()

    /**
     * Receives the assembled metadata plus the locked-info checkbox state read when the button was
     * clicked.
     */
    abstract fun onSubmit(metadata: DatasetMetaData, isChecked: Boolean)

    abstract fun analyticsEventForStep(step: Int): b.d.d.a.b_2

    override val countStream: b_2<Int>
        get() = currentStep

    override val datasetRepository: TitledItem
        get() = separatorViewModel

    override fun getDatasetNavigation() = headerViewModel

    override val stepController
        get() = addressViewModel

    override val navigationState
        get() = flowNavigator

    override fun getSelectionStream() = quickStartButton

    /**
     * The first read builds the first-step form through the lazy delegate.
     */
    override val informationPresenter: MeasurementFormImpl
        get() = checkboxViewModel.value

    override val datasetStream
        get() = primaryButton

    /**
     * The first read builds the second-step form through the lazy delegate.
     */
    val stepPresenter: StartMeasurementStepThree
        get() = deviceStateViewModel.value

    override fun getFieldsGroup() = stepPresenter

    /**
     * This is the same stream handed to the first form, so subclasses and that form share one
     * DeviceError value.
     */
    protected val stateSubject: b_2<DeviceError>
        get() = state

    /**
     * Back navigation: step 1 hands off to navigationState.onStart(), step 0 is ignored, and any
     * other step drops by one, so 3 becomes 2.
     */
    override fun refresh() = when (countStream.value) {
        0 -> Unit
        1 -> navigationState.onStart()
        else -> {
            countStream.value = countStream.value!! - 1
            Unit
        }
    }

    // Fills the address fields only when no address was entered yet.
    override fun setSession(address: Address) {
        // Only a blank postal address triggers the fill. A city, state, zip or country typed while
        // the street is still empty is overwritten.
        if (stepController.addressFields.postalAddress.userInput.value.isNullOrBlank()) {
            stepController.addressFields.postalAddress.userInput.value = address.address
            stepController.addressFields.city.userInput.value = address.city
            stepController.addressFields.state.userInput.value = address.state
            stepController.addressFields.zipCode.userInput.value = address.postalCode
            stepController.addressFields.country.userInput.value = address.country
        }
    }

    abstract fun isTestMode(): Boolean
    abstract fun getThirdStepLabel(): String

    /**
     * Maps each step to the form checked for it. Steps outside 1..3 always count as enabled.
     */
    private fun isStepEnabled(step: Int) = when (step) {
        1 -> informationPresenter.enable()
        2 -> stepPresenter.enable()
        3 -> stepController.enable()
        else -> true
    }

    /**
     * The form fields are read only after defaultValues resolves, so they hold their values at
     * that moment. Delay and duration become null when unset; otherwise they go through
     * encodeMinuteValue and encodeHourValue respectively.
     */
    private fun createSubmitPromise() =
        com.mirego.trikot.streams.reactive.promise.a_2.b(defaultValues)
            .g { deviceStrings ->
                com.mirego.trikot.streams.reactive.promise.a_2.d(
                    DatasetMetaData(
                        BuildingMetadata(
                            propertyName = stepPresenter.propertyNameField.userInput.value,
                            foundationType = stepPresenter.buildingFoundationField.selectedValue,
                            roomType = stepPresenter.roomTypeField.selectedValue,
                            ventilation = stepPresenter.ventilationField.selectedValue,
                            floor = stepPresenter.floorField.selectedValue,
                            mitigationSystem = stepPresenter.radonMitigationField.selectedValue,
                            type = stepPresenter.buildingTypeField.selectedValue,
                            yearOfConstruction = stepPresenter.buildingConstructionField.userInput.value
                        ),
                        stepController.personalFields.let {
                            // Customer fields come from personalFields in the order address, city,
                            // country, email, name, phone, zip, state. The measurement block below
                            // has no email, name or phone and passes zip before state.
                            CustomerMetadata(
                                it.postalAddress.userInput.value,
                                it.city.userInput.value,
                                it.country.userInput.value,
                                it.email.userInput.value,
                                it.name.userInput.value,
                                it.phone.userInput.value,
                                it.zipCode.userInput.value,
                                it.state.userInput.value
                            )
                        },
                        MeasurementMetadata(
                            stepController.addressFields.postalAddress.userInput.value,
                            stepController.addressFields.city.userInput.value,
                            stepController.addressFields.country.userInput.value,
                            stepController.addressFields.zipCode.userInput.value,
                            stepController.addressFields.state.userInput.value
                        ),
                        stepController.contactFields.let {
                            // Owner data is built from contactFields with the same argument order
                            // as the customer block.
                            OwnerMetadata(
                                it.postalAddress.userInput.value,
                                it.city.userInput.value,
                                it.country.userInput.value,
                                it.email.userInput.value,
                                it.name.userInput.value,
                                it.phone.userInput.value,
                                it.zipCode.userInput.value,
                                it.state.userInput.value
                            )
                        },
                        UserMetadata(
                            stepController.emailField.userInput.value,
                            stepController.name.userInput.value,
                            stepController.phone.userInput.value
                        ),
                        ContactMetadata(
                            stepController.phoneField.userInput.value,
                            stepController.deviceInfo.userInput.value
                        ),
                        informationPresenter.datasetName.userInput.value,
                        informationPresenter.measurementTypes.selectedValue,
                        informationPresenter.delayAndDuration.delayOptions.selectedValue?.let { encodeMinuteValue(it) },
                        informationPresenter.delayAndDuration.durationOptions.selectedValue?.let { encodeHourValue(it) },
                        deviceStrings.title
                    )
                )
            }
}
