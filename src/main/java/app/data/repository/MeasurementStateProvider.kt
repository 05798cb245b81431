/*
 * Tracks dataset download progress for the device at an address. Each device value starts a new
 * DeviceAnalysisInteractor whose states become success Results, and switchMap drops the previous
 * interactor's stream. Each state is then combined with the device's connection flag while its
 * progress is below 1 or absent, and errors become failure Results.
 */
package app.data.repository

import app.analysis.DeviceAnalysisInteractor
import app.api.ReportPageApi
import app.api.Result
import b.a.a.m.preferences.SampleRepository
import app.device.source.DatasetRepository
import app.device.source.SamplingRepository
import app.device.source.UploadQueue
import app.device.remote.DeviceSamplingSource
import app.model.device.DownloadDatasetsProgress
import app.model.device.DownloadDatasetsProgress.DownloadDatasetsState
import app.streams.combineWith1
import com.mirego.trikot.streams.reactive.a
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.onErrorReturn
import com.mirego.trikot.streams.reactive.p
import com.mirego.trikot.streams.reactive.startWith
import com.mirego.trikot.streams.reactive.switchMap
import kotlin.time.Duration.Companion.seconds
import org.reactivestreams.Publisher

/**
 * The four local and remote repositories only pass through to each DeviceAnalysisInteractor.
 */
class MeasurementStateProvider(
    private val bluetoothDevicesRepository: SampleRepository,
    private val localDevicesRepository: UploadQueue,
    private val localDatasetRepository: DatasetRepository,
    private val localSamplingRepository: SamplingRepository,
    private val remoteDevicesRepository: DeviceSamplingSource
) : ReportPageApi {
    /**
     * How long the progress may go without a new value before p ends it in a time-out.
     */
    private val samplingPeriod = 45.seconds

    override fun getReportPage(
        address: String,
        maxDatasets: Int
    ): Publisher<Result<DownloadDatasetsProgress>> {
        // Observed by both the progress and the connection status streams
        val deviceStream = bluetoothDevicesRepository.observeSample(address).d().h()
        // The first value is FETCHING_SERIAL_NUMBER at progress 0, which is seen before any
        // interactor state arrives.
        return deviceStream
            .switchMap { device ->
                DeviceAnalysisInteractor(
                    device,
                    localDevicesRepository,
                    localDatasetRepository,
                    localSamplingRepository,
                    remoteDevicesRepository,
                    maxDatasets
                ).state.map(StateWrapper())
            }
            .h()
            .startWith(Result.factory.success(DownloadDatasetsProgress(DownloadDatasetsState.FETCHING_SERIAL_NUMBER, 0f)))
            .switchMap { state: Result<DownloadDatasetsProgress> ->
                val isConnected = deviceStream
                    .switchMap(ConnectionStatusSelector()).startWith(true)

                // isConnected starts as true and then follows the latest device's isSelected flag.
                // StateExtractor drops that flag again, so the flag itself never becomes part of
                // the emitted value. A state at progress 0.5 takes this path and a state at 1 goes
                // out directly; a state with no value also takes this path.
                val samples = l.a.a(state).combineWith1(isConnected)
                    .p(samplingPeriod)
                    .map(StateExtractor())
                    .a()

                // Once the download is complete the state is emitted as is
                state.value?.let { progress -> if (progress.progress < 1) samples else state.b() } ?: samples
            }
            .onErrorReturn(ErrorStateMapper())
    }
}
