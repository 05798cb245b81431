/*
 * Downloads a device's datasets and reports progress as a stream of DownloadDatasetsProgress
 * states. Name, address and serial number from the list item are joined with the matching remote
 * device. The item's datasets are capped, filtered by the device's first-occurrence flag and
 * insertion date, and reduced to those whose dataset or sampling is not yet stored. Each remaining
 * dataset is saved with its sampling, and the first one also enqueues an updated device. Progress
 * waits for an earlier pass of hasDataset requests, then turns the share of saved flags into the
 * state that callers read.
 */
package app.analysis

import app.scope.cancel.CancellableScope
import app.time.IsoTimestamp
import app.model.device.DownloadDatasetsProgress
import app.bluetooth.asracp.CalibrationDateFetcher
import app.bluetooth.asracp.DatasetDefaultMetadata
import app.models.DatasetMetaData
import app.bluetooth.device.viewmodel.DeviceActionItem
import app.bluetooth.device.viewmodel.DeviceListItem
import app.device.remote.DeviceSamplingSource
import app.device.source.DatasetRepository
import app.device.source.SamplingRepository
import app.device.source.UploadQueue
import app.models.Dataset
import app.models.DatasetSampling
import app.models.Device
import app.models.graphql.RemoteDevice
import app.streams.combineList
import app.streams.combineWith1
import app.streams.throwOnError
import com.mirego.trikot.streams.reactive.a
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.first
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.p.a
import com.mirego.trikot.streams.reactive.shared
import com.mirego.trikot.streams.reactive.startWith
import com.mirego.trikot.streams.reactive.subscribe
import com.mirego.trikot.streams.reactive.switchMap
import kotlin.math.min
import org.reactivestreams.Publisher

