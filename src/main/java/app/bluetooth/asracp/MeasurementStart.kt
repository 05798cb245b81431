/*
 * Starts a device measurement. With metadata, a MetaDataUpload runs first and the measurement
 * follows it; without metadata, the measurement starts at once. Starting means listening for
 * ASRACP notifications and writing a ScheduleCommand built from the two flags, the interval and
 * the duration; a zero reply passes true to G, and any other reply goes to F.
 */
package app.bluetooth.asracp

import app.device.command.ScheduleCommand
import app.models.DatasetMetaData
import app.models.RecordHeader
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import kotlin.time.Duration
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class MeasurementStart(
    private val asracpCharacteristic: f.a.a_2<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: f.a.a_2<RecordHeader>,
    private val metaData: DatasetMetaData?,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val interval: Duration,
    private val duration: Duration
) :
    com.mirego.trikot.streams.reactive.executable.a_2<Boolean>(b.d.d.c.b.e.d_2()) {

    private fun startMeasurement() {
        // Uses H() rather than the manager given to I, so both the listener and the write below
        // are tied to H().
        asracpNotification.j(H()) {
            // Char.MIN_VALUE.code is 0, so only a reply byte of 0 counts as success; 1 and -1 both
            // fail.
            if (it.value != Char.MIN_VALUE.code.toByte()) {
                F(Exception("Unable to start measurement"))
            } else
                G(true)
        }
        asracpCharacteristic.d().j(H()) {
            it.i(
                ScheduleCommand(
                    firstFlag,
                    secondFlag,
                    interval,
                    duration
                ).toBytes()
            )
        }
    }

    // Metadata is written first; the measurement starts once that upload completes.
    private fun uploadMetaData(metaData: DatasetMetaData, cancellableManager: b.d.d.f.b.b_2) {
        val upload: com.mirego.trikot.streams.reactive.executable.a_2<Boolean> =
            MetaDataUpload(asracpCharacteristic, asracpNotification, metaData)

        upload.d()
        upload.l(
            cancellableManager, {},
            { F(it) }) {
            startMeasurement()
        }
    }

    override fun I(cancellableManager: b.d.d.f.b.b_2) {
        // A null metaData skips the upload entirely.
        metaData?.let {
            uploadMetaData(it, cancellableManager)
        } ?: run { startMeasurement() }
    }
}
