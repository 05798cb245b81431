/*
 * Builds the device dashboard. A counter publisher around getTemplates supplies scan results,
 * which are sorted into pending, in-range, out-of-range and other sections of header and device
 * items. Connectivity, permission, welcome-message and onboarding flags drive the offline banner
 * and the onboarding view. A combined stream of scan error, selected device and scanning flag
 * decides which dialog state observeState exposes. Click handlers write the shared holders
 * selectedDevice, scanningFlag and onboardingShown, which the combined streams then read back.
 * refresh and the error dialog's retry action both call increment on the same scan publisher.
 */
package app.devices.dashboard

import app.analytics.AnalyticsKeys
import app.analytics.FlowEvent
import app.analytics.FeatureRoutes
import app.api.CountApi
import app.api.DeviceRemovalApi
import app.api.DeviceStatusApi
import app.api.PreferencesApi
import app.api.ReportTemplateApi
import app.model.device.DatasetProgressSource
import app.dialog.DialogFactory
import app.ui.forms.ComparableItem
import app.sensors.Colors
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.streams.CounterPublisher
import app.streams.combineWith2
import app.streams.combineWith4
import app.translation.TranslationKey
import app.devices.view.DeviceItemView
import app.devices.view.item.ItemStyle
import app.devices.view.item.ItemTheme
import app.devices.view.item.impl.DeviceItem
import app.devices.view.item.impl.DeviceItemProvider
import app.devices.view.item.impl.OnboardingImageViewModel
import app.devices.view.item.impl.OnboardingTitleViewModel
import app.devices.view.item.impl.OnboardingVideoViewModel
import app.navigation.DeviceNavigationInfo
import app.state.ScreenState
import app.state.impl.ScreenStateImpl
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import f.a.a_2
import java.util.Locale

/**
 * Of the constructor arguments, only i18N is kept as a field. The others are captured while the
 * properties below are initialized, some of them inside click lambdas.
 */
