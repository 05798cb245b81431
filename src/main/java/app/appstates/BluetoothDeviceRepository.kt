/*
 * Exposes Bluetooth state and scanned sensors through SampleRepository, with every stream derived
 * from the injected manager g. The boolean streams check the set from bluetoothManager.c() for
 * LOCATION, BLUETOOTH or emptiness, or compare bluetoothManager.a() with ON. Scan results are
 * produced only while that state is ON and the set is empty, and every DeviceScan shares that one
 * scannedDevices stream. observeSample adds a DeviceScan the first time an address is requested,
 * and deleteSample cancels it and removes it.
 */
package app.appstates

import app.asr.feature.AsrDataSourceImpl
import app.bluetooth.device.viewmodel.DeviceListItem
import app.bluetooth.device.SensorRepository
import app.bluetooth.device.TrikotBluetoothDevice
import app.models.SensorScanResult
import app.models.SensorStreams
import b.a.a.m.preferences.SampleRepository
import app.streams.safeCombine
import com.mirego.trikot.bluetooth.g
import com.mirego.trikot.streams.reactive.j

class BluetoothDeviceRepository(
    private val bluetoothManager: g
): SampleRepository {
    /**
     * Binds one address to the shared scan results and owns the cancellable manager that the
     * matching device is opened with.
     */
    class DeviceScan(
        deviceAddress: String,
        scannedBluetoothDevices: f.a.a_2<List<SensorStreams>>,
    ) {
        val address: String = deviceAddress

        private val cancellableManager = b.d.d.f.b.b_2()

        // Connects to the first scanned device with this address once it shows up
        val devices: f.a.a_2<DeviceListItem> = j.h(j.d(
            j.e(
                j.e(
                    j.b(j.e(scannedBluetoothDevices) {
                        // Keeps only entries whose address equals this scan's address; the next
                        // two lambdas test for at least one match and take the first.
                        it.filter { it.address == address }
                    }) { it.count() > 0 }) { it.first() }) { result ->
                val bluetoothDevice = TrikotBluetoothDevice(
                    device = result.openDevice(cancellableManager)
                )
                // The opened device is used twice: directly as sensors, and through its pairing()
                // and receiver() characteristics for AsrDataSourceImpl.
                SensorRepository(
                    sensors = bluetoothDevice,
                    operationManager = AsrDataSourceImpl(
                        asracpCharacteristic = bluetoothDevice.pairing(),
                        asrCharacteristic = bluetoothDevice.receiver(),
                    )
                )
            }),
        )

        /**
         * Cancels the same manager that openDevice received.
         */
        fun cancelScan() {
            cancellableManager.cancel()
        }
    }

    /**
     * True when the set from c() has no LOCATION entry; the BLUETOOTH check below follows the same
     * pattern.
     */
    private val locationPermissionGranted =
        j.e(
            bluetoothManager.c()
        ) { !it.contains(g.a_2.LOCATION) }

    private val bluetoothPermissionGranted =
        j.e(
            bluetoothManager.c()
        ) { !it.contains(g.a_2.BLUETOOTH) }

    private val noMissingPermissions =
        j.e(
            bluetoothManager.c()
        ) { it.isEmpty() }

    private val bluetoothOn =
        j.e(
            bluetoothManager.a()
        ) { it == g.b_2.ON }

    /**
     * Pairs the current state with the empty-set check; unless the state is ON and the check
     * holds, the stream is built from an empty list and no scan is started.
     */
    private val scannedDevices: f.a.a_2<List<SensorStreams>> =
        com.mirego.trikot.streams.reactive.j.n(
            j.a(
                bluetoothManager.a() safeCombine noMissingPermissions,
            )
        ) { (state, permissionsGranted) ->
            if (state == g.b_2.ON && permissionsGranted) {
                // The lambda's parameter is passed to the scan as cancellable, and each raw result
                // is wrapped in SensorScanResult.
                com.mirego.trikot.streams.reactive.d_2 {
                    j.e(
                        bluetoothManager.b(
                            cancellable = it,
                            filterServiceIds = listOf("B42E2248-ADE7-11E4-89D3-123B93F75CBA")
                                .also {
                                    b.d.d.c.b.d_2.a(it)
                                }
                        )
                    ) { scanResults -> scanResults.map { SensorScanResult(it) } }
                }
            } else com.mirego.trikot.streams.reactive.l.a.a(listOf())
        }

    private val deviceScans = b.d.d.c.b.b_2<List<DeviceScan>>(listOf())

    /**
     * Repeated calls with the same address return the same devices stream; a new DeviceScan is
     * appended only when none matches.
     */
    override fun observeSample(address: String): f.a.a_2<DeviceListItem> {
        val scans = deviceScans.b()
        var scan: DeviceScan? = scans.find {
            it.address == address
        }
        if (scan == null) {
            scan = DeviceScan(deviceAddress = address, scannedBluetoothDevices = scannedDevices)
            deviceScans.c(
                scans,
                scans + scan,
            )
        }

        return scan.devices
    }

    override fun observeSyncing(): f.a.a_2<Boolean> {
        return locationPermissionGranted
    }

    override fun observeUploading(): f.a.a_2<Boolean> {
        return bluetoothOn
    }

    override fun observeSamples(): f.a.a_2<List<SensorStreams>> {
        return j.h(scannedDevices)
    }

    /**
     * An unknown address is ignored; otherwise the scan is cancelled before it is removed from the
     * list.
     */
    override fun deleteSample(address: String) {
        val scans = deviceScans.b()
        val scan = scans.find {
            it.address == address
        }
        if (scan != null) {
            scan.cancelScan()
            deviceScans.c(
                scans,
                scans - scan
            )
        }
    }
}
