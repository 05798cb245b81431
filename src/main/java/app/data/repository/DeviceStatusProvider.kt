/*
 * Pairs the local sample observed at a physical address with the remote samplings fetched by
 * serial number, and maps each pair to a Result. The stream opens with a cancelled Result and
 * turns later errors into a failure Result.
 */
package app.data.repository

import app.api.ReportApi
import app.api.Result
import b.a.a.m.preferences.SampleRepository
import app.device.remote.DeviceStorageSource
import app.model.device.SyncStatusSource
import app.streams.combineWith1
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.onErrorReturn
import com.mirego.trikot.streams.reactive.startWith
import org.reactivestreams.Publisher

class DeviceStatusProvider(
    private val remoteDeviceRepository: DeviceStorageSource,
    private val bluetoothDevicesRepository: SampleRepository
) : ReportApi {
    override fun getReport(
        serialNumber: String,
        physicalAddress: String
    ): Publisher<Result<SyncStatusSource>> = bluetoothDevicesRepository.observeSample(physicalAddress)
        .combineWith1(
            remoteDeviceRepository.getSamplings(serialNumber).onErrorReturn(ErrorMapper())
        )
        .map(StateMapper())
        .h()
        .onErrorReturn(FailureMapper())
        .startWith(Result.factory.cancelled())
}
