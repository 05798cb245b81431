/*
 * Serializable wrapper whose sendReportByEmail field has no default, so decoding fails when it is
 * missing.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class SendReportMutationResponse(
    val sendReportByEmail: SendReportByEmailResponse
)
