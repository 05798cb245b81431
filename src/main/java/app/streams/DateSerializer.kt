package app.streams

import common.foundation.time.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    /**
     * Written as ISO 8601 in UTC. DATE_PARSER must read that format back for a date to round-trip.
     */
    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(value.iso8601UTCFormat())
    }

    override fun deserialize(decoder: Decoder): Date {
        return Date.DATE_PARSER.parse(decoder.decodeString())
    }
}
