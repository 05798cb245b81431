/*
 * Serializable email-send outcome holding a nullable success flag and messages, typed
 * MessageContainer<Any> with no result field.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class SendReportByEmailResponse(
    val successful: Boolean? = null,
    override val messages: List<ValidationMessage>? = null
) : MessageContainer<Any>()