class DeviceAnalysisInteractor(
    private val cymetorDevice: DeviceListItem,
    private val devicesRepository: UploadQueue,
    private val datasetRepository: DatasetRepository,
    private val samplingRepository: SamplingRepository,
    private val remoteDevicesRepository: DeviceSamplingSource,
    private val maxDatasets: Int
) {
    /**
     * Property initializers run in declaration order, and limitedDatasetsFlow passes deviceFlow
     * directly into filterDatasets, so deviceFlow must be declared before it. Each flow is shared
     * so its several subscribers reuse one upstream.
     */
    private val deviceFlow = cymetorDevice.createDeviceFlow().shared()
    private val remoteDeviceFlow = cymetorDevice.createRemoteDeviceFlow().shared()
    private val limitedDatasetsFlow = cymetorDevice.createLimitedDatasetsFlow(maxDatasets).shared()
    private val datasetPairsFlow = cymetorDevice.createDevicePairsFlow().shared()
    private val datasetsSavedFlow = onlyNewDevicesFailedFlow().shared()

    /**
     * For each pair, a publisher starts at false and turns true once that dataset is saved.
     * combineList then yields a list of flags, one per pair.
     */
    private val savedFlagsFlow = datasetPairsFlow.switchMap { datasetsToSave ->
        datasetsToSave.map { pair ->
            val (item, timestamp) = pair
            // Data is taken once, with first(), from the device together with the item's metadata,
            // sampling and header, so each dataset is saved a single time.
            deviceFlow
                .combineWith1(item.metadata)
                .combineWith1(item.sampling)
                .combineWith1(item.header)
                .first()
                .map { data ->
                    val (deviceAndMetaData, sampling) = data.first
                    // data.first nests as ((device, metaData), sampling), following the order of
                    // the combineWith1 calls. The separate metadata value comes from item.header.
                    val (device, metaData) = deviceAndMetaData
                    val metadata = data.second
                    saveDataset(timestamp, device, metaData, sampling, metadata)
                    // Only the dataset at index 0 updates the stored device.
                    if (datasetsToSave.indexOf(pair) == 0) pushDeviceUpdate(device, sampling)
                    true
                }
                .shared()
                .startWith(false)
        }.combineList()
    }.shared()

    /**
     * No progress value is emitted until datasetsSavedFlow has produced a value, so saving
     * progress waits for that earlier pass.
     */
    private val progressFlow = datasetsSavedFlow.switchMap {
        savedFlagsFlow.switchMap { list ->
            val count = list.size.toFloat()
            if (count > 0) {
                // With 4 flags of which 2 are true, progress is 2 / 4 = 0.5.
                var sum = 0f
                list.forEach { saved ->
                    if (saved) sum++
                }
                // A sum of 0 is reported as 0.05.
                (if (sum == 0f) 0.05f else sum / count).a()
            } else {
                // An empty list counts as complete.
                1f.a()
            }
        }
    }.shared().startWith(0f)

    private val stateFlow = deviceFlow
        .switchMap { device ->
            progressFlow.map { progress: Float ->
                when {
                    // A progress of 1 or more is reported as COMPLETED at 1. The empty-list case
                    // reaches here through its value of 1.
                    progress >= 1 -> DownloadDatasetsProgress(
                        DownloadDatasetsProgress.DownloadDatasetsState.COMPLETED,
                        1f
                    )

                    // Progress is scaled into the range above the analysis step. For example, 0.5
                    // gives 0.5 * 0.7 + 0.3 = 0.65, and the 0.05 floor gives 0.335.
                    progress > 0 -> DownloadDatasetsProgress(
                        DownloadDatasetsProgress.DownloadDatasetsState.DOWNLOADING_DATASETS,
                        progress * 0.7f + 0.3f
                    )

                    else -> DownloadDatasetsProgress(
                        DownloadDatasetsProgress.DownloadDatasetsState.ANALYZING_DATASETS,
                        0.2f
                    )
                }
            }.startWith(
                DownloadDatasetsProgress(DownloadDatasetsProgress.DownloadDatasetsState.ANALYZING_DATASETS, 0.2f)
            )
        }
        .startWith(DownloadDatasetsProgress(DownloadDatasetsProgress.DownloadDatasetsState.FETCHING_SERIAL_NUMBER, 0f))
        .shared()

    /**
     * FETCHING_SERIAL_NUMBER at 0 is reported until the device resolves, then ANALYZING_DATASETS
     * at 0.2 until some progress above 0 arrives.
     */
    val state get() = stateFlow

    init {
        // Every stored dataset that is not completed is requested again; the results are not kept.
        cymetorDevice.serialNumber.first().subscribe(CancellableScope()) { serialNumber ->
            datasetRepository.loadDatasets(serialNumber).first().subscribe(CancellableScope()) { datasets ->
                datasets.map { dataset ->
                    if (!dataset.isCompleted) {
                        datasetRepository.hasDataset(serialNumber, dataset.date)
                    }
                }
            }
        }
    }

    /**
     * Takes the stored dataset dates that are missing from the limited pairs and requests
     * hasDataset for each, plus the default calibration date. The whole result becomes a single
     * true, and the outer first() stops after one emission.
     */
    private fun onlyNewDevicesFailedFlow(): Publisher<Boolean> {
        return cymetorDevice.serialNumber.switchMap { serialNumber ->
            limitedDatasetsFlow.first()
                .combineWith1(datasetRepository.loadDatasets(serialNumber).first())
                .switchMap { (pairs, datasets) ->
                    // Stored dataset dates that are not among the listed pairs.
                    datasets.map { it.date }
                        .minus(pairs.map { it.second })
                        .map { datasetRepository.hasDataset(serialNumber, it) }
                        .plus(datasetRepository.hasDataset(serialNumber, CalibrationDateFetcher.defaultDate))
                        .a()
                        .map { true }
                }
        }.first()
    }

    /**
     * Emits a new Device each time any of the item's fields or the remote device changes. The
     * remote device supplies insertedAt and isFirstOccurence.
     */
    private fun DeviceListItem.createDeviceFlow(): Publisher<Device> = listOf(name, address, serialNumber).combineList()
        .combineWith1(calibrationExpirationDate)
        .switchMap { (serials, calibrationExpirationDate) ->
            val name = serials[0]
            // These indexes follow the order of listOf(name, address, serialNumber) above, so
            // reordering that list changes which value becomes the serial number.
            val physicalAddress = serials[1]
            val serialNumber = serials[2]
            remoteDeviceFlow.map { device ->
                Device(
                    name = name,
                    physicalAddress = physicalAddress,
                    serialNumber = serialNumber,
                    calibrationExpirationDate = calibrationExpirationDate,
                    insertedAt = device.insertedAt,
                    isFirstOccurence = device.isFirstOccurence
                )
            }
        }

    /**
     * Requests remote devices and keeps the one whose serial number equals the item's.
     */
    private fun DeviceListItem.createRemoteDeviceFlow(): Publisher<RemoteDevice> = serialNumber
        .switchMap { serialNumber ->
            remoteDevicesRepository
                .getDevices(true)
                .throwOnError()
                .c { it.data }
                .map { devices ->
                    devices.filter { it.serialNumber == serialNumber }.first()
                }
        }

    /**
     * Keeps at most maxDatasets items from the start of the list. For example, a limit of 5 with 3
     * items gives min(5, 3) = 3, so subList(0, 3).
     */
    private fun DeviceListItem.createLimitedDatasetsFlow(maxDatasets: Int): Publisher<List<Pair<DeviceActionItem, IsoTimestamp>>> = datasets
        .map { datasets ->
            val limit = min(maxDatasets, datasets.size)
            datasets.subList(0, limit)
        }
        .switchMap { items ->
            items.map { item ->
                item.b().combineWith1(item.date)
            }.combineList()
        }
        .filterDatasets(deviceFlow)

    /**
     * A device seen for the first time keeps every pair. Any other device keeps only pairs dated
     * at the default calibration date or later than its insertedAt.
     */
    private fun Publisher<List<Pair<DeviceActionItem, IsoTimestamp>>>.filterDatasets(device: Publisher<Device>): Publisher<List<Pair<DeviceActionItem, IsoTimestamp>>> =
        device.combineWith1(this).map { (device, pair) ->
            if (device.isFirstOccurence) pair
            else pair
                .filter { (_, date) ->
                    date == CalibrationDateFetcher.defaultDate || date > device.insertedAt
                }
        }

    /**
     * Reads the stored dataset and sampling dates once per device, then keeps the pairs that still
     * need saving. For example, with dates A, B and C where A and B are fully stored, A and C
     * remain.
     */
    private fun DeviceListItem.createDevicePairsFlow(): Publisher<List<Pair<DeviceActionItem, IsoTimestamp>>> {
        return deviceFlow.switchMap { device ->
            limitedDatasetsFlow.first().combineWith1(
                datasetRepository.loadDatasetDates(device.serialNumber).first().combineWith1(
                    samplingRepository.loadSamplingDates(device.serialNumber).first()
                )
            ).map { (datasetTimestampItemTimestampPairs, data) ->
                val (datasetDates, samplingDates) = data
                val datasetFilteredTimestamps = datasetTimestampItemTimestampPairs
                    .map { (_, timestamp) -> timestamp }
                    .filter { timestamp ->
                        // Dates missing either the stored dataset or its sampling.
                        !(datasetDates.contains(timestamp) && samplingDates.contains(timestamp))
                    }

                datasetTimestampItemTimestampPairs
                    .filterIndexed { index, (_, timestamp) ->
                        // The first dataset is always kept.
                        index == 0 || datasetFilteredTimestamps.contains(timestamp)
                    }
            }
        }
    }

    /**
     * Saves the dataset record and its sampling, and emits true only when both saves report true.
     */
    private fun saveDataset(
        timestamp: IsoTimestamp,
        device: Device,
        metaData: DatasetMetaData,
        sampling: DatasetSampling,
        metadata: DatasetDefaultMetadata
    ): Publisher<Boolean> {
        // isCompleted compares the number of entries with the metadata duration in hours. A 6-hour
        // duration needs at least 6 entries, and a null duration counts as completed.
        return datasetRepository.saveDataset(
            device.serialNumber,
            Dataset(
                date = timestamp,
                datasetMetaData = metaData,
                numberOfRecords = sampling.entries.size,
                durationMs = sampling.duration.inWholeMilliseconds,
                potentialTampering = sampling.hasValidEntry,
                deviceCalibrationExpiresAt = metadata.calibrationExpirationDate,
                isCompleted = metaData.durationCodeUInt
                    ?.let { sampling.entries.size >= it.toDouble(kotlin.time.DurationUnit.HOURS) } ?: true
            )
        ).combineWith1(samplingRepository.saveSampling(device.serialNumber, sampling))
            .map { (datasetSaved, samplingSaved) -> datasetSaved && samplingSaved }
    }

    /**
     * Enqueues a copy of the device with lastDatasetDate set from the last sampling entry. The
     * sampling must hold at least one entry, since last() throws on an empty list.
     */
    private fun pushDeviceUpdate(device: Device, sampling: DatasetSampling) {
        devicesRepository.enqueue(
            Device(
                name = device.name,
                physicalAddress = device.physicalAddress,
                serialNumber = device.serialNumber,
                calibrationExpirationDate = device.calibrationExpirationDate,
                lastDatasetDate = sampling.entries.last().sampleRecorded,
                insertedAt = device.insertedAt,
                isFirstOccurence = device.isFirstOccurence
            )
        )
    }
}
