/*
 * Serializable report-generation response: nullable success flag, job result and validation
 * messages, each defaulting to null when absent.
 */
package app.models.graphql

import app.models.ReportGenerationJob
import kotlinx.serialization.Serializable

@Serializable
data class GenerateReportResponse(
        val successful: Boolean? = null,
        val result: ReportGenerationJob? = null,
        override val messages: List<ValidationMessage>? = null
) : MessageContainer<ReportGenerationJob>()
