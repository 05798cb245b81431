/*
 * Builds a RecordHeader from raw bytes and rewraps any Exception as StreamsProcessorException,
 * keeping the cause.
 */
package app.asr.feature

import app.models.RecordHeader
import com.mirego.trikot.streams.reactive.StreamsProcessorException

internal object AsracpPacketParser : Function1<ByteArray, RecordHeader> {
  override fun invoke(data: ByteArray): RecordHeader = try {
    RecordHeader(data)
  } catch (thrown: Exception) {
    throw StreamsProcessorException(cause = thrown)
  }
}
