/*
 * Builds the list shown for one device: toolbar values, one MeasurementForm per DeviceTestSession,
 * and around those rows a header, a load-more row, an empty-state row and, when a
 * DeviceSettingsStore publisher is given, a live measurement row at the top. Each row is wired
 * from its session's own publishers, so its labels, flags and actions follow the session's state,
 * progress, tampering and radon average as they change. Taps either call the NavigationVisitor or
 * write to the BehaviorSubjects handed in by the caller. The whole item list is rebuilt whenever
 * the session list publisher emits.
 */
package app.device.datasets

import app.analytics.FlowEvent
import app.analytics.AnalyticsKeys
import app.dialog.MeasurementModel
import app.ui.forms.MeasurementForm
import app.dialog.TitledItem
import app.ui.Item
import app.ui.forms.ComparableItem
import app.format.CurrentUnit
import app.format.GasType
import app.format.MeasurementFormat
import app.format.MeasurementLabel
import app.format.NumberFormatter
import app.format.RemainingTimeFormatter
import app.model.device.DeviceSettingsStore
import app.model.device.DeviceTestSession
import app.model.device.DeviceTestSession.TestCommentStatus
import app.model.device.DeviceTestSession.TestSessionState
import app.models.DatasetMeasurementType
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.dataset.navigation.DatasetNavigationInfo
import app.navigation.DeviceNavigationInfo
import app.navigation.NavigationVisitor
import app.navigation.items.ItemsContainer
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.report.configuration.ReportConfigurationNavigationInfo
import app.sensors.ButtonStyles
import app.sensors.Colors
import app.sensors.ImageAsset
import app.streams.exp
import app.translation.TranslationKey
import b.d.d.a.c_2
import app.i18n.I18N
import com.mirego.trikot.kword.KWordKey
import com.mirego.trikot.streams.cancellable.CancellableManager
import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.asPublisher
import com.mirego.trikot.streams.reactive.distinctUntilChanged
import com.mirego.trikot.streams.reactive.first
import com.mirego.trikot.streams.reactive.just
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.subscribe
import com.mirego.trikot.streams.reactive.switchMap
import com.mirego.trikot.viewmodels.ViewModel
import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import com.mirego.trikot.viewmodels.properties.StateSelector
import com.mirego.trikot.viewmodels.properties.ViewModelAction
import com.mirego.trikot.viewmodels.resource.ImageResource
import org.reactivestreams.Publisher

/**
 * Every input arrives through the constructor and all publishers are wired in property
 * initializers, so nothing has to be called after construction. The four BehaviorSubjects are
 * shared with the caller: the rows write the dialog flags and the two dialog actions, and the
 * caller reads them.
 */
