/*
 * Resolves a report by name into a DatasetLink, driven by a TickCounter of one second combined
 * with the lookup by name. For each combined value, switchMap replaces any earlier lookup by job
 * id with a new one. Loading and unfinished jobs give cancelled Results, completion gives a
 * success that wraps ReportPreviewImpl, and errors give failures.
 */
package app.data.repository

import core.data.value
import app.api.DeviceInfoApi
import app.api.Result
import app.device.remote.SampleSource
import app.model.device.DatasetLink
import app.device.detail.ReportPreviewImpl
import app.models.JobState
import app.streams.TickCounter
import app.streams.combineWith1
import com.mirego.trikot.streams.reactive.a
import com.mirego.trikot.streams.reactive.onErrorReturn
import com.mirego.trikot.streams.reactive.startWith
import com.mirego.trikot.streams.reactive.switchMap
import kotlin.time.Duration.Companion.seconds
import org.reactivestreams.Publisher

class ReportProvider(private val remoteReportRepository: SampleSource) : DeviceInfoApi {
    override fun getDeviceInfo(reportId: String): Publisher<Result<DatasetLink>> {
        // Polls the report generation job until it completes or fails
        val ticker = TickCounter(1.seconds)
        return ticker.combineWith1(
            remoteReportRepository.getSampleByName(reportId)
        ).switchMap { (_, result) ->
            when {
                // A loading lookup by name emits cancelled and starts no lookup by id.
                result.isLoading -> Result.factory.cancelled<DatasetLink>().a()
                result.value != null -> {
                    val reportJob = result.value!!
                    // Uses the id of the job found by name, not the reportId passed in.
                    remoteReportRepository.getSampleById(reportJob.id)
                        .switchMap { reportResult ->
                            when {
                                reportResult.isLoading -> Result.factory.cancelled<DatasetLink>().a()
                                reportResult.value != null -> {
                                    val report = reportResult.value!!
                                    // Any state other than COMPLETED emits cancelled and leaves
                                    // the ticker running, so a later tick queries again.
                                    when (report.state) {
                                        JobState.COMPLETED -> {
                                            // Cancelling first stops further ticks, so no new
                                            // lookup replaces this success.
                                            ticker.cancel()
                                            val reportData = reportResult.value!!.report!!
                                            Result.factory.success<DatasetLink>(
                                                ReportPreviewImpl(reportData)
                                            ).a()
                                        }
                                        else -> Result.factory.cancelled<DatasetLink>().a()
                                    }
                                }
                                // This branch is reached only when there is no value; the error is
                                // passed on and ticking stops.
                                reportResult.error != null -> {
                                    ticker.cancel()
                                    Result.factory.failure<DatasetLink>(
                                        reportResult.error!!
                                    ).a()
                                }
                                else -> Result.factory.failure<DatasetLink>(Exception()).a()
                            }
                        }
                }
                // An error from the lookup by name stops the ticker in the same way.
                result.error != null -> {
                    ticker.cancel()
                    Result.factory.failure<DatasetLink>(result.error!!).a()
                }
                else -> Result.factory.failure<DatasetLink>(Exception()).a()
            }
        }.onErrorReturn { error ->
            ticker.cancel()
            // Any error thrown in the chain stops the ticker and then becomes a failure Result.
            Result.factory.failure(error)
        }.startWith(Result.factory.cancelled())
    }
}
