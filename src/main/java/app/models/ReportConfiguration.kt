/*
 * Serializable report id with two tokens; decoding fails if any of the three fields is missing.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.ReportConfiguration")
data class ReportConfiguration(
    val reportId: String,
    val accessToken: String,
    val refreshToken: String
)
