/*
 * Adapts a local device list item and an optional remote device into a SyncStatusSource. The
 * ownership and calibration dates fall back to CalibrationDateFetcher.defaultDate when the remote
 * device or its field is absent. Firmware, clock and calibration expiry always come from the local
 * device.
 */
package app.device.detail

import app.bluetooth.asracp.CalibrationDateFetcher
import app.bluetooth.device.viewmodel.DeviceListItem
import app.model.device.SyncStatusSource
import app.models.DatasetMeasurementType
import app.models.DatasetMetaData
import app.models.graphql.RemoteDevice
import com.mirego.trikot.streams.reactive.a
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.n
import kotlin.time.Duration.Companion.days

internal class DeviceTestStreams(
  cymetorDevice: DeviceListItem,
  remoteDevice: RemoteDevice?
): SyncStatusSource {

  /**
   * Uses the metadata of the first dataset, or a new DatasetMetaData when the list has no
   * datasets.
   */
  private val samples = cymetorDevice.datasets.n { item ->
    item.firstOrNull()?.metadata ?: DatasetMetaData().a()
  }.h()

  override val dateAdded = (remoteDevice?.ownershipConfirmedAt ?: CalibrationDateFetcher.defaultDate).b()

  override val firmwareVersion = cymetorDevice.firmwareVersion

  /**
   * Running means the first dataset's measurement type is anything other than NONE, and a null
   * type counts as running too.
   */
  override val isRunning = samples.e { it.measurementType != DatasetMeasurementType.NONE }

  override val calibrationDate = (remoteDevice?.calibrationExpiredAt ?: CalibrationDateFetcher.defaultDate).b()

  override val lastCalibrationStart = (remoteDevice?.calibratedAt ?: CalibrationDateFetcher.defaultDate).b()

  override val clock = cymetorDevice.deviceDate

  override val lastCalibrationDate = cymetorDevice.calibrationExpirationDate

  /**
   * Offsets the local calibration expiration date by minus 365 days.
   */
  override val lastCalibrationEnd = cymetorDevice.calibrationExpirationDate.e { it.plusMillis((-365).days) }

}
