/*
 * Sends report-related GraphQL operations through graphqlPublisherFactory, each with
 * headerProvider. uploadSamples runs SendReportEmailMutation and yields its successful flag, while
 * getSampleByName runs GenerateReportMutation and getSampleById runs ReportJobQuery, both yielding
 * a ReportJob. Each method calls d() on the new publisher before attaching a result mapper and an
 * error mapper, and every mapper returns a DataResult with false as its first argument.
 */
package app.device.graphql

import app.models.ReportGenerationJob as ReportJob
import app.models.graphql.DataResponse
import app.models.graphql.GenerateReportMutationResponse
import app.models.graphql.InvalidTokenHolder
import app.models.graphql.SendReportMutationResponse
import app.models.graphql.ViewerResponse
import app.graphql.mutation.GenerateReportMutation
import app.graphql.mutation.SendReportEmailMutation
import app.network.device.ReportJobQuery
import app.device.remote.SampleSource
import com.mirego.trikot.http.c_2
import com.mirego.trikot.streams.reactive.j
import core.data.DataResult
import async.core.AsyncResult

class ReportNetworkRepository(
    private val graphqlPublisherFactory: b.d.d.d.d_2,
    private val headerProvider: c_2
) : SampleSource {
    override fun uploadSamples(
        reportId: String,
        recipientEmails: List<String>,
        sendCopy: Boolean,
        customMessage: String,
        notify: Boolean,
    ): AsyncResult<DataResult<Boolean>> {

        // All five arguments go straight into the mutation; none is checked or altered here.
        val publisher = graphqlPublisherFactory.a(
            SendReportEmailMutation(reportId, recipientEmails, sendCopy, customMessage, notify),
            headerProvider
        )
        publisher.d()
        return j.g(j.e(publisher, SendReportResultMapper), SendReportErrorMapper)
    }

    /**
     * This runs GenerateReportMutation, not a query. The ReportJob is read from
     * generateReport.result.
     */
    override fun getSampleByName(reportId: String): AsyncResult<DataResult<ReportJob>> {
        val publisher = graphqlPublisherFactory.a(
            GenerateReportMutation(reportId),
            headerProvider
        )
        publisher.d()
        return j.g(j.e(publisher, ReportDetailMapper), ReportErrorMapper)
    }

    /**
     * Unlike the other two methods, this one also wraps its chain in j.h, and its success mapping
     * can still yield an error when viewer is null.
     */
    override fun getSampleById(id: Int): AsyncResult<DataResult<ReportJob>> {
        val publisher = graphqlPublisherFactory.a(ReportJobQuery(id), headerProvider)
        publisher.d()
        // Only this method also passes DataResult(true, null, null) into its chain. The two mutation
        // methods do not.
        return j.h(j.i(j.g(j.e(publisher, MessageDetailMapper), ErrorStateMapper), DataResult(true, null, null)))
    }

    /**
     * When viewer is null, the result carries InvalidTokenHolder.invalidToken as its error and
     * null data. Otherwise the data is the company's report generation job.
     */
    object MessageDetailMapper : (DataResponse<ViewerResponse>) -> DataResult<ReportJob> {
        /**
         * result.data is read without a null check, so only a missing viewer is mapped to
         * InvalidTokenHolder.invalidToken.
         */
        override fun invoke(result: DataResponse<ViewerResponse>): DataResult<ReportJob> =
            result.data.viewer?.let { viewer ->
                DataResult<ReportJob>(false, viewer.company.reportGenerationJob, null)
            } ?: DataResult<ReportJob>(false, null, InvalidTokenHolder.invalidToken)
    }

    /**
     * Turns any Throwable from the job query into a result with null data; it has the same shape
     * as ReportErrorMapper but serves getSampleById.
     */
    object ErrorStateMapper : (Throwable) -> DataResult<ReportJob> {
        override fun invoke(error: Throwable): DataResult<ReportJob> = DataResult(false, null, error)
    }

    object ReportDetailMapper : (DataResponse<GenerateReportMutationResponse>) -> DataResult<ReportJob> {
        /**
         * The data is generateReport.result as returned, with a null error.
         */
        override fun invoke(result: DataResponse<GenerateReportMutationResponse>) =
            DataResult<ReportJob>(false, result.data.generateReport.result, null)
    }

    object ReportErrorMapper : (Throwable) -> DataResult<ReportJob> {
        override fun invoke(error: Throwable): DataResult<ReportJob> = DataResult(false, null, error)
    }

    /**
     * The data is the sendReportByEmail.successful flag, so a false flag is returned as data
     * rather than as an error.
     */
    object SendReportResultMapper : (DataResponse<SendReportMutationResponse>) -> DataResult<Boolean> {
        override fun invoke(result: DataResponse<SendReportMutationResponse>) =
            DataResult<Boolean>(false, result.data.sendReportByEmail.successful, null)
    }

    /**
     * Any Throwable from the send mutation becomes a result with null data.
     */
    object SendReportErrorMapper : (Throwable) -> DataResult<Boolean> {
        override fun invoke(error: Throwable): DataResult<Boolean> = DataResult(false, null, error)
    }
}
