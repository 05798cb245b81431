/*
 * Presents one recorded dataset as a DeviceTestSession. Its state, progress and elapsed time come
 * from the dataset's record count and from its metadata's durationCodeUInt. Its labels come from
 * the remote dataset when one exists and from the local metadata otherwise. The record count and
 * metadata make up samples, which is paired with the dataset date in progressSamples. State and
 * startDate read progressSamples, and the duration-based values read samples. commentStatus is
 * fixed once, at construction, from the constructor arguments.
 */
package app.device.detail

import app.bluetooth.asracp.CalibrationDateFetcher
import app.model.device.DeviceTestSession
import app.model.device.DeviceTestSession.TestCommentStatus
import app.model.device.DeviceTestSession.TestSessionState
import app.models.Dataset
import app.models.DatasetMeasurementType
import app.models.DatasetSampling
import app.models.DatasetStatistics
import app.models.graphql.RemoteDataset
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.p.c
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.hours

internal class DatasetTestItem(
  dataset: Dataset,
  sampling: DatasetSampling,
  remoteDataset: RemoteDataset?,
  unsubmitted: Boolean,
  allowCompletion: Boolean
): DeviceTestSession {

  private val samples = c(
    dataset.numberOfRecords.b(),
    dataset.datasetMetaData.b()
  ).h()

  private val progressSamples = c(
    dataset.date.b(),
    samples
  )

  override val state = progressSamples.e { (date, sample) ->
    val count = sample?.first ?: 0
    // Planned length in whole hours, rounded. Missing metadata or a missing duration gives 0,
    // which makes the session count as not running.
    val total = sample?.second?.durationCodeUInt?.toDouble(kotlin.time.DurationUnit.HOURS)?.roundToInt() ?: 0
    // A dataset dated CalibrationDateFetcher.defaultDate counts as preparing.
    val preparing = date == CalibrationDateFetcher.defaultDate
    val running = total > 0
    // Branches are tried in order, and allowCompletion false yields COMPLETED whatever the counts.
    // Otherwise, 48 records of a 48-hour duration is COMPLETED. 10 of 48 with the default date is
    // PREPARING_TESTS_SAMPLES, and 10 of 48 with another date is RUNNING_TEST.
    when {
      (count == total && running) || !allowCompletion -> TestSessionState.COMPLETED
      preparing && running -> TestSessionState.PREPARING_TESTS_SAMPLES
      preparing -> TestSessionState.PREPARING_IDLE_SAMPLES
      running -> TestSessionState.RUNNING_TEST
      else -> TestSessionState.IDLE
    }
  }

  override val radonMeasurement = DatasetStatistics(sampling.entries)

  override val startDate = progressSamples.e { (date, _) ->
    date!!
  }

  private val timeline = samples.e { (count, sample) ->
    val length = sample?.durationCodeUInt?.toDouble(kotlin.time.DurationUnit.HOURS)?.roundToInt() ?: 0
    val total = length - (count ?: 0)
    total
  }

  /**
   * Takes one hour per record off the planned duration, so 48 hours with 10 records gives 38
   * hours. A missing duration gives zero.
   */
  override val elapsedDuration = samples.e { (count, sample) ->
    val length = sample?.durationCodeUInt?.minus((count ?: 0).hours) ?: 0.hours
    length
  }

  /**
   * The remote dataset type wins over the local metadata type, with NONE as the last fallback.
   */
  override val measurementType = (remoteDataset?.datasetType
    ?: dataset.datasetMetaData.measurementType
    ?: DatasetMeasurementType.NONE)
    .b()

  /**
   * Records divided by unrounded planned hours, so 12 records of a 48-hour duration gives 0.25. A
   * missing duration gives 0.
   */
  override val progress = samples.e { (count, sample) ->
    sample?.durationCodeUInt?.toDouble(kotlin.time.DurationUnit.HOURS)?.let { total ->
      (count ?: 0).toFloat() / total.toFloat()
    } ?: 0f
  }

  /**
   * A remote name takes precedence over the local metadata name.
   */
  override val name = (remoteDataset?.name
    ?: dataset.datasetMetaData.datasetName)
    .b()

  override val customerName = (remoteDataset?.metadata?.customer?.name
    ?: dataset.datasetMetaData.customer.name
    ?: "")
    .b()

  override val tampered = dataset.potentialTampering
    .b()

  /**
   * The first match wins. Any remote dataset means COMMENTED even when unsubmitted is true. Local
   * metadata with a type that is neither null nor NONE is UNCOMMENTED, and the rest is
   * MISSING_METADATA.
   */
  override val commentStatus = when {
    remoteDataset != null -> TestCommentStatus.COMMENTED
    unsubmitted -> TestCommentStatus.UNSUBMITTED_COMMENT
    dataset.datasetMetaData.measurementType != null &&
      dataset.datasetMetaData.measurementType != DatasetMeasurementType.NONE -> TestCommentStatus.UNCOMMENTED
    else -> TestCommentStatus.MISSING_METADATA
  }

}
