/*
 * Describes one report-configuration analytics event as a serializable record.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The strings default to empty and the ids and timestamp to null, so payloads missing those keys
 * still decode.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.ReportConfigurationAnalyticsEvent")
data class ReportConfigurationAnalyticsEvent(
    val event: String = "",
    val reportConfigurationAction: String = "",
    val timestamp: Long? = null,
    val userId: Int? = null,
    val companyId: Int? = null,
    val datasetId: Int? = null
)
