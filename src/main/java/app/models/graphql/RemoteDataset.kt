/*
 * Models a dataset record for kotlinx.serialization, with custom serializers for its start
 * timestamp and its measurement type.
 */
package app.models.graphql

import app.models.DatasetMeasurementType
import app.streams.DateSerializer
import app.streams.DatasetMeasurementTypeSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.Serializable

/**
 * Only startedAt and externalId must be present when decoding, since every other property defaults
 * to null.
 */
@Serializable
data class RemoteDataset(
    @Serializable(with = DateSerializer::class)
    val startedAt: IsoTimestamp,
    val externalId: String,
    val comment: String? = null,
    val name: String? = null,
    val metadata: RemoteDatasetMetaData? = null,
    @Serializable(with = DatasetMeasurementTypeSerializer::class)
    val datasetType: DatasetMeasurementType? = null,
    val samples: List<RemoteSampleInput>? = null,
)
