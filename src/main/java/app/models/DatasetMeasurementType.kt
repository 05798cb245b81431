/*
 * Lists the kinds of measurement a dataset can record and turns each one into display text through
 * the I18N lookup. It also carries a hand-written serializer that writes an entry as its ordinal
 * and reads it back by index. The descriptor's element list, the enum's declaration order and
 * values() must stay aligned, because the number serialize writes is the same number deserialize
 * uses to pick from values().
 */
package app.models

import app.translation.TranslationKey
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import app.i18n.I18N

@Serializable
enum class DatasetMeasurementType {
    NONE,
    INITIAL,
    FOLLOW_UP,
    DUPLICATE,
    CROSSCHECK,
    POST_MITIGATION;

    /**
     * Returns the translated label by indexing i18N with the matching TranslationKey; the when has
     * to cover every entry, so adding an entry forces a new branch here.
     */
    fun localizedName(i18N: I18N): String {
        return when (this) {
            // NONE has no label, so it yields an empty string instead of doing a lookup.
            NONE -> ""
            INITIAL -> i18N[TranslationKey.START_MEASUREMENT_TYPE_INITIAL_MEASUREMENT]
            FOLLOW_UP -> i18N[TranslationKey.START_MEASUREMENT_TYPE_FOLLOW_UP_MEASUREMENT]
            DUPLICATE -> i18N[TranslationKey.START_MEASUREMENT_TYPE_DUPLICATE_MEASUREMENT]
            CROSSCHECK -> i18N[TranslationKey.START_MEASUREMENT_TYPE_CROSSCHECK_MEASUREMENT]
            POST_MITIGATION -> i18N[TranslationKey.START_MEASUREMENT_TYPE_POST_MITIGATION_MEASUREMENT]
        }
    }

    // Encoded as the entry's ordinal.
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    object Serializer : GeneratedSerializer<DatasetMeasurementType> {
        override fun deserialize(decoder: Decoder): DatasetMeasurementType {
            // The decoded index picks from values() directly, so an index outside 0..5 makes the
            // array lookup throw instead of falling back to NONE.
            return DatasetMeasurementType.values()[decoder.decodeEnum(descriptor)]
        }

        override val descriptor: SerialDescriptor =
            buildSerialDescriptor("com.cymetor.corentium.models.DatasetMeasurementType", SerialKind.ENUM) {
                // An element's position equals the ordinal (NONE is 0, INITIAL 1, FOLLOW_UP 2), so
                // reordering these lines without reordering the enum breaks round trips.
                element("NONE", buildSerialDescriptor("com.cymetor.corentium.models.DatasetMeasurementType.NONE", StructureKind.OBJECT))
                element("INITIAL", buildSerialDescriptor("com.cymetor.corentium.models.DatasetMeasurementType.INITIAL", StructureKind.OBJECT))
                element("FOLLOW_UP", buildSerialDescriptor("com.cymetor.corentium.models.DatasetMeasurementType.FOLLOW_UP", StructureKind.OBJECT))
                element("DUPLICATE", buildSerialDescriptor("com.cymetor.corentium.models.DatasetMeasurementType.DUPLICATE", StructureKind.OBJECT))
                element("CROSSCHECK", buildSerialDescriptor("com.cymetor.corentium.models.DatasetMeasurementType.CROSSCHECK", StructureKind.OBJECT))
                element("POST_MITIGATION", buildSerialDescriptor("com.cymetor.corentium.models.DatasetMeasurementType.POST_MITIGATION", StructureKind.OBJECT))
            }

        override fun childSerializers(): Array<KSerializer<*>> = emptyArray()

        override fun serialize(encoder: Encoder, value: DatasetMeasurementType) {
            encoder.encodeEnum(descriptor, value.ordinal)
        }
    }
}
