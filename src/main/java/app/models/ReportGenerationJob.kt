/*
 * Serializable job record pairing an id and state with a report that defaults to null.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class ReportGenerationJob(
    val id: Int,
    val state: JobState,
    val report: Report? = null
)
