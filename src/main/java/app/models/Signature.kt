/*
 * Serializable holder for two URL strings, signed_url and url.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Signature(
    val signed_url: String,
    val url: String,
)
