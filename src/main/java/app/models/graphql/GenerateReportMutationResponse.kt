/*
 * Decodes a payload whose generateReport key holds a GenerateReportResponse; with no default, a
 * missing key makes decoding fail.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.graphql.GenerateReportMutationResponse")
data class GenerateReportMutationResponse(
    val generateReport: GenerateReportResponse
)