class DeviceDatasetsPresenter(
    presenterError: Publisher<DeviceSettingsStore>?,
    datasetItemPresenters: Publisher<List<DeviceTestSession>>,
    deviceNavigationInfo: DeviceNavigationInfo,
    deviceNavigationDelegate: NavigationVisitor,
    private val currentUnit: CurrentUnit,
    hasInternetConnection: Publisher<Boolean>,
    shouldShowGenerateReportOfflineDialog: BehaviorSubject<Boolean>,
    shouldShowFinalizeTestDialog: BehaviorSubject<Boolean>,
    finalizeTestDialogFinalizeAction: BehaviorSubject<ViewModelAction>,
    finalizeTestDialogAddInformationAction: BehaviorSubject<ViewModelAction>,
    private val i18N: I18N
) : ItemsContainer {
    /**
     * The same white color is given to both the serial number and the device name.
     */
    private val toolbarTextColor = Colors.white

    // Comment statuses for which no report can be generated yet
    private val reportBlockingStatuses = listOf(
        TestCommentStatus.UNCOMMENTED,
        TestCommentStatus.MISSING_METADATA,
        TestCommentStatus.UNSUBMITTED_COMMENT
    )

    // Comment statuses for which the comment button is shown
    private val commentableStatuses = listOf(TestCommentStatus.UNCOMMENTED, TestCommentStatus.UNSUBMITTED_COMMENT)

    /**
     * Toolbar values: serial number and device name in toolbarTextColor, the DEVICE_INFO_BUTTON
     * image, and an action that leads to the device infos screen.
     */
    override val styles: NavigationItems = NavigationItems().apply {
        primaryText.Y3(deviceNavigationInfo.serialNumber.just())
        primaryText.Z3(StateSelector(toolbarTextColor).just())
        secondaryText.Y3(deviceNavigationInfo.deviceName.just())
        secondaryText.Z3(StateSelector(toolbarTextColor).just())
        // style.W3 receives true only when no DeviceSettingsStore publisher was given.
        style.W3((presenterError == null).just())
        style.c4(StateSelector<ImageResource>(ImageAsset.DEVICE_INFO_BUTTON).just())
        style.T3(ViewModelAction {
            // The local named deviceName holds deviceAddress. When the address is null, the action
            // does nothing.
            val deviceName = deviceNavigationInfo.deviceAddress
            if (deviceName != null) {
                deviceNavigationDelegate.visitDeviceInfos(
                    DeviceInfosNavigationInfo(deviceNavigationInfo.deviceName, deviceName, deviceNavigationInfo.serialNumber)
                )
            }
        }.just())
    }

    /**
     * Appended after the rows when the list may have been cut at the limit. Its action visits the
     * device view again with a new DeviceNavigationInfo, so the larger limit takes effect through
     * navigation rather than by changing this presenter.
     */
    private val loadMoreItem: LoadMoreItem = LoadMoreItem().apply {
        colors.Y3(i18N.c(TranslationKey.DEVICE_VIEW_LOAD_ALL_DATASETS).just())
        colors.T3(ViewModelAction {
            // Reopens the device view with five more datasets
            val navigationInfo =
                with(deviceNavigationInfo) { DeviceNavigationInfo(deviceName, deviceAddress, serialNumber, maximumNumberOfDatasetToShow + 5) }
            deviceNavigationDelegate.visitDeviceInfo(navigationInfo)
        }.just())
        colors.Z3(ButtonStyles.lightText.just())
        colors.V3(ButtonStyles.lightBackground.just())
        colors.a4(StateSelector<ImageResource>(ImageAsset.LIGHT_BUTTON).just())
    }

    /**
     * Each emission of the session list is mapped one to one into new rows through
     * createDatasetItem. Rows are therefore rebuilt, not reused, whenever the list publisher emits
     * again.
     */
    private val datasetItems: Publisher<List<MeasurementModel>> =
        datasetItemPresenters.map { datasetItemPresenter ->
            datasetItemPresenter.map { measuredDataset ->
                createDatasetItem(
                    measuredDataset,
                    deviceNavigationDelegate,
                    deviceNavigationInfo,
                    hasInternetConnection,
                    shouldShowGenerateReportOfflineDialog,
                    shouldShowFinalizeTestDialog,
                    finalizeTestDialogFinalizeAction,
                    finalizeTestDialogAddInformationAction
                )
            }
        }

    /**
     * switchMap drops the previous inner subscription when a new row list arrives, so only the
     * newest rows are combined with the device store. Without a DeviceSettingsStore publisher, the
     * list is a single emission of header plus rows, and the header is added even when there are
     * no rows (count 0).
     */
    override val items: Publisher<List<Item>> = datasetItems.switchMap { datasetItems ->
        presenterError?.switchMap { devicePresenter ->
            // The connected monitor's live readings head its list.
            val measurements: List<Item> = listOf(DeviceMeasurementsItem(devicePresenter, currentUnit, i18N))
            // The count value itself is ignored. Each emission of datasetCount only rebuilds the
            // same list from the rows captured above.
            devicePresenter.datasetCount.map { _ ->
                var header: List<Item> = emptyList()
                var noDatasets: List<Item> = emptyList()
                // The header and the empty view exclude each other: 3 rows give a header with
                // count 3 and no empty view, while 0 rows give the empty view and no header.
                if (datasetItems.isNotEmpty()) {
                    header = listOf(buildHeader(datasetItems.size))
                } else {
                    noDatasets = listOf(buildEmptyView())
                }
                // The load more button is shown only when the requested number of datasets came back
                val loadMore: List<Item> =
                    if (datasetItems.size == deviceNavigationInfo.maximumNumberOfDatasetToShow) listOf(loadMoreItem) else emptyList()
                // List order: live measurements, header, rows, load more, then the empty view.
                // With a limit of 0 and no rows, both load more and the empty view appear.
                measurements + header + datasetItems + loadMore + noDatasets
            }
        } ?: (listOf<Item>(buildHeader(datasetItems.size)) + datasetItems).asPublisher()
    }

    /**
     * Text and style values are mostly constant publishers from just(). Button flags and actions
     * are derived from the session's state publisher, and commentStatus is read as a plain
     * property each time state emits, so a change of commentStatus alone does not recompute them.
     */
    private fun createDatasetItem(
        measuredDataset: DeviceTestSession,
        deviceNavigationDelegate: NavigationVisitor,
        deviceNavigationInfo: DeviceNavigationInfo,
        hasInternetConnection: Publisher<Boolean>,
        shouldShowGenerateReportOfflineDialog: BehaviorSubject<Boolean>,
        shouldShowFinalizeTestDialog: BehaviorSubject<Boolean>,
        finalizeTestDialogFinalizeAction: BehaviorSubject<ViewModelAction>,
        finalizeTestDialogAddInformationAction: BehaviorSubject<ViewModelAction>
    ): MeasurementModel {
        // Shared by elapsedTime and progressBar. It is true once the session is COMPLETED, or
        // whenever its type is NONE.
        val isFinished = measuredDataset.isFinishedFlow()
        val item = MeasurementForm(measuredDataset.isInProgressFlow())
        item.V3(StateSelector(Colors.itemBackground).just())
        item.nameLabel.Y3(i18N.c(TranslationKey.DATASET_TEST_NAME_TITLE).just())
        item.name.Y3(measuredDataset.name.map { it ?: i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE) })
        item.customerLabel.Y3(i18N.c(TranslationKey.DATASET_CUSTOMER_TITLE).just())
        // A NONE measurement type shows the not-available text even when a customer name is set. A
        // null or empty name shows the same text.
        item.customerValue.Y3(
            exp(measuredDataset.measurementType, measuredDataset.customerName).map { (measurementType, customerName) ->
                if (measurementType == DatasetMeasurementType.NONE || customerName.isNullOrEmpty())
                    i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
                else
                    customerName
            }
        )
        // inProgress is checked before tampered, so a session that is in progress and also
        // tampered shows the in-progress title.
        item.deviceState.Y3(
            exp(measuredDataset.tampered, measuredDataset.isInProgressFlow()).map { (tampered, inProgress) ->
                when {
                    inProgress -> i18N.c(TranslationKey.DATASET_IN_PROGRESS_TITLE)
                    tampered -> i18N.c(TranslationKey.DATASET_TAMPERING_TITLE)
                    else -> i18N.c(TranslationKey.DATASET_NO_TAMPERING_TITLE)
                }
            }
        )

        // The flag is true for every state except COMPLETED. The image chosen below depends only
        // on tampered.
        item.datasetIcon.W3(measuredDataset.state.map { it != TestSessionState.COMPLETED })
        // Both lambda arguments are ignored. A tampered session gets the potential-tampering
        // image; any other session gets the test-completed image.
        item.datasetIcon.Y3 { _, _ ->
            measuredDataset.tampered.map { tampered ->
                SimpleImageFlow(
                    imageResource = if (tampered) ImageAsset.DATASET_ITEM_POTENTIAL_TAMPERING else ImageAsset.DATASET_ITEM_TEST_COMPLETED
                )
            }
        }
        // Receives the negation of isInProgressFlow, so it is false exactly while the session
        // counts as in progress.
        item.inProgressIndicator.W3(measuredDataset.isInProgressFlow().map { !it })

        val commentButton = item.commentButton
        // The flag is false only for a COMPLETED session whose status is UNCOMMENTED or
        // UNSUBMITTED_COMMENT. For example, COMPLETED with MISSING_METADATA gives true.
        commentButton.W3(measuredDataset.state.map {
            it.isNotCompleted() || !commentableStatuses.contains(measuredDataset.commentStatus)
        })
        commentButton.Y3(i18N.c(TranslationKey.DEVICE_VIEW_ITEM_COMMENT_DATASET).just())
        commentButton.Z3(ButtonStyles.secondaryText.just())
        commentButton.V3(ButtonStyles.secondaryBackground.just())
        // Only COMPLETED sessions get a working action; every other state gets
        // ViewModelAction.None.
        commentButton.T3(measuredDataset.state.map { state ->
            if (state == TestSessionState.COMPLETED) {
                ViewModelAction {
                    // On each tap, the first start date is taken as a string, and a new
                    // CancellableManager holds that subscription. The date then feeds the
                    // AnalyticsKeys map and both navigation targets.
                    measuredDataset.startDate.map { it.toString() }.first()
                        .subscribe(CancellableManager()) { date ->
                            shouldShowFinalizeTestDialog.value = true
                            c_2.c(
                                FlowEvent.commentsClicked,
                                mapOf(
                                    AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber,
                                    AnalyticsKeys.datasetDate to date
                                )
                            )
                            // Finalize path: lowers the dialog flag and opens the CyneLia view
                            // with the last argument true. It uses the action context of the
                            // dialog button, not that of the row.
                            finalizeTestDialogFinalizeAction.value = ViewModelAction { actionContext ->
                                shouldShowFinalizeTestDialog.value = false
                                deviceNavigationDelegate.visitCyneLia(
                                    CyneLiaNavigationInfo(
                                        deviceNavigationInfo.deviceName,
                                        deviceNavigationInfo.serialNumber,
                                        date,
                                        deviceNavigationInfo.deviceAddress,
                                        true
                                    ),
                                    actionContext
                                )
                            }
                            // Add-information path: lowers the dialog flag and opens the dataset
                            // metadata screen with null in the second slot. This is the same
                            // target the metadata button below uses.
                            finalizeTestDialogAddInformationAction.value = ViewModelAction { actionContext ->
                                shouldShowFinalizeTestDialog.value = false
                                deviceNavigationDelegate.visitDatasetMetadata(
                                    DatasetNavigationInfo(
                                        deviceNavigationInfo.deviceName,
                                        null,
                                        deviceNavigationInfo.serialNumber,
                                        date
                                    ),
                                    actionContext
                                )
                            }
                        }
                }
            } else {
                ViewModelAction.None
            }
        })

        val metadataIcon = item.metadataIcon
        // The flag is false only for a COMPLETED session whose status is MISSING_METADATA.
        metadataIcon.W3(measuredDataset.state.map {
            it.isNotCompleted() || measuredDataset.commentStatus != TestCommentStatus.MISSING_METADATA
        })
        metadataIcon.Y3(i18N.c(TranslationKey.DEVICE_VIEW_ITEM_MISSING_DATA).just())
        metadataIcon.Z3(ButtonStyles.secondaryText.just())
        metadataIcon.V3(ButtonStyles.secondaryBackground.just())
        metadataIcon.T3(measuredDataset.state.map { state ->
            if (state == TestSessionState.COMPLETED) {
                // Unlike the comment button, this goes straight to the metadata screen without the
                // finalize dialog, again only for COMPLETED sessions.
                ViewModelAction { actionContext ->
                    measuredDataset.startDate.map { it.toString() }.first()
                        .subscribe(CancellableManager()) { date ->
                            c_2.c(
                                FlowEvent.provideMissingInformationClicked,
                                mapOf(
                                    AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber,
                                    AnalyticsKeys.datasetDate to date
                                )
                            )
                            deviceNavigationDelegate.visitDatasetMetadata(
                                DatasetNavigationInfo(
                                    deviceNavigationInfo.deviceName,
                                    null,
                                    deviceNavigationInfo.serialNumber,
                                    date
                                ),
                                actionContext
                            )
                        }
                }
            } else {
                ViewModelAction.None
            }
        })

        val previewButton = item.previewButton
        // The flag is true only for a COMPLETED session with a blocking status. Examples:
        // COMPLETED with UNCOMMENTED gives true here and true for the report button; COMPLETED
        // with a status outside reportBlockingStatuses gives false for both; RUNNING_TEST gives
        // false here but true for the report button.
        previewButton.W3(measuredDataset.state.map {
            it.isCompleted() && reportBlockingStatuses.contains(measuredDataset.commentStatus)
        })
        previewButton.Z3(ButtonStyles.secondaryText.just())
        previewButton.Y3(i18N.c(TranslationKey.DEVICE_VIEW_ITEM_PREVIEW_DATASET).just())
        previewButton.V3(ButtonStyles.secondaryBackground.just())
        // This action is the same in every state, unlike the comment and metadata actions. It
        // opens the CyneLia view with the last argument false, where the finalize path passes
        // true.
        previewButton.T3(ViewModelAction { actionContext ->
            measuredDataset.startDate.map { it.toString() }.first()
                .subscribe(CancellableManager()) { date ->
                    c_2.c(
                        FlowEvent.previewClicked,
                        mapOf(
                            AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber,
                            AnalyticsKeys.datasetDate to date
                        )
                    )
                    deviceNavigationDelegate.visitCyneLia(
                        CyneLiaNavigationInfo(
                            deviceNavigationInfo.deviceName,
                            deviceNavigationInfo.serialNumber,
                            date,
                            deviceNavigationInfo.deviceAddress,
                            false
                        ),
                        actionContext
                    )
                }
        }.just())

        val generateReportButton = item.generateReportButton
        // The flag is false only for a COMPLETED session whose status is outside
        // reportBlockingStatuses.
        generateReportButton.W3(measuredDataset.state.map {
            it.isNotCompleted() || reportBlockingStatuses.contains(measuredDataset.commentStatus)
        })
        generateReportButton.Y3(i18N.c(TranslationKey.DEVICE_VIEW_ITEM_GENERATE_REPORT).just())
        generateReportButton.Z3(ButtonStyles.primaryText.just())
        // The background and the action both follow hasInternetConnection, so losing the
        // connection swaps the style and the action together.
        generateReportButton.V3(hasInternetConnection.map {
            if (it) ButtonStyles.primaryBackground else ButtonStyles.disabledBackground
        })
        generateReportButton.Y3(i18N.c(TranslationKey.DEVICE_VIEW_ITEM_GENERATE_REPORT).just())
        generateReportButton.T3(hasInternetConnection.map { hasConnection ->
            if (hasConnection) {
                // The start date and the name are paired, and only the first pair is used. A null
                // name becomes an empty string before it reaches
                // ReportConfigurationNavigationInfo.
                ViewModelAction { actionContext ->
                    exp(measuredDataset.startDate.map { it.toString() }, measuredDataset.name.map { it.orEmpty() }).first()
                        .subscribe(CancellableManager()) { (date, datasetName) ->
                            c_2.c(
                                FlowEvent.generateReportClicked,
                                mapOf(
                                    AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber,
                                    AnalyticsKeys.datasetDate to date
                                )
                            )
                            deviceNavigationDelegate.visitReportConfiguration(
                                ReportConfigurationNavigationInfo(
                                    datasetName,
                                    deviceNavigationInfo.deviceName,
                                    deviceNavigationInfo.serialNumber,
                                    date
                                ),
                                actionContext
                            )
                        }
                }
            } else {
                // Without a connection the offline dialog is shown instead
                ViewModelAction { shouldShowGenerateReportOfflineDialog.value = true }
            }
        })

        // The key comes from MeasurementTypeKey, so this text follows the measurement type as it
        // changes.
        item.measurementTypeLabel.Y3(measuredDataset.measurementType.map { measurementType ->
            i18N.c(MeasurementTypeKey(measurementType))
        })
        item.measurementTypeLabel.Z3(StateSelector(Colors.textPrimary).just())

        // elapsedTime and progressBar both receive isFinished as their flag.
        item.elapsedTime.W3(isFinished)
        item.elapsedTime.Y3(measuredDataset.elapsedDuration.map { RemainingTimeFormatter.formatTimeRemaining(i18N, it) })

        item.progressBar.W3(isFinished)
        // The progress publisher is assigned as is, and percentLabel reads the same publisher.
        item.progressBar.progress = measuredDataset.progress
        // Progress is treated as a fraction and truncated: 0.456 gives 45%, 0.999 gives 99%, and
        // only 1.0 gives 100%.
        item.progressBar.percentLabel.Y3(measuredDataset.progress.map { "${(it * 100).toInt()}%" })
        item.progressBar.percentLabel.Z3(StateSelector(Colors.textPrimary).just())

        // A NaN value from currentUnit.valueFor shows the not-available text. distinctUntilChanged
        // suppresses repeated identical strings, such as two readings that format the same.
        item.radonAverage.Y3(
            exp(
                currentUnit.valueFor(measuredDataset.radonMeasurement.averageCount),
                currentUnit.unitFor(GasType.RADON)
            ).map { (value, unit) ->
                if (value.isNaN())
                    i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
                else
                    NumberFormatter.format(unit, value)
            }.distinctUntilChanged()
        )

        // The label key comes from currentUnit, so this text follows currentUnit rather than the
        // session.
        item.radonMeasurementType.Y3(currentUnit.labelFor(MeasurementLabel.RADON).map { radonMeasurementTypeLabelKey ->
            i18N.c(radonMeasurementTypeLabelKey)
        })
        return item
    }

    /**
     * Every header gets the same fixed id "DATASET_HEADER". The string from i18N.a, given the
     * title key and "count" as a string (for example "4" for four rows), is uppercased.
     */
    private fun buildHeader(datasetCount: Int): TitledItem = ComparableItem("DATASET_HEADER").apply {
        title.Y3(
            i18N.a(TranslationKey.DEVICE_VIEW_DATASETS_TITLE, "count" to datasetCount.toString()).uppercase().just()
        )
    }

    private fun TestSessionState.isCompleted() = this == TestSessionState.COMPLETED

    /**
     * && binds before ||, so PREPARING_TESTS_SAMPLES and RUNNING_TEST count as in progress for any
     * type. PREPARING_IDLE_SAMPLES and IDLE count only when the type is NONE; for example, IDLE
     * with any other type gives false.
     */
    private fun DeviceTestSession.isInProgressFlow(): Publisher<Boolean> =
        exp(state, measurementType).map { (sessionState, type) ->
            sessionState == TestSessionState.PREPARING_TESTS_SAMPLES ||
                sessionState == TestSessionState.RUNNING_TEST ||
                (sessionState == TestSessionState.PREPARING_IDLE_SAMPLES || sessionState == TestSessionState.IDLE) &&
                type == DatasetMeasurementType.NONE
        }.distinctUntilChanged()

    private fun TestSessionState.isNotCompleted() = !isCompleted()

    /**
     * An IDLE session of type NONE is true both here and in isInProgressFlow.
     */
    private fun DeviceTestSession.isFinishedFlow(): Publisher<Boolean> =
        exp(measurementType, state).map { (type, sessionState) ->
            sessionState == TestSessionState.COMPLETED || type == DatasetMeasurementType.NONE
        }.distinctUntilChanged()

    /**
     * Used only when there are no rows and a DeviceSettingsStore publisher was given.
     */
    private fun buildEmptyView() =
        NoDatasetsItem().apply {
            label.Y3(i18N.c(TranslationKey.DEVICE_NO_DATASET_AVAILABLE).just())
        }

    /**
     * The key is "measurement_type_" followed by the lower-case enum string; with the default enum
     * toString, NONE gives measurement_type_none. Both d() and toString return that key.
     */
    class MeasurementTypeKey(measurementType: DatasetMeasurementType) : KWordKey {
        private val key = "measurement_type_${measurementType.toString().lowercase()}"
        override fun d() = key
        override fun toString() = d()
    }
}
