/*
 * Serializable summary of one recorded dataset, with derived durations and a check for flagged
 * measurement issues; both timestamps go through DateSerializer.
 */
package app.models

import app.streams.DateSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.milliseconds

/**
 * @param durationMs This is the duration of the record spanned in milliseconds
 */
@OptIn(ExperimentalTime::class)
@Serializable
@SerialName("com.cymetor.corentium.models.Dataset")
data class Dataset(
    @Serializable(with = DateSerializer::class)
    val date: IsoTimestamp,
    val datasetMetaData: DatasetMetaData,
    val numberOfRecords: Int,
    val durationMs: Long,
    val potentialTampering: Boolean,
    @Serializable(with = DateSerializer::class)
    val deviceCalibrationExpiresAt: IsoTimestamp,
    val isCompleted: Boolean = true,
) {

    /**
     * Falls back to zero when the metadata holds no duration code.
     */
    val metadataValue: Duration get() = datasetMetaData.durationCodeUInt ?: 0.milliseconds
    val duration: Duration get() = durationMs.milliseconds

    /**
     * True only when the metadata reports no measurement type or explicitly NONE.
     */
    val hasNoIssues get() = datasetMetaData.measurementType == null || datasetMetaData.measurementType == DatasetMeasurementType.NONE
}
