/*
 * Reads a dataset's serial number, calibration expiration date, delay and duration with a single
 * request. Packet payloads build up in buffer until a record header arrives. A header value of
 * zero has the joined bytes decoded into DatasetDefaultMetadata and passed to G, and any other
 * value passes an exception to F. The SetValueCommand request is issued last, after both handlers
 * exist.
 */
package app.bluetooth.asracp

import app.device.codec.concatBytes
import app.device.codec.decodeEncodedByte
import app.device.codec.decodeEncodedFloat
import app.device.codec.extractSerialNumber
import app.device.codec.toCorentiumCalibrationDate
import app.device.codec.toUnsignedInt
import app.device.command.SetValueCommand
import app.dispatch.ImmediateDispatchQueue
import app.concurrent.ByteArrayAccumulator
import app.models.Packet
import app.models.RecordHeader
import async.core.AsyncResult
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j
import kotlin.time.Duration

internal class SerialAndCalibrationFetcher(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val asrNotification: AsyncResult<Packet>,
    private val datasetIndex: Int,
): a_2<DatasetDefaultMetadata>(
    ImmediateDispatchQueue(),
) {
    private val buffer = ByteArrayAccumulator<ByteArray>()

    private fun sendRequest() {
        // Bound to H() rather than to the scope given to I.
        asracpCharacteristic.d().j(H()) {
            it.i(SetValueCommand(datasetIndex).toBytes())
        }
    }

    override fun I(cancellableManager: CancellableScope) {
        asrNotification.j(cancellableManager) { packet ->
            buffer.add(packet.payload)
        }
        asracpNotification.j(cancellableManager) { header ->
            if (header.value != 0.toByte()) {
                F(Exception("Unable to retrieve serial number and calibration date"))
                return@j
            }
            try {
                // Decoding uses only the bytes gathered up to this header.
                val rawData = buffer.values.concatBytes()
                val datasetMetadata = DatasetDefaultMetadata(
                    serialNumber = rawData.extractSerialNumber(),
                    calibrationExpirationDate = rawData.toCorentiumCalibrationDate(),
                    currentDelay = decodeEncodedFloat(rawData[41].toUnsignedInt()),
                    currentDuration = decodeEncodedByte(rawData[42].toUnsignedInt()),
                )
                G(datasetMetadata)
            } catch (e: Throwable) {
                // Unparsable data yields empty default metadata instead of an error
                G(DatasetDefaultMetadata(
                    serialNumber = "",
                    calibrationExpirationDate = CalibrationDateFetcher.defaultDate,
                    currentDelay = Duration.ZERO,
                    currentDuration = Duration.ZERO,
                ))

            }
        }
        // Called only after both handlers above are registered.
        sendRequest()
    }
}