internal class DevicesViewModelImpl(
    scanDevicesUseCase: ReportTemplateApi,
    confirmDeviceUseCase: DeviceRemovalApi,
    connectivityPublisher: a_2<com.mirego.trikot.http.l.a_2>,
    unreadMessagesCountUseCase: CountApi,
    welcomeMessageAppStateUseCase: PreferencesApi,
    permissionUseCase: DeviceStatusApi,
    private val i18N: app.i18n.I18N
) : DeviceItemView {
    /**
     * Throwable does not override equals, so dialogState's != check compares against this one
     * instance, and any real error, even one with the same message, counts as an error.
     */
    companion object {
        // Emitted by scanError when a scan result carries no error.
        val sentinelError = Throwable("THIS IS NOT AN ERROR")
    }

    /**
     * refresh and the error dialog's retry action call increment on this publisher, which is built
     * around getTemplates.
     */
    private val scanDevicesState = CounterPublisher { scanDevicesUseCase.getTemplates() }
    private val scanResults = j.h(j.c(scanDevicesState) { it.value })
    /**
     * Substituting sentinelError for a null error gives the combined dialog stream a non-null
     * value to compare on every scan result.
     */
    private val scanError = j.a(j.e(scanDevicesState) { it.error ?: sentinelError })

    /**
     * Typed Any so it can hold either ScreenState.empty() or a DatasetProgressSource; dialogState
     * tells them apart with an is check.
     */
    private val selectedDevice: b_2<Any> = l.a.a(ScreenState.empty())

    /**
     * True for every connectivity value except NONE.
     */
    private val connectivityFlow =
        j.e(connectivityPublisher) { it != com.mirego.trikot.http.l.a_2.NONE }

    private val unreadMessagesState =
        CounterPublisher { unreadMessagesCountUseCase.getCount() }
    /**
     * The dashboard badge reads this count; its lambda yields true when the count is zero or
     * below.
     */
    private val unreadCount = j.h(j.c(unreadMessagesState) { it.value })
    /**
     * Set to true by the onboarding icon tap and to false by the video dialog's close action;
     * while true, and with no error or selected device, dialogState returns the onboarding video
     * dialog.
     */
    private val scanningFlag = l.a.a(false)
    private val hasLocationPermission = j.h(permissionUseCase.isConnected())
    private val hasBluetoothPermission = j.h(j.a(permissionUseCase.isUploading()))
    private val welcomeMessageShown = welcomeMessageAppStateUseCase.isLocationEnabled()
    /**
     * Starts false and becomes true only through the onboarding icon tap, which makes the
     * visibility check below true.
     */
    private val onboardingShown = l.a.a(false)

    /**
     * Offline banner with the wifi image and the no-internet texts; it receives connectivityFlow,
     * which is true while online.
     */
    private val wifiErrorView = OnboardingImageViewModel(ImageAsset.WIFI_IMAGE).apply {
        title.Y3(m.b(i18N.d(TranslationKey.NO_INTERNET_CONNECTION)))
        body.Y3(m.b(i18N.d(TranslationKey.NO_INTERNET_CONNECTION_DEVICES_DESCRIPTION)))
        W3(connectivityFlow)
    }


    private val dashboardView = OnboardingVideoViewModel(
        i18N = i18N,
    ).apply {
        // True if any one holds: offline, welcome flag set, either permission missing, or
        // onboarding shown. Example: online, welcome false, both permissions true, onboarding
        // false gives false.
        val visible = j.e(
            combineWith4(
                welcomeMessageShown,
                hasLocationPermission,
                hasBluetoothPermission,
                onboardingShown,
                connectivityFlow
            )
        ) { (welcome, location, bluetooth, onboarding, online) ->
            !online || welcome || !location || !bluetooth || onboarding
        }
        W3(j.i(visible, true))
        // The order of the three writes matters: onboardingShown turns the visibility check true,
        // the preference write persists it through setLocationEnabled, and setting scanningFlag
        // brings up the onboarding video dialog.
        icon.T3(m.b(b.d.d.g.z.h {
            onboardingShown.setValue(true)
            welcomeMessageAppStateUseCase.setLocationEnabled(true)
            scanningFlag.setValue(true)
        }))
    }

    /**
     * Navigation uses the device's name, key and path, plus the caller's source, which is null
     * when the call comes from the defect dialog.
     */
    private fun confirmDevice(device: DatasetProgressSource, source: Any?) {
        val data = DeviceNavigationInfo(device.name, device.key, device.path)
        navigation.onNavigate(data, source)
    }

    /**
     * Sections appear in a fixed order: pending, in range, out of range, other. A group with no
     * devices adds neither its header nor its items, so an empty scan result yields an empty list.
     */
    private val deviceSections = j.e(scanResults) { devices ->
        buildList<b.d.d.g.r> {
            // Pending means active and not done, whether enabled or not. The enabled flag only
            // changes the item's action, caption and state label.
            val pending = devices.filterNot { it.isDone }.filter { it.isActive }

            if (pending.isNotEmpty()) {
                add(ComparableItem(comparableId = "PENDING DEVICES").apply {
                    title.Y3(m.b(i18N.d(TranslationKey.DEVICES_VIEW_PENDING).uppercase(Locale.getDefault())))
                })
                pending.map {
                    DeviceItem(it, i18N).apply {

                        // Only enabled pending devices get a click action. When online, it logs
                        // deviceConfirmation with the device path and calls removeDevice with that
                        // path. When offline, the action comes from b.d.d.g.z.h.c.a() instead.
                        if (it.isEnabled) {
                            T3(
                                j.e(connectivityFlow) { online ->
                                    if (online) b.d.d.a.h(
                                        FlowEvent.deviceConfirmation,
                                        mapOf(AnalyticsKeys.deviceSerialNumber to it.path),
                                    ) { _ ->
                                        confirmDeviceUseCase.removeDevice(it.path)
                                    }
                                    else b.d.d.g.z.h.c.a()
                                }
                            )
                            caption.Y3(j.e(connectivityFlow) { online ->
                                if (online) i18N.d(TranslationKey.DEVICES_VIEW_TAP_TO_CONFIRM)
                                else i18N.d(
                                    TranslationKey.DEVICES_VIEW_OFFLINE
                                )
                            })

                            state.Y3(m.b(i18N.d(TranslationKey.DEVICES_VIEW_ITEM_PENDING)))
                            state.Z3(m.b(SensorSpecs.pendingStateColor))
                            state.V3(m.b(SensorSpecs.pendingStateBackground))
                        } else {
                            caption.Y3(j.e(connectivityFlow) { online ->
                                if (online) {
                                    i18N.d(TranslationKey.DEVICES_VIEW_ITEM_OUT_OF_RANGE)
                                } else {
                                    i18N.d(TranslationKey.DEVICES_VIEW_OFFLINE)
                                }
                            })
                        }
                        // These settings apply to every pending item, enabled or not, after the
                        // branch above.
                        caption.W3(m.b(false))
                        icon.U3(m.b(0.5f))
                        name.U3(m.b(0.5f))
                        summary.U3(m.b(0.5f))
                        caption.Z3(m.b(SensorSpecs.pendingColor))
                        theme = ItemTheme.DARK
                    }
                }.also {
                    addAll(it)
                }
            }

            // In range means enabled, active and done at once.
            devices.filter { it.isEnabled && it.isActive && it.isDone }
                .let {
                    if (it.isNotEmpty()) {
                        add(ComparableItem(comparableId = "IN_RANGE_HEADER").apply {
                            title.Y3(
                                m.b(i18N.d(TranslationKey.DEVICES_VIEW_IN_RANGE).uppercase(Locale.getDefault()))
                            )
                        })
                        it.map { device ->
                            DeviceItem(device, i18N).apply {
                                // After logging deviceConnection, the lambda gets a boolean
                                // derived from device.visibleFlow. False navigates through
                                // confirmDevice with the click source; true stores the device in
                                // selectedDevice, which makes dialogState return the defect
                                // dialog.
                                T3(m.b(b.d.d.a.h(
                                    FlowEvent.deviceConnection,
                                    mapOf(AnalyticsKeys.deviceSerialNumber to device.path),
                                ) { source ->
                                    j.j(j.d(device.visibleFlow), b.d.d.f.b.b_2()) {
                                        if (!it)
                                            confirmDevice(device, source)
                                        else
                                            selectedDevice.setValue(device)
                                    }
                                }))
                                caption.W3(m.b(device.position == 0))

                                // position serves as the count here. A value of 1 picks the ONE
                                // key; anything else picks MANY. For example, 3 gives MANY with
                                // count "3", and 0 gives MANY with count "0".
                                caption.Y3(
                                    m.b(
                                        if (device.position == 1)
                                            i18N.a(
                                                TranslationKey.DEVICES_VIEW_ITEM_UNCOMMENTED_DATASETS_ONE,
                                                "count" to device.position.toString()
                                            )
                                        else
                                            i18N.a(
                                                TranslationKey.DEVICES_VIEW_ITEM_UNCOMMENTED_DATASETS_MANY,
                                                "count" to device.position.toString()
                                            )
                                    )
                                )

                                caption.Z3(m.b(SensorSpecs.inRangeColor))
                            }
                        }.also {
                            addAll(it)
                        }
                    }
                }.also {
                    // This hangs off also on the let's result, so it runs whether or not the
                    // in-range list was empty. It needs disabled, active, done and position above
                    // 0; such devices with position 0 or less appear in no section.
                    val offline = devices.filterNot { it.isEnabled }.filter { it.isActive }
                        .filter { it.isDone }.filter { it.position > 0 }
                    if (offline.isNotEmpty()) {
                        add(ComparableItem(comparableId = "OUT_OF_RANGE_HEADER").apply {
                            title.Y3(
                                m.b(
                                    i18N.d(TranslationKey.DEVICES_VIEW_OUT_OF_RANGE).uppercase(Locale.getDefault())
                                )
                            )
                        })
                        offline.map {
                            DeviceItem(it, i18N).apply {
                                icon.U3(m.b(0.5f))
                                name.U3(m.b(0.5f))
                                summary.U3(m.b(0.5f))
                                state.Y3(m.b(i18N.d(TranslationKey.DEVICES_VIEW_ITEM_OUT_OF_RANGE)))
                                state.Z3(m.b(SensorSpecs.outOfRangeStateColor))
                                state.V3(m.b(SensorSpecs.outOfRangeStateBackground))
                                style = ItemStyle.LIGHT
                                caption.W3(m.b(it.position == 0))

                                caption.Y3(
                                    m.b(
                                        if (it.position == 1)
                                            i18N.a(
                                                TranslationKey.DEVICES_VIEW_ITEM_UNCOMMENTED_DATASETS_ONE,
                                                "count" to it.position.toString()
                                            )
                                        else
                                            i18N.a(
                                                TranslationKey.DEVICES_VIEW_ITEM_UNCOMMENTED_DATASETS_MANY,
                                                "count" to it.position.toString()
                                            )
                                    )
                                )
                                caption.Z3(m.b(SensorSpecs.inRangeColor))
                                // Unlike confirmDevice, this passes a null key and Int.MAX_VALUE
                                // as the fourth argument.
                                T3(m.b(b.d.d.g.z.h { source ->
                                    navigation.onNavigate(
                                        DeviceNavigationInfo(
                                            it.name,
                                            null,
                                            it.path,
                                            Int.MAX_VALUE
                                        ), source
                                    )
                                }))
                            }
                        }.also {
                            addAll(it)
                        }
                    }
                }

            // Other means enabled but not active; devices that are neither active nor enabled
            // appear in no section.
            devices.filterNot { it.isActive }.filter { it.isEnabled }.let {
                if (it.isNotEmpty()) {
                    add(ComparableItem(comparableId = "OTHER_DEVICES_HEADER").apply {
                        title.Y3(
                            m.b(
                                i18N.d(TranslationKey.DEVICES_VIEW_OTHER).uppercase(Locale.getDefault())
                            )
                        )
                    })
                    it.map {
                        DeviceItem(it, i18N).apply {
                            icon.U3(m.b(0.5f))
                            name.U3(m.b(0.5f))
                            summary.U3(m.b(0.5f))
                            state.W3(m.b(true))
                            style = ItemStyle.DASHED
                        }
                    }.also {
                        addAll(it)
                    }
                }
            }
        }
    }

    /**
     * The divider gets the settings icon, and its tap calls navigation.onBack().
     */
    private val dashboard = DeviceItemProvider().apply {
        visuals.title.Y3(m.b(i18N.c(TranslationKey.DASHBOARD_TITLE)))
        visuals.divider.apply {
            c4(m.b(b.d.d.g.z.g(ImageAsset.SETTINGS)))
            T3(m.b(b.d.d.g.z.h {
                navigation.onBack()
            }))
        }
        // The badge lambda yields true when there are no unread messages (count zero or below).
        visuals.badge.W3(j.e(unreadCount) { it <= 0 })
    }

    private val scanningScreen = OnboardingTitleViewModel().apply {
        status.Y3(m.b(i18N.c(TranslationKey.DEVICES_VIEW_SCANNING_DEVICES)))
        // Gets true as soon as the section list has at least one entry, whether a header or an
        // item.
        W3(j.e(deviceSections) { it.isNotEmpty() })
    }

    /**
     * Priority order: a real scan error gives the error dialog; otherwise a selected
     * DatasetProgressSource gives the defect dialog; otherwise a true scanningFlag gives the
     * onboarding video dialog; otherwise the state is empty. Example: null error (so
     * sentinelError) plus a selected device gives the defect dialog.
     */
    private val dialogState = j.e(
        combineWith2(
            scanError,
            selectedDevice,
            scanningFlag
        )
    ) { (error, dialogData, showOnboardingHosts) ->
        if (error != sentinelError) {
            // Retry logs unknownError with the device-list context, then calls increment on
            // scanDevicesState.
            DialogFactory.createDialogWithOptionalActions(
                titleKey = TranslationKey.ERROR_DEFAULT_TITLE,
                descriptionKey = TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                id = "devices_error_dialog",
                i18N = i18N,
                retryAction = b.d.d.a.h(
                    FlowEvent.unknownError,
                    mapOf(AnalyticsKeys.errorContext to FeatureRoutes.deviceList)
                ) { scanDevicesState.increment() }
            )
        } else {
            // Both buttons reset selectedDevice to empty, which sends this lambda to its next
            // branch. The connect button resets first and then navigates with a null source.
            if (dialogData is DatasetProgressSource) {
                ScreenStateImpl("defect_device").also {
                    it.header.Y3(
                        m.b(i18N.c(TranslationKey.DEVICES_VIEW_DEFECT_DEVICE_TITLE))
                    )
                    it.footer.Y3(
                        m.b(
                            i18N.c(TranslationKey.DEVICES_VIEW_DEFECT_DEVICE_DESCRIPTION)
                        )
                    )
                    it.actions.add(b.d.d.g.y.a_2().apply {
                        Y3(m.b(i18N.c(TranslationKey.DEVICES_VIEW_DEFECT_CLOSE).uppercase(Locale.getDefault())))
                        Z3(m.b(b.d.d.g.z.g(Colors.white)))
                        V3(m.b(SensorSpecs.normalColor))
                        a4(m.b(b.d.d.g.z.g(ImageAsset.LIGHT_BUTTON)))
                        T3(m.b(b.d.d.g.z.h {
                            selectedDevice.setValue(
                                ScreenState.empty()
                            )
                        }))
                    })
                    it.actions.add(b.d.d.g.y.a_2().apply {
                        Y3(m.b(i18N.c(TranslationKey.DEVICES_VIEW_DEFECT_CONNECT).uppercase(Locale.getDefault())))
                        Z3(m.b(b.d.d.g.z.g(Colors.black)))
                        T3(m.b(b.d.d.g.z.h {
                            selectedDevice.setValue(
                                ScreenState.empty()
                            )
                            confirmDevice(dialogData, null)
                        }))
                    })
                }
            } else {
                // Closing the video dialog clears scanningFlag, so the next value here is
                // ScreenState.empty() unless an error or a selected device has appeared.
                if (showOnboardingHosts) {
                    DialogFactory.createOnboardingVideoDialog(
                        "onboard_video_dialog",
                        i18N = i18N,
                        closeAction = b.d.d.g.z.h { scanningFlag.setValue(false) },
                    )
                } else ScreenState.empty()
            }
        }
    }

    /**
     * Runs the same increment as the error dialog's retry action.
     */
    override fun refresh() {
        scanDevicesState.increment()
    }

    override val items: a_2<List<b.d.d.g.r>> get() = deviceSections

    override fun observeState(): a_2<ScreenState> = dialogState

    override val status: OnboardingTitleViewModel get() = scanningScreen
    override val visualsProvider: DeviceItemProvider get() = dashboard
    override val header: OnboardingImageViewModel get() = wifiErrorView
    /**
     * actions is declared last in the class, so this getter would find it unset if read while the
     * constructor is still running.
     */
    override val navigation: NavigationListenerHolder get() = actions
    override val details: OnboardingVideoViewModel get() = dashboardView
    private val actions = NavigationListenerHolder()
}
