/*
 * Fetches sensor samples from startIndex in steps. Each SetPairCommand names a target level,
 * starting at 0, and each asracpNotification reply with a zero status asks for the next level: 1
 * to 5, then 14. Meanwhile, packets from asrNotification are gathered per channel. On the level-14
 * reply, SensorDataParser turns the first channel-0 packet and those bytes into the
 * DatasetSampling given to G.
 */
package app.bluetooth.asracp

import app.device.command.SetPairCommand
import app.dispatch.ImmediateDispatchQueue
import app.concurrent.ExecutableTracker
import app.models.DatasetSampling
import app.models.Packet
import app.models.RecordHeader
import app.scope.cancel.CancellableScope
import app.sensor.asr.parse.SensorDataParser
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j
import async.core.AsyncResult

internal class SampleStreamer(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val asrNotification: AsyncResult<Packet>,
    private val startIndex: Int
) : a_2<DatasetSampling>(ImmediateDispatchQueue()) {

    companion object {
        /**
         * Given to G when no channel-0 packet was seen or when parsing throws, so a failed parse
         * yields a sampling with no entries rather than an error.
         */
        val emptyResult = DatasetSampling(emptyList())
    }

    // Current Values
    private val lastNotification = ExecutableTracker<Packet?>(null)
    private val samplesByIndex = ExecutableTracker<Map<Int, ByteArray>>(HashMap())

    override fun I(cancellableManager: CancellableScope) {
        asrNotification.j(cancellableManager) { packet ->
            // Remember the first packet received on channel 0
            if (packet.channel == 0.toByte() && this.lastNotification.value == null) {
                // Using null as the expected value means only the first channel-0 packet is kept
                // as the parser's reference packet.
                this.lastNotification.compareAndSet(null, packet)
            }

            // Keep track of the samples
            if (packet.payload.size > 0) {
                val samples = samplesByIndex.value
                samples.toMutableMap().let { updatedSamplesByIndex ->
                    updatedSamplesByIndex[packet.channel.toInt()] =
                        updatedSamplesByIndex[packet.channel.toInt()]?.plus(packet.payload) ?: packet.payload
                    // The map is copied, and the copy is stored against the map read above. For
                    // example, channel 2 holding [1, 2] plus payload [3] becomes [1, 2, 3].
                    samplesByIndex.compareAndSet(samples, updatedSamplesByIndex)
                }
            }
        }

        asracpNotification.j(cancellableManager) { recordHeader ->
            when {
                recordHeader.value != 0.toByte() -> {
                    F(IllegalStateException("Error when retrieving samples"))
                }

                // Each reply at levels 0 to 4 asks for one level more, so a level-3 reply sends
                // SetPairCommand(startIndex, 4).
                recordHeader.level < 5 -> {
                    sendSampleRequest(startIndex, recordHeader.level + 1)
                }

                recordHeader.level == 5.toByte() -> {
                    // After level 5 the request jumps straight to 14. Replies at levels 6 to 13,
                    // or above 14, match no branch and send nothing.
                    sendSampleRequest(startIndex, 14)
                }

                recordHeader.level == 14.toByte() -> {
                    lastNotification.value?.let { lastNotification ->
                        try {
                            G(SensorDataParser(lastNotification, samplesByIndex.value).toResult())
                        } catch (e: Throwable) {
                            G(emptyResult)
                        }
                    } ?: G(emptyResult)
                }
            }
        }

        sendSampleRequest(startIndex, 0)
    }

    private fun sendSampleRequest(from: Int, to: Int) {
        asracpCharacteristic.d().j(H()) { characteristic ->
            characteristic.i(SetPairCommand(from, to).toBytes())
        }
    }
}
