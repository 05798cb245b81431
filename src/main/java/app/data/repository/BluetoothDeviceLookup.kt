package app.data.repository

import app.api.DatasetApi
import app.api.Result
import app.model.device.DeviceSettingsStore
import app.device.detail.DeviceSettingsViewModel
import app.scope.Scopes
import b.a.a.m.preferences.SampleRepository
import com.mirego.trikot.streams.reactive.j
import org.reactivestreams.Publisher

/**
 * Looks up a bluetooth device model by its address.
 */
class BluetoothDeviceLookup(
        private val bluetoothDevicesRepository: SampleRepository
) : DatasetApi {
    override fun getDataset(address: String): Publisher<Result<DeviceSettingsStore>> {
        // Samples become Result.Success wrapping a DeviceSettingsViewModel, and errors become
        // Result.Error values instead of failing the stream. Result.Loading is passed as the last
        // argument of the outer call.
        return j.i(
                j.g(
                        j.h(
                                j.m(
                                        j.e(bluetoothDevicesRepository.observeSample(address)) { device ->
                                            Result.Success<DeviceSettingsStore>(DeviceSettingsViewModel(device))
                                        },
                                        Scopes.ioScope
                                )
                        )
                ) { error ->
                    Result.Error(error)
                },
                Result.Loading()
        )
    }

    /**
     * Deletes by the same address that getDataset uses as its key.
     */
    override fun deleteDataset(address: String) {
        bluetoothDevicesRepository.deleteSample(address)
    }
}
