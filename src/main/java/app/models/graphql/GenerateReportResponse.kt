package app.models.graphql

import app.models.ReportGenerationJob
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a partial response still deserializes.
 */
@Serializable
data class GenerateReportResponse(
        override val successful: Boolean? = null,
        override val result: ReportGenerationJob? = null,
        override val messages: List<ValidationMessage>? = null
) : MessageContainer<ReportGenerationJob>()
