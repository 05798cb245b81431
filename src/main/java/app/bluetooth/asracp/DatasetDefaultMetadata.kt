/*
 * Holds one dataset's serial number, calibration expiration date, delay and duration together.
 */
package app.bluetooth.asracp

import app.time.IsoTimestamp
import kotlin.time.Duration

data class DatasetDefaultMetadata(
    val serialNumber: String,
    val calibrationExpirationDate: IsoTimestamp,
    val currentDelay: Duration,
    val currentDuration: Duration,
)
