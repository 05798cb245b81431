/*
 * Groups a dataset's descriptive sections (building, customer, measurement, owner, user, contact)
 * with an optional name, measurement type, starting user id and two raw codes. It exposes those
 * codes both as bytes and as decoded durations. Its Serializer takes the place of the generated
 * one, and a single descriptor fixes element indices 0 to 10, which deserialize, serialize and
 * childSerializers all use in the same order. Deserialization fills local variables, either in one
 * fixed pass or index by index until done, then puts fresh default sections in place of any that
 * were absent. Serialization skips default-valued elements unless the format asks for them.
 */
package app.models

import app.device.codec.decodeEncodedByte
import app.device.codec.decodeEncodedFloat
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlin.time.Duration

@Serializable
data class DatasetMetaData(
    val building: BuildingMetadata = BuildingMetadata(),
    val customer: CustomerMetadata = CustomerMetadata(),
    val measurement: MeasurementMetadata = MeasurementMetadata(),
    val owner: OwnerMetadata = OwnerMetadata(),
    val user: UserMetadata = UserMetadata(),
    val contact: ContactMetadata = ContactMetadata(),
    var datasetName: String? = null,
    var measurementType: DatasetMeasurementType? = null,
    var delayCode: Int? = null,
    var durationCode: Int? = null,
    var startedByUserId: String? = null,
) {
    /**
     * Int.toByte keeps only the low 8 bits, so a delayCode of 300 yields 44 and 200 yields -56;
     * null stays null.
     */
    val delayCodeByte: Byte? get() = delayCode?.toByte()

    /**
     * Applies the same 8-bit narrowing as delayCodeByte, but to durationCode.
     */
    val durationCodeByte: Byte? get() = durationCode?.toByte()

    // Codes decoded to the durations they stand for.
    val delayCodeUInt: Duration? get() = delayCode?.let { decodeEncodedFloat(it) }

    /**
     * Decoded with decodeEncodedByte, whereas delayCodeUInt uses decodeEncodedFloat; both take the
     * raw Int code and give null when the code is null.
     */
    val durationCodeUInt: Duration? get() = durationCode?.let { decodeEncodedByte(it) }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    object Serializer : GeneratedSerializer<DatasetMetaData> {
        /**
         * Every element is optional, so input that lacks any key still decodes; indices follow the
         * order of these calls, for example datasetName is 6 and startedByUserId is 10.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.cymetor.corentium.models.DatasetMetaData") {
                element("building", BuildingMetadata.serializer().descriptor, isOptional = true)
                element("customer", CustomerMetadata.serializer().descriptor, isOptional = true)
                element("measurement", MeasurementMetadata.serializer().descriptor, isOptional = true)
                element("owner", OwnerMetadata.serializer().descriptor, isOptional = true)
                element("user", UserMetadata.serializer().descriptor, isOptional = true)
                element("contact", ContactMetadata.serializer().descriptor, isOptional = true)
                element("datasetName", String.serializer().nullable.descriptor, isOptional = true)
                element("measurementType", DatasetMeasurementType.Serializer.nullable.descriptor, isOptional = true)
                element("delayCode", Int.serializer().nullable.descriptor, isOptional = true)
                element("durationCode", Int.serializer().nullable.descriptor, isOptional = true)
                element("startedByUserId", String.serializer().nullable.descriptor, isOptional = true)
            }

        /**
         * Must list one serializer per descriptor element, in the same order; the nullable
         * wrappers match the nullable properties.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            BuildingMetadata.serializer(),
            CustomerMetadata.serializer(),
            MeasurementMetadata.serializer(),
            OwnerMetadata.serializer(),
            UserMetadata.serializer(),
            ContactMetadata.serializer(),
            String.serializer().nullable,
            DatasetMeasurementType.Serializer.nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
        )

        override fun deserialize(decoder: Decoder): DatasetMetaData {
            // All element reads go through this composite decoder, which has to be closed by
            // endStructure once every element has been read.
            val dec = decoder.beginStructure(descriptor)
            // Null here means the element has not been read yet; the sections are nullable only
            // for this reason and are replaced by defaults afterwards.
            var building: BuildingMetadata? = null
            var customer: CustomerMetadata? = null
            var measurement: MeasurementMetadata? = null
            var owner: OwnerMetadata? = null
            var user: UserMetadata? = null
            var contact: ContactMetadata? = null
            var datasetName: String? = null
            var measurementType: DatasetMeasurementType? = null
            var delayCode: Int? = null
            var durationCode: Int? = null
            var startedByUserId: String? = null
            // When the decoder promises every element in declaration order, each index is read
            // exactly once with no previous value and no index lookup.
            if (dec.decodeSequentially()) {
                building = dec.decodeSerializableElement(descriptor, 0, BuildingMetadata.serializer(), null)
                customer = dec.decodeSerializableElement(descriptor, 1, CustomerMetadata.serializer(), null)
                measurement = dec.decodeSerializableElement(descriptor, 2, MeasurementMetadata.serializer(), null)
                owner = dec.decodeSerializableElement(descriptor, 3, OwnerMetadata.serializer(), null)
                user = dec.decodeSerializableElement(descriptor, 4, UserMetadata.serializer(), null)
                contact = dec.decodeSerializableElement(descriptor, 5, ContactMetadata.serializer(), null)
                datasetName = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                measurementType = dec.decodeNullableSerializableElement(descriptor, 7, DatasetMeasurementType.Serializer, null)
                delayCode = dec.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), null)
                durationCode = dec.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), null)
                startedByUserId = dec.decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
            } else {
                // Otherwise elements may arrive in any order and any subset, so the loop keeps
                // asking for the next index until DECODE_DONE.
                while (true) {
                    when (val index = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        // Passing the current value as the previous one lets the decoder build on
                        // it or replace it if the same key appears twice.
                        0 -> building = dec.decodeSerializableElement(descriptor, index, BuildingMetadata.serializer(), building)
                        1 -> customer = dec.decodeSerializableElement(descriptor, index, CustomerMetadata.serializer(), customer)
                        2 -> measurement = dec.decodeSerializableElement(descriptor, index, MeasurementMetadata.serializer(), measurement)
                        3 -> owner = dec.decodeSerializableElement(descriptor, index, OwnerMetadata.serializer(), owner)
                        4 -> user = dec.decodeSerializableElement(descriptor, index, UserMetadata.serializer(), user)
                        5 -> contact = dec.decodeSerializableElement(descriptor, index, ContactMetadata.serializer(), contact)
                        6 -> datasetName = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), datasetName)
                        7 -> measurementType = dec.decodeNullableSerializableElement(descriptor, index, DatasetMeasurementType.Serializer, measurementType)
                        8 -> delayCode = dec.decodeNullableSerializableElement(descriptor, index, Int.serializer(), delayCode)
                        9 -> durationCode = dec.decodeNullableSerializableElement(descriptor, index, Int.serializer(), durationCode)
                        10 -> startedByUserId = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), startedByUserId)
                        else -> throw SerializationException("Unknown element index $index")
                    }
                }
            }
            dec.endStructure(descriptor)
            // Absent sections become new default instances, matching the constructor defaults,
            // while absent nullable fields stay null; for example, input holding only datasetName
            // yields default sections and null codes.
            return DatasetMetaData(
                building ?: BuildingMetadata(),
                customer ?: CustomerMetadata(),
                measurement ?: MeasurementMetadata(),
                owner ?: OwnerMetadata(),
                user ?: UserMetadata(),
                contact ?: ContactMetadata(),
                datasetName,
                measurementType,
                delayCode,
                durationCode,
                startedByUserId,
            )
        }

        // Values equal to their defaults are only written when the format asks for defaults.
        override fun serialize(encoder: Encoder, value: DatasetMetaData) {
            val enc = encoder.beginStructure(descriptor)
            // For a section, the default is a freshly built instance, so whether the section is
            // written depends on its type's equality check against that instance.
            if (value.building != BuildingMetadata() || enc.shouldEncodeElementDefault(descriptor, 0)) {
                enc.encodeSerializableElement(descriptor, 0, BuildingMetadata.serializer(), value.building)
            }
            if (value.customer != CustomerMetadata() || enc.shouldEncodeElementDefault(descriptor, 1)) {
                enc.encodeSerializableElement(descriptor, 1, CustomerMetadata.serializer(), value.customer)
            }
            if (value.measurement != MeasurementMetadata() || enc.shouldEncodeElementDefault(descriptor, 2)) {
                enc.encodeSerializableElement(descriptor, 2, MeasurementMetadata.serializer(), value.measurement)
            }
            if (value.owner != OwnerMetadata() || enc.shouldEncodeElementDefault(descriptor, 3)) {
                enc.encodeSerializableElement(descriptor, 3, OwnerMetadata.serializer(), value.owner)
            }
            if (value.user != UserMetadata() || enc.shouldEncodeElementDefault(descriptor, 4)) {
                enc.encodeSerializableElement(descriptor, 4, UserMetadata.serializer(), value.user)
            }
            if (value.contact != ContactMetadata() || enc.shouldEncodeElementDefault(descriptor, 5)) {
                enc.encodeSerializableElement(descriptor, 5, ContactMetadata.serializer(), value.contact)
            }
            // For nullable fields the default is null, so a null value is written only when the
            // format asks for defaults, and then as an explicit null.
            if (value.datasetName != null || enc.shouldEncodeElementDefault(descriptor, 6)) {
                enc.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.datasetName)
            }
            if (value.measurementType != null || enc.shouldEncodeElementDefault(descriptor, 7)) {
                enc.encodeNullableSerializableElement(descriptor, 7, DatasetMeasurementType.Serializer, value.measurementType)
            }
            if (value.delayCode != null || enc.shouldEncodeElementDefault(descriptor, 8)) {
                enc.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.delayCode)
            }
            if (value.durationCode != null || enc.shouldEncodeElementDefault(descriptor, 9)) {
                enc.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.durationCode)
            }
            if (value.startedByUserId != null || enc.shouldEncodeElementDefault(descriptor, 10)) {
                enc.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.startedByUserId)
            }
            // Closes the structure opened at the start; it still runs when every element was
            // skipped, which leaves an empty structure.
            enc.endStructure(descriptor)
        }
    }
}
