/*
 * Stores an IsoTimestamp as a string under the descriptor name Date: serialize writes the output
 * of format() and deserialize rebuilds the value with IsoTimestamp.parse.
 */
package app.streams

import app.time.IsoTimestamp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<IsoTimestamp> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: IsoTimestamp) {
        encoder.encodeString(value.format())
    }

    override fun deserialize(decoder: Decoder): IsoTimestamp {
        // Reading back what serialize wrote works only if parse accepts every string that format
        // produces.
        return IsoTimestamp.parse(decoder.decodeString())
    }
}
