/*
 * Serializes a DatasetMeasurementType as a plain string: serialize writes its toString text and
 * deserialize looks that text up with valueOf, so the two must agree for a value to survive a
 * round trip.
 */
package app.streams

import app.models.DatasetMeasurementType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DatasetMeasurementTypeSerializer : KSerializer<DatasetMeasurementType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DatasetMeasurementType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DatasetMeasurementType) {
        // Whatever toString returns is what gets stored, so changing toString changes the stored
        // form.
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): DatasetMeasurementType {
        return DatasetMeasurementType.valueOf(decoder.decodeString())
    }
}
