package app.dataset.details

import app.api.DatasetApi
import app.api.DeviceApi
import app.api.DeviceDataApi
import app.api.DeviceListApi
import app.dataset.comment.viewmodel.impl.CommentDatasetViewModelImpl
import app.dataset.details.summary.CyneLiaSummaryPresenter
import app.cynelia.sections.impl.CyneLiaComponentImpl
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.devices.view.item.impl.OnboardingImageViewModel
import app.device.datasets.NavigationItems
import app.dialog.DialogFactory
import app.format.CurrentUnit
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.models.Comment
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.presentation.cynelia.CyneLiaViewModel
import app.sensors.Colors
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.state.ScreenState
import app.streams.CounterPublisher
import app.sync.datasets.SyncDatasetsNavigationInfo
import app.translation.TranslationKey
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import java.util.Locale

/**
 * Presenter for managing the state and events of a dataset details view.
 */
class CyneLiaPresenter(
    private val i18N: I18N,
    currentUnit: CurrentUnit,
    connectivityPublisher: f.a.a_2<com.mirego.trikot.http.l.a_2>,
    readDatasetUseCase: DeviceDataApi,
    commentUseCase: DeviceApi,
    managePhotosUseCase: DeviceListApi,
    private val bluetoothDeviceUseCase: DatasetApi,
    private val navigationInfo: CyneLiaNavigationInfo
) : CyneLiaViewModel {

    /** Whether a network connection is available. */
    private val connectivityState: f.a.a_2<Boolean> =
        j.e(connectivityPublisher) { it != com.mirego.trikot.http.l.a_2.NONE }

    /** State holder for the currently selected button type. */
    private val buttonTypeState: b_2<CyneLiaButtonType> = l.a(CyneLiaButtonType.SUMMARY)

    /** Navigator for forwarding calls to the attached view. */
    override val navigator: CyneLiaNavigator = CyneLiaNavigator()

    /** Dataset details loaded for the navigation info. */
    private val commentPresenterHolder: CounterPublisher<DeviceDetails> = CounterPublisher {
        // This single holder feeds the summary section, the information section and the dialog
        // state. The date goes through the same conversion as in the comment request below.
        j.h(
            readDatasetUseCase.getDeviceData(
                serialNumber = navigationInfo.serialNumber,
                date = b.d.d.c.c.a_2.c.a(navigationInfo.date),
                i18N = i18N
            )
        )
    }

    /** Comment of the dataset. */
    private val commentPresenterState: f.a.a_2<Comment> =
        j.h(
            commentUseCase.getDevice(
                deviceId = navigationInfo.serialNumber,
                timestamp = b.d.d.c.c.a_2.c.a(navigationInfo.date)
            )
        )

    /** Whether the comment section is shown. */
    override val isEditable = navigationInfo.shouldShowCommentSection

    /** Header with the serial number, the device name and the device info button. */
    override val buttonGroupViewModel = NavigationItems().apply {
        secondaryText.Y3(m.b(navigationInfo.serialNumber))
        secondaryText.Z3(m.b(b.d.d.g.z.g(Colors.inkTransparent)))
        primaryText.Y3(m.b(navigationInfo.deviceName))
        primaryText.Z3(m.b(b.d.d.g.z.g(Colors.inkTransparent)))
        style.c4(m.b(b.d.d.g.z.g(ImageAsset.DEVICE_INFO_BUTTON)))
        // Hidden when there is no device address to navigate to
        style.W3(m.b(navigationInfo.deviceAddress.isNullOrBlank()))
        // A null device address makes the click return without navigating. A blank but non-null
        // address still navigates.
        style.T3(m.b(b.d.d.g.z.h { _ ->
            navigator.navigateTo(
                DeviceInfosNavigationInfo(
                    deviceName = navigationInfo.deviceName,
                    deviceAddress = navigationInfo.deviceAddress ?: return@h,
                    serialNumber = navigationInfo.serialNumber
                    )
            )
        }))
    }

    /** Save button: saves the comment and closes the screen. */
    override val saveButton = b.d.d.g.y.a_2().apply {
        Y3(m.b(i18N.c(TranslationKey.CLOSE_BUTTON).uppercase(Locale.getDefault())))
        T3(m.b(b.d.d.g.z.h { _ ->
            finalizeTestViewModel.save()
            navigator.close()
        }))
    }

    /** Summary button model. */
    override val summaryButton = b.d.d.g.y.a_2().apply {
        // Uppercasing uses the device's default locale, so letter casing follows it (for example,
        // Turkish maps "i" to a dotted capital İ).
        Y3(m.b(i18N.c(TranslationKey.DATASET_DETAILS_SUMMARY_BUTTON).uppercase(Locale.getDefault())))
        // Each button compares buttonTypeState with its own type, so at most one of the three
        // comparisons is true at any time.
        d4(j.e(buttonTypeState) { it == CyneLiaButtonType.SUMMARY })
        T3(m.b(
            b.d.d.g.z.h { _ ->
                buttonTypeState.value = CyneLiaButtonType.SUMMARY
                // Each section button first updates buttonTypeState, then makes a different
                // navigator call: summary shows progress, information hides it, and comment
                // dismisses.
                navigator.showProgress()
            }
        ))
    }

    /** View model of the summary section. */
    override val informationViewModel = CyneLiaSummaryPresenter(i18N, currentUnit, commentPresenterHolder)

    /** Information button model. */
    override val informationButton = b.d.d.g.y.a_2().apply {
        Y3(m.b(i18N.c(TranslationKey.DATASET_DETAILS_INFORMATION_BUTTON).uppercase(Locale.getDefault())))
        d4(j.e(buttonTypeState) { it == CyneLiaButtonType.INFORMATION })
        T3(m.b(
            b.d.d.g.z.h { _ ->
                buttonTypeState.value = CyneLiaButtonType.INFORMATION
                navigator.hideProgress()
            }
        ))
    }

    /** View model of the information section. */
    override val commentViewModel = CyneLiaComponentImpl(i18N, commentPresenterHolder)

    /** Comment button model. */
    override val commentButton = b.d.d.g.y.a_2().apply {
        Y3(m.b(i18N.c(TranslationKey.DATASET_DETAILS_COMMENT_BUTTON).uppercase(Locale.getDefault())))
        d4(j.e(buttonTypeState) { it == CyneLiaButtonType.COMMENT })
        T3(m.b(
            b.d.d.g.z.h { _ ->
                buttonTypeState.value = CyneLiaButtonType.COMMENT
                navigator.dismiss()
            }
        ))
    }

    /** View model of the comment section. */
    override val finalizeTestViewModel = CommentDatasetViewModelImpl(
        i18N,
        commentPresenterState,
        managePhotosUseCase,
        commentUseCase,
        navigationInfo,
        navigator
    )

    /** Finalize test button model. */
    override val finalizeTestButton = b.d.d.g.y.a_2().apply {
        Y3(m.b(i18N.c(TranslationKey.DATASET_DETAILS_FINALIZE_TEST_BUTTON).uppercase(Locale.getDefault())))
        Z3(m.b(SensorSpecs.signal))
        V3(m.b(SensorSpecs.voc))
        a4(m.b(b.d.d.g.z.g(ImageAsset.LIGHT_BUTTON)))
        b4(connectivityState)
        T3(m.b(
            b.d.d.g.z.h {
                // Switches to the comment section until the comment can be saved
                if (finalizeTestViewModel.enable().not()) {
                    buttonTypeState.value = CyneLiaButtonType.COMMENT
                    navigator.dismiss()
                } else {
                    // The comment is saved before updateField is called, and the click argument is
                    // passed on unchanged as the navigation context.
                    finalizeTestViewModel.save()
                    navigator.updateField(
                        SyncDatasetsNavigationInfo(navigationInfo.serialNumber, navigationInfo.date),
                        it
                    )
                }
            }
        ))
        // This is the negation of shouldShowCommentSection, the same flag that is exposed as
        // isEditable.
        W3(m.b(!navigationInfo.shouldShowCommentSection))
    }

    /** View model shown when there is no internet connection while the comment section is shown. */
    override val noInternetViewModel = OnboardingImageViewModel(ImageAsset.WIFI_IMAGE).apply {
        title.Y3(m.b(i18N.d(TranslationKey.NO_INTERNET_CONNECTION)))
        body.Y3(m.b(i18N.d(TranslationKey.NO_INTERNET_CONNECTION_COMMENTS_DESCRIPTION)))
        // The lambda is false only when offline and the comment section is shown. Being online, or
        // not editable, yields true.
        W3(j.e(connectivityState) { it || !isEditable })
    }

    /** Dialog state derived from the loaded dataset details. */
    private val presenterErrorState: f.a.a_2<CyneLiaDialog> =
        j.i(
            j.e(commentPresenterHolder) { presenter ->
                CyneLiaDialog(
                    if (presenter.isConnected) CyneLiaDialog.DialogErrorType.PRESENTER_ERROR
                    else CyneLiaDialog.DialogErrorType.NONE
                )
            },
            CyneLiaDialog(CyneLiaDialog.DialogErrorType.NONE)
        )

    /** Observes state changes and transforms them into ScreenState. */
    override fun observeState(): f.a.a_2<ScreenState> = j.e(presenterErrorState) {
        when (it.type) {
            CyneLiaDialog.DialogErrorType.NONE -> ScreenState.EMPTY
            CyneLiaDialog.DialogErrorType.PRESENTER_ERROR -> {
                DialogFactory.createDatasetErrorDialog(
                    id = "dataset_details_error",
                    i18N = i18N,
                    disconnectAction = navigationInfo.deviceAddress?.let { bid ->
                        b.d.d.g.z.h {
                            // The dataset is deleted before the view is told to show its empty
                            // state.
                            bluetoothDeviceUseCase.deleteDataset(bid)
                            navigator.showEmpty()
                        }
                    },
                    cancelAction = b.d.d.g.z.h {
                        navigator.close()
                    }
                )
            }
        }
    }

    /**
     * Selects the given button type.
     *
     * @param buttonType Type of button, defined by [CyneLiaButtonType].
     */
    override fun handleAction(buttonType: CyneLiaButtonType) {
        // Unlike the button click handlers, this only updates the selected type and makes no
        // navigator call.
        buttonTypeState.value = buttonType
    }

    /**
     * Data class representing the state of the dataset details dialog.
     *
     * @property type Type of dialog error, defined by [DialogErrorType].
     * @property context Additional context for the error.
     */
    data class CyneLiaDialog(
        val type: DialogErrorType,
        val context: Any? = null
    ) {
        enum class DialogErrorType { NONE, PRESENTER_ERROR }
    }

}
