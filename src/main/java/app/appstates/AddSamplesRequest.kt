/*
 * Serializable payload that pairs a device serial number with its samples and a submission
 * timestamp, written through DateSerializer.
 */
package app.appstates

import app.models.Sample
import app.streams.DateSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.gauges.repositories.impl.AddSamplesRequest")
data class AddSamplesRequest(
    val serialNumber: String,
    val samples: List<Sample>,
    @Serializable(with = DateSerializer::class)
    val submitted: IsoTimestamp
)
