/*
 * Serializable company data with its device list, a single device, a report job and dataset
 * settings; `devices` defaults to an empty list, other fields to null, and `name` stays mutable.
 */
package app.models.graphql

import app.models.ReportGenerationJob
import kotlinx.serialization.Serializable

@Serializable
data class RemoteCompany(
        val devices: List<RemoteDevice>? = emptyList(),
        val device: RemoteDevice? = null,
        val reportGenerationJob: ReportGenerationJob? = null,
        val datasetSettings: RemoteDatasetMetadataDefaultValues? = null,
        var name: String? = null
)
