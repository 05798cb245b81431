package app.model.device

import app.time.IsoTimestamp
import org.reactivestreams.Publisher

/**
 * The dates and running state of one monitor, as its information screen shows them.
 */
interface SyncStatusSource {
    val dateAdded: Publisher<IsoTimestamp>
    val firmwareVersion: Publisher<IsoTimestamp>
    val isRunning: Publisher<Boolean>
    val calibrationDate: Publisher<IsoTimestamp>
    val lastCalibrationStart: Publisher<IsoTimestamp>
    val clock: Publisher<IsoTimestamp>
    val lastCalibrationDate: Publisher<IsoTimestamp>
    val lastCalibrationEnd: Publisher<IsoTimestamp>
}
