/*
 * Serializable report holder whose PDF URL decodes as null when absent.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.Report")
data class Report(
    val pdfFileUrl: String? = null
)
