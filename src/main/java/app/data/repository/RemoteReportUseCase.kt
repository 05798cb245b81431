/*
 * Submits a report by forwarding every argument to uploadSamples and mapping each DataResult it
 * emits to a Result through ReportResultMapper. In that mapping, a loading state becomes
 * Result.cancelled().
 */
package app.data.repository

import app.api.ReportSubmitApi
import app.api.Result
import app.device.remote.SampleSource
import com.mirego.trikot.streams.reactive.j
import org.reactivestreams.Publisher

class RemoteReportUseCase(
	private val remoteReportRepository: SampleSource
) : ReportSubmitApi {

	override fun submitReport(
		reportId: String,
		recipientEmails: List<String>,
		includeData: Boolean,
		customMessage: String,
		notifyRecipients: Boolean
	): Publisher<Result<Boolean>> =
		j.i(
			j.h(
				j.n(
					remoteReportRepository
						.uploadSamples(reportId, recipientEmails, includeData, customMessage, notifyRecipients),
					ReportResultMapper.invoke
				)
			),
			Result.cancelled()
		)
}
