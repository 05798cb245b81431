/*
 * Exposes the wrapped SampleRepository's status flags as DeviceStatusApi, handing back each
 * repository stream directly with no mapping or caching.
 */
package app.data.repository

import app.api.DeviceStatusApi
import b.a.a.m.preferences.SampleRepository
import f.a.a_2

class BluetoothStatusRepository(
    private val bluetoothDevicesRepository: SampleRepository
) : DeviceStatusApi {

    override fun isConnected(): a_2<Boolean> {
        return bluetoothDevicesRepository.observeUploading()
    }

    override fun isUploading(): a_2<Boolean> {
        return bluetoothDevicesRepository.observeSyncing()
    }
}
