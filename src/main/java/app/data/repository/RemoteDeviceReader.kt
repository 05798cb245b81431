/*
 * Reads a device's remote settings from the storage source by serial number.
 */
package app.data.repository

import app.api.DeviceSettingsApi
import app.models.graphql.RemoteConnectedDevice
import app.device.remote.DeviceStorageSource
import com.mirego.trikot.streams.reactive.j
import org.reactivestreams.Publisher

class RemoteDeviceReader(
    private val remoteDeviceRepository: DeviceStorageSource
) : DeviceSettingsApi {
    override fun getDeviceSettings(serialNumber: String): Publisher<RemoteConnectedDevice> {
        return j.e(remoteDeviceRepository.getDevice(serialNumber)) { remoteConnectedDeviceDataSource ->
            val remoteConnectedDevice = remoteConnectedDeviceDataSource.result
            // When the datasource holds no result, RemoteConnectedDevice(false) is emitted
            // instead, so subscribers never get null.
            remoteConnectedDevice ?: RemoteConnectedDevice(false)
        }
    }
}
