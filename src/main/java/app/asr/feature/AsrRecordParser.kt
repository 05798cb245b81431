/*
 * Builds a Packet from raw bytes and rewraps any Exception as StreamsProcessorException, keeping
 * the cause.
 */
package app.asr.feature

import app.models.Packet
import com.mirego.trikot.streams.reactive.StreamsProcessorException

internal object AsrRecordParser : Function1<ByteArray, Packet> {
  override fun invoke(data: ByteArray): Packet = try {
    Packet(data)
  } catch (thrown: Exception) {
    throw StreamsProcessorException(cause = thrown)
  }
}
