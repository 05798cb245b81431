/*
 * Describes a remote device decoded with kotlinx.serialization; timestamps pass through
 * DateSerializer, and absent fields default to no datasets, the current time for insertedAt, and
 * true for isFirstOccurence.
 */
package app.models.graphql

import app.streams.DateSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * latestSampleRecordedAt and ownershipConfirmedAt lack defaults, so by default decoding needs both
 * keys, even when null.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.graphql.RemoteDevice")
data class RemoteDevice(
    val name: String,
    val serialNumber: String,
    val datasetsByExternalIds: List<RemoteDataset> = emptyList(),
    @Serializable(with = DateSerializer::class) val latestSampleRecordedAt: IsoTimestamp?,
    @Serializable(with = DateSerializer::class) val ownershipConfirmedAt: IsoTimestamp?,
    @Serializable(with = DateSerializer::class) val insertedAt: IsoTimestamp = IsoTimestamp.now(),
    @Serializable(with = DateSerializer::class) val calibratedAt: IsoTimestamp? = null,
    @Serializable(with = DateSerializer::class) val calibrationExpiredAt: IsoTimestamp? = null,
    val isFirstOccurence: Boolean = true,
) {
    /**
     * Computed on every read, so it is not serialized; keeps dataset order.
     */
    val datasetExternalIds: List<String>
        get() = this.datasetsByExternalIds.map { it.externalId }
}
