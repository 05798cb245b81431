package app.data.repository

import app.api.MeasurementValueApi
import app.api.Result
import app.device.remote.DeviceStorageSource
import app.device.source.DeviceSource
import b.a.a.m.preferences.SampleRepository
import com.mirego.trikot.streams.reactive.filter
import com.mirego.trikot.streams.reactive.just
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.onErrorReturn
import com.mirego.trikot.streams.reactive.switchMap
import org.reactivestreams.Publisher

/**
 * Uploads the newest firmware to the monitor at the given address and emits the upload's
 * progress (0 to 1); once done, the service learns the monitor's new firmware version. Any error
 * ends it with a failure result.
 */
class FirmwareUpdateUseCase(
    private val bluetoothDevicesRepository: SampleRepository,
    private val firmwareRepository: DeviceSource,
    private val remoteDeviceRepository: DeviceStorageSource
) : MeasurementValueApi {
    override fun getMeasurementValue(key: String, preference: String): Publisher<Result<Float>> =
        bluetoothDevicesRepository.observeSample(key).switchMap { device ->
            firmwareRepository.getDevice().filter { it.data != null }.switchMap { firmware ->
                device.updateFirmware(firmware.data!!).switchMap { progress ->
                    if (progress < 1) progress.just()
                    else remoteDeviceRepository.hasSamplingForDate(preference, firmware.data.source).map { progress }
                }
            }
        }
            .map { Result.factory.success(it) }
            .onErrorReturn { Result.factory.failure(it) }
}
