/*
 * Assembles the device list by merging four sources: pending local devices, their locally stored
 * dataset keys, remote devices and bluetooth sensor streams. devicesWithDatasets turns pending
 * devices into dataset keys. datasetsResult uses those keys to fetch remote devices by serial,
 * next to the general remote list. getTemplates combines both with the pending and bluetooth
 * streams and rebuilds each emission into DeviceInfoImpl entries. Those entries are sorted, merged
 * with the previous emission by DeviceMergeMapper, and any stream error becomes a failed Result.
 */
package app.data.repository

import app.api.ReportTemplateApi
import app.api.Refreshable
import app.api.Result
import app.model.device.DatasetProgressSource
import app.device.detail.DeviceInfoImpl
import app.models.Device
import app.models.RecordKeys
import b.a.a.m.preferences.SampleRepository
import app.device.source.DatasetRepository
import app.device.source.UploadQueue
import app.device.remote.DeviceSamplingSource
import app.streams.combineList
import app.streams.combinePair
import com.mirego.trikot.streams.reactive.filter
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.onErrorReturn
import com.mirego.trikot.streams.reactive.withPrevious
import org.reactivestreams.Publisher

/**
 * Builds the device list from bluetooth, local and remote devices.
 */
class DeviceListInteractor(
    private val bluetoothDevicesRepository: SampleRepository,
    private val remoteDevicesRepository: DeviceSamplingSource,
    private val localDevicesRepository: UploadQueue,
    private val localDatasetRepository: DatasetRepository,
    private val warmupCacheUseCase: Refreshable
) : ReportTemplateApi {

    /**
     * For each pending device, loads its datasets, skips the first one, keeps those whose
     * hasNoIssues is false and keys each by serial number and date. Example: d0, d1 with issues
     * and d2 without give one key, for d1. An empty pending list yields an empty list without
     * going through combineList.
     */
    private val devicesWithDatasets = j.n(localDevicesRepository.pending) { devices ->
        if (devices.isNotEmpty()) {
            combineList(
                devices.map { device ->
                    localDatasetRepository.loadDatasets(device.serialNumber).map { datasets ->
                        val datasetIds = datasets.drop(1)
                            .filter { !it.hasNoIssues }
                            .map { RecordKeys.buildKey(device.serialNumber, it.date) }

                        DeviceDatasets(device.serialNumber, datasetIds)
                    }
                }
            )
        } else {
            l.a.a(emptyList<DeviceDatasets>())
        }
    }

    /**
     * Flattens every device's dataset keys into one list. It then pairs the general remote device
     * list with the devices fetched for those keys. Loading results are dropped on both sides, and
     * missing data becomes an empty list.
     */
    private val datasetsResult = j.n(devicesWithDatasets) { deviceWithDatasetIds ->
        val datasetIds = mutableListOf<String>()
        deviceWithDatasetIds.forEach { datasetIds.addAll(it.datasetIds) }
        combinePair(
            remoteDevicesRepository.getDevices()
                .filter(LoadingFilter.isNotLoading)
                .map(DatasetListExtractor.invoke),
            remoteDevicesRepository.getDevicesBySerial(datasetIds)
                .filter(LoadingFilterSecond.isNotLoading)
                .map(DatasetListExtractorSecond.invoke)
        )
    }

    /**
     * refresh() runs on every call, before the stream is built. The nesting is ((pending, remote
     * pair), bluetooth pairs) paired with devicesWithDatasets. The code below unpacks it through
     * response.first.first, response.first.second and response.second.
     */
    override fun getTemplates(): Publisher<Result<List<DatasetProgressSource>>> {
        warmupCacheUseCase.refresh()
        return j.h(
            combinePair(
                combinePair(
                    combinePair(localDevicesRepository.pending, datasetsResult),
                    j.n(bluetoothDevicesRepository.observeSamples(), BluetoothDevicesMapper.invoke)
                ),
                devicesWithDatasets
            )
                .map { response ->
                    val (assignedDevices, remoteDevices) = response.first.first
                    val bluetoothDevices = response.first.second
                    val (devicesInUse, eligibleDevices) = remoteDevices

                    // Each device from the general remote list is replaced by the same-serial
                    // device from the by-serial query when one exists. Example: general [A, B] and
                    // by-serial [B2], where B2 shares B's serial, give [A, B2].
                    val selectedEligibleDevices = devicesInUse.map { device ->
                        eligibleDevices.firstOrNull { it.serialNumber == device.serialNumber } ?: device
                    }

                    val devices = mutableListOf<DatasetProgressSource>()
                    val usedAssignedDevices = mutableListOf<Device>()

                    // Makes one entry per bluetooth pair, keyed by its device id. A pending device
                    // with that serial supplies the dataset keys and is recorded as used;
                    // otherwise the entry has no pending device and no keys.
                    bluetoothDevices.forEach { (serialNumber, bluetoothDevice) ->
                        val selectedDevice = selectedEligibleDevices
                            .firstOrNull { it.serialNumber == serialNumber }
                        val remoteDevice = assignedDevices.firstOrNull { it.serialNumber == serialNumber }

                        if (remoteDevice != null) {
                            val deviceDatasetIds = response.second
                                .firstOrNull { remoteDevice.serialNumber == it.serialNumber }?.datasetIds ?: emptyList()
                            usedAssignedDevices.add(remoteDevice)
                            devices.add(
                                DeviceInfoImpl(
                                    serialNumber,
                                    bluetoothDevice,
                                    remoteDevice,
                                    selectedDevice,
                                    deviceDatasetIds
                                )
                            )
                        } else {
                            devices.add(
                                DeviceInfoImpl(
                                    serialNumber,
                                    bluetoothDevice,
                                    null,
                                    selectedDevice,
                                    emptyList()
                                )
                            )
                        }
                    }

                    // Pending devices matched by no bluetooth pair get entries without bluetooth
                    // data. Membership is decided by Device equality.
                    val devicesNotUsedAssignedDevices = assignedDevices.filterNot {
                        usedAssignedDevices.contains(it)
                    }
                    devicesNotUsedAssignedDevices.forEach { assignedDevice ->
                        val selectedDevice = selectedEligibleDevices
                            .firstOrNull { it.serialNumber == assignedDevice.serialNumber }
                        val deviceDatasetIds = response.second
                            .firstOrNull { assignedDevice.serialNumber == it.serialNumber }?.datasetIds ?: emptyList()
                        devices.add(
                            DeviceInfoImpl(
                                assignedDevice.serialNumber,
                                null,
                                assignedDevice,
                                selectedDevice,
                                deviceDatasetIds
                            )
                        )
                    }

                    // Remote devices whose serial number is not among the paths of the entries
                    // built so far are appended. They get no bluetooth data and no dataset keys,
                    // plus the pending device of the same serial if one exists.
                    val existingNewlyUsedEligibleDevices = devices.map { it.path }
                    selectedEligibleDevices.filter { it.serialNumber !in existingNewlyUsedEligibleDevices }
                        .forEach { selectedDevice ->
                            val assignedDevice = assignedDevices.firstOrNull { it.serialNumber == selectedDevice.serialNumber }
                            devices.add(
                                DeviceInfoImpl(
                                    selectedDevice.serialNumber,
                                    null,
                                    assignedDevice,
                                    selectedDevice,
                                    emptyList()
                                )
                            )
                        }

                    // Sorting here hands DeviceMergeMapper a sorted current list; withPrevious
                    // pairs it with the list from the prior emission.
                    devices.toList().sortDevices()
                }
                .withPrevious()
                .map(DeviceMergeMapper.invoke)
        )
            .onErrorReturn(ErrorResultMapper.invoke)
    }
}
