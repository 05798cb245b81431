/*
 * Holds server-supplied defaults and option lists for dataset metadata, and converts them to and
 * from any kotlinx.serialization format through a handwritten serializer. The serializer's
 * descriptor fixes fifteen optional, nullable elements at indices 0 to 14 in constructor order.
 * Both deserialize and serialize address the elements by those indices, so the descriptor, the
 * decoder branches, the encoder checks and the constructor must stay in step. Decoding gathers
 * values into local variables, either in one fixed pass or by index lookups until the format
 * reports the end, and then builds the data class. Encoding leaves out null properties unless the
 * format asks for defaults.
 */
package app.models.graphql

import app.models.DatasetMeasurementType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable(with = RemoteDatasetMetadataDefaultValues.RemoteDatasetMetadataDefaultValuesSerializer::class)
data class RemoteDatasetMetadataDefaultValues(
    val defaultDelayInSeconds: Int? = null,
    val defaultDurationInSeconds: Int? = null,
    val defaultBuildingType: String? = null,
    val defaultFloor: String? = null,
    val defaultFoundationType: String? = null,
    val defaultMitigationSystem: String? = null,
    val defaultRoomType: String? = null,
    val defaultVentilation: String? = null,
    val defaultMeasurementType: DatasetMeasurementType? = null,
    val buildingTypeOptions: List<String>? = null,
    val floorOptions: List<String>? = null,
    val foundationTypeOptions: List<String>? = null,
    val mitigationSystemOptions: List<String>? = null,
    val roomTypeOptions: List<String>? = null,
    val ventilationOptions: List<String>? = null
) {
    /**
     * Stateless singleton; the descriptor is built once and shared by every encode and decode
     * call.
     */
    object RemoteDatasetMetadataDefaultValuesSerializer : KSerializer<RemoteDatasetMetadataDefaultValues> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.example.radonmeter.models.graphql.RemoteDatasetMetadataDefaultValues"){
                // Element order here defines the indices used everywhere below:
                // "defaultDelayInSeconds" is 0 and "ventilationOptions" is 14. The names are the
                // keys a format such as JSON reads and writes. isOptional = true lets a decoder
                // accept input with the key missing, which leaves that value at null.
                element("defaultDelayInSeconds", Int.serializer().nullable.descriptor, isOptional = true)
                element("defaultDurationInSeconds", Int.serializer().nullable.descriptor, isOptional = true)
                element("defaultBuildingType", String.serializer().nullable.descriptor, isOptional = true)
                element("defaultFloor", String.serializer().nullable.descriptor, isOptional = true)
                element("defaultFoundationType", String.serializer().nullable.descriptor, isOptional = true)
                element("defaultMitigationSystem", String.serializer().nullable.descriptor, isOptional = true)
                element("defaultRoomType", String.serializer().nullable.descriptor, isOptional = true)
                element("defaultVentilation", String.serializer().nullable.descriptor, isOptional = true)
                // Nested values are read and written by DatasetMeasurementType's own serializer,
                // so their shape on the wire is decided there.
                element("defaultMeasurementType", DatasetMeasurementType.serializer().nullable.descriptor, isOptional = true)
                // The nullable wrapper keeps an absent or null list distinct from an empty list:
                // null stays null, and [] decodes to an empty list.
                element("buildingTypeOptions", ListSerializer(String.serializer()).nullable.descriptor, isOptional = true)
                element("floorOptions", ListSerializer(String.serializer()).nullable.descriptor, isOptional = true)
                element("foundationTypeOptions", ListSerializer(String.serializer()).nullable.descriptor, isOptional = true)
                element("mitigationSystemOptions", ListSerializer(String.serializer()).nullable.descriptor, isOptional = true)
                element("roomTypeOptions", ListSerializer(String.serializer()).nullable.descriptor, isOptional = true)
                element("ventilationOptions", ListSerializer(String.serializer()).nullable.descriptor, isOptional = true)
            }

        /**
         * decodeStructure opens the composite, runs the block and closes it after the block
         * returns, so the constructed value is produced only after the whole structure has been
         * consumed.
         */
        override fun deserialize(decoder: Decoder): RemoteDatasetMetadataDefaultValues {
            return decoder.decodeStructure(descriptor){
                // The receiver is given an explicit name so the local read function and the
                // sequential branch both call the same CompositeDecoder.
                val structure = this
                // Every local starts at null, matching the constructor defaults, so any element
                // the input never supplies ends up null in the result.
                var defaultDelayInSeconds: Int? = null
                var defaultDurationInSeconds: Int? = null
                var defaultBuildingType: String? = null
                var defaultFloor: String? = null
                var defaultFoundationType: String? = null
                var defaultMitigationSystem: String? = null
                var defaultRoomType: String? = null
                var defaultVentilation: String? = null
                var defaultMeasurementType: DatasetMeasurementType? = null
                var buildingTypeOptions: List<String>? = null
                var floorOptions: List<String>? = null
                var foundationTypeOptions: List<String>? = null
                var mitigationSystemOptions: List<String>? = null
                var roomTypeOptions: List<String>? = null
                var ventilationOptions: List<String>? = null
                // Reads the element at the given index; returns false once the structure is exhausted
                fun read(index: Int): Boolean {
                    when(index){
                        // The current value is passed as previousValue. Whether a repeated key
                        // replaces or merges with it is left to the format.
                        0 -> defaultDelayInSeconds = structure.decodeNullableSerializableElement(descriptor, index, Int.serializer().nullable, defaultDelayInSeconds)
                        1 -> defaultDurationInSeconds = structure.decodeNullableSerializableElement(descriptor, index, Int.serializer().nullable, defaultDurationInSeconds)
                        2 -> defaultBuildingType = structure.decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, defaultBuildingType)
                        3 -> defaultFloor = structure.decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, defaultFloor)
                        4 -> defaultFoundationType = structure.decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, defaultFoundationType)
                        5 -> defaultMitigationSystem = structure.decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, defaultMitigationSystem)
                        6 -> defaultRoomType = structure.decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, defaultRoomType)
                        7 -> defaultVentilation = structure.decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, defaultVentilation)
                        8 -> defaultMeasurementType = structure.decodeNullableSerializableElement(descriptor, index, DatasetMeasurementType.serializer().nullable, defaultMeasurementType)
                        9 -> buildingTypeOptions = structure.decodeNullableSerializableElement(descriptor, index, ListSerializer(String.serializer()).nullable, buildingTypeOptions)
                        10 -> floorOptions = structure.decodeNullableSerializableElement(descriptor, index, ListSerializer(String.serializer()).nullable, floorOptions)
                        11 -> foundationTypeOptions = structure.decodeNullableSerializableElement(descriptor, index, ListSerializer(String.serializer()).nullable, foundationTypeOptions)
                        12 -> mitigationSystemOptions = structure.decodeNullableSerializableElement(descriptor, index, ListSerializer(String.serializer()).nullable, mitigationSystemOptions)
                        13 -> roomTypeOptions = structure.decodeNullableSerializableElement(descriptor, index, ListSerializer(String.serializer()).nullable, roomTypeOptions)
                        14 -> ventilationOptions = structure.decodeNullableSerializableElement(descriptor, index, ListSerializer(String.serializer()).nullable, ventilationOptions)
                        // When the format reports the end of the structure, read returns false,
                        // which ends the loop in the non-sequential branch.
                        CompositeDecoder.DECODE_DONE -> return false
                        else -> throw SerializationException("Unknown field index $index")
                    }
                    // Any matched index returns true, so the loop asks the decoder for the next
                    // index. Any index that is neither 0 to 14 nor DECODE_DONE throws
                    // SerializationException, including other special codes such as the
                    // unknown-name marker.
                    return true
                }
                // decodeSequentially returns true only for formats that promise every element in
                // descriptor order. In that case indices 0 to 14 are read in order without calling
                // decodeElementIndex. Formats such as JSON return false and take the loop instead.
                if(decodeSequentially()){
                    // This fixed sequence must list the same serializer per index as read does; a
                    // mismatch would decode the wrong type for that position.
                    defaultDelayInSeconds = structure.decodeNullableSerializableElement(descriptor, 0, Int.serializer().nullable, defaultDelayInSeconds)
                    defaultDurationInSeconds = structure.decodeNullableSerializableElement(descriptor, 1, Int.serializer().nullable, defaultDurationInSeconds)
                    defaultBuildingType = structure.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, defaultBuildingType)
                    defaultFloor = structure.decodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, defaultFloor)
                    defaultFoundationType = structure.decodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, defaultFoundationType)
                    defaultMitigationSystem = structure.decodeNullableSerializableElement(descriptor, 5, String.serializer().nullable, defaultMitigationSystem)
                    defaultRoomType = structure.decodeNullableSerializableElement(descriptor, 6, String.serializer().nullable, defaultRoomType)
                    defaultVentilation = structure.decodeNullableSerializableElement(descriptor, 7, String.serializer().nullable, defaultVentilation)
                    defaultMeasurementType = structure.decodeNullableSerializableElement(descriptor, 8, DatasetMeasurementType.serializer().nullable, defaultMeasurementType)
                    buildingTypeOptions = structure.decodeNullableSerializableElement(descriptor, 9, ListSerializer(String.serializer()).nullable, buildingTypeOptions)
                    floorOptions = structure.decodeNullableSerializableElement(descriptor, 10, ListSerializer(String.serializer()).nullable, floorOptions)
                    foundationTypeOptions = structure.decodeNullableSerializableElement(descriptor, 11, ListSerializer(String.serializer()).nullable, foundationTypeOptions)
                    mitigationSystemOptions = structure.decodeNullableSerializableElement(descriptor, 12, ListSerializer(String.serializer()).nullable, mitigationSystemOptions)
                    roomTypeOptions = structure.decodeNullableSerializableElement(descriptor, 13, ListSerializer(String.serializer()).nullable, roomTypeOptions)
                    ventilationOptions = structure.decodeNullableSerializableElement(descriptor, 14, ListSerializer(String.serializer()).nullable, ventilationOptions)
                }
                else {
                    // Example: for {"floorOptions":["A"],"defaultFloor":"2"}, decodeElementIndex
                    // yields 10 and read sets floorOptions. It then yields 3 and read sets
                    // defaultFloor. It then yields DECODE_DONE and the loop breaks. The other
                    // thirteen values stay null.
                    while (true) if(!read(decodeElementIndex(descriptor))) break
                }
                // Arguments are positional, so their order must match the constructor exactly.
                // Swapping two String? or two List<String>? arguments would still compile but
                // would put values in the wrong properties.
                RemoteDatasetMetadataDefaultValues(
                    defaultDelayInSeconds, defaultDurationInSeconds, defaultBuildingType, defaultFloor, defaultFoundationType, defaultMitigationSystem, defaultRoomType, defaultVentilation, defaultMeasurementType, buildingTypeOptions, floorOptions, foundationTypeOptions, mitigationSystemOptions, roomTypeOptions, ventilationOptions
                )
            }
        }

        /**
         * encodeStructure begins the composite, runs the block, then ends it, so every element
         * write has to happen inside the block.
         */
        override fun serialize(encoder: Encoder, value: RemoteDatasetMetadataDefaultValues) {
            encoder.encodeStructure(descriptor){
                // Null properties are written only when the format asks for defaults
                fun write(self: RemoteDatasetMetadataDefaultValues, output: CompositeEncoder, serialDesc: SerialDescriptor){
                    // Example: with only defaultFloor = "2" and a format that skips defaults, such
                    // as JSON's default setting, only index 3 is written, giving
                    // {"defaultFloor":"2"}. If the format asks for defaults, all fifteen indices
                    // are written, and the nulls are handed to the encoder as null.
                    if(self.defaultDelayInSeconds != null || output.shouldEncodeElementDefault(serialDesc, 0))
                        output.encodeNullableSerializableElement(serialDesc, 0, Int.serializer().nullable, self.defaultDelayInSeconds)
                    if(self.defaultDurationInSeconds != null || output.shouldEncodeElementDefault(serialDesc, 1))
                        output.encodeNullableSerializableElement(serialDesc, 1, Int.serializer().nullable, self.defaultDurationInSeconds)
                    if(self.defaultBuildingType != null || output.shouldEncodeElementDefault(serialDesc, 2))
                        output.encodeNullableSerializableElement(serialDesc, 2, String.serializer().nullable, self.defaultBuildingType)
                    if(self.defaultFloor != null || output.shouldEncodeElementDefault(serialDesc, 3))
                        output.encodeNullableSerializableElement(serialDesc, 3, String.serializer().nullable, self.defaultFloor)
                    if(self.defaultFoundationType != null || output.shouldEncodeElementDefault(serialDesc, 4))
                        output.encodeNullableSerializableElement(serialDesc, 4, String.serializer().nullable, self.defaultFoundationType)
                    if(self.defaultMitigationSystem != null || output.shouldEncodeElementDefault(serialDesc, 5))
                        output.encodeNullableSerializableElement(serialDesc, 5, String.serializer().nullable, self.defaultMitigationSystem)
                    if(self.defaultRoomType != null || output.shouldEncodeElementDefault(serialDesc, 6))
                        output.encodeNullableSerializableElement(serialDesc, 6, String.serializer().nullable, self.defaultRoomType)
                    if(self.defaultVentilation != null || output.shouldEncodeElementDefault(serialDesc, 7))
                        output.encodeNullableSerializableElement(serialDesc, 7, String.serializer().nullable, self.defaultVentilation)
                    if(self.defaultMeasurementType != null || output.shouldEncodeElementDefault(serialDesc, 8))
                        // The enum-like measurement type goes through the same null check, so a
                        // null type is simply omitted when defaults are skipped.
                        output.encodeNullableSerializableElement(serialDesc, 8, DatasetMeasurementType.serializer().nullable, self.defaultMeasurementType)
                    if(self.buildingTypeOptions != null || output.shouldEncodeElementDefault(serialDesc, 9))
                        // An empty list is non-null, so it is always written, and a round trip
                        // keeps it distinct from a null list.
                        output.encodeNullableSerializableElement(serialDesc, 9, ListSerializer(String.serializer()).nullable, self.buildingTypeOptions)
                    if(self.floorOptions != null || output.shouldEncodeElementDefault(serialDesc, 10))
                        output.encodeNullableSerializableElement(serialDesc, 10, ListSerializer(String.serializer()).nullable, self.floorOptions)
                    if(self.foundationTypeOptions != null || output.shouldEncodeElementDefault(serialDesc, 11))
                        output.encodeNullableSerializableElement(serialDesc, 11, ListSerializer(String.serializer()).nullable, self.foundationTypeOptions)
                    if(self.mitigationSystemOptions != null || output.shouldEncodeElementDefault(serialDesc, 12))
                        output.encodeNullableSerializableElement(serialDesc, 12, ListSerializer(String.serializer()).nullable, self.mitigationSystemOptions)
                    if(self.roomTypeOptions != null || output.shouldEncodeElementDefault(serialDesc, 13))
                        output.encodeNullableSerializableElement(serialDesc, 13, ListSerializer(String.serializer()).nullable, self.roomTypeOptions)
                    if(self.ventilationOptions != null || output.shouldEncodeElementDefault(serialDesc, 14))
                        output.encodeNullableSerializableElement(serialDesc, 14, ListSerializer(String.serializer()).nullable, self.ventilationOptions)
                }
                // write takes the value, the open composite encoder and the descriptor as explicit
                // parameters, so the null checks and the index arguments are all tied to the same
                // descriptor used for decoding.
                write(value, this, descriptor)
            }
        }
    }
}
