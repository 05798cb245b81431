/*
 * Holds the outcome of creating a dataset: every field defaults to null, so JSON with missing keys
 * still decodes, and its messages fulfil MessageContainer.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.graphql.CreateDatasetResponse")
data class CreateDatasetResponse(
    val successful: Boolean? = null,
    val result: RemoteDataset? = null,
    override val messages: List<ValidationMessage>? = null
) : MessageContainer<RemoteDataset>()
