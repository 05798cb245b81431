/*
 * Wraps a mutation reply whose createDataset field has no default, so decoding fails if it is
 * missing.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.graphql.CreateDatasetMutationResponse")
data class CreateDatasetMutationResponse(
    val createDataset: CreateDatasetResponse
)
