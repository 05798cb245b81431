/*
 * Converts dataset metadata to and from length-prefixed byte entries. parse hands each entry,
 * field id first, to the field fromOrdinal picks, which writes into one shared DatasetMetaData;
 * toSegments prefixes each non-null DatasetField value with its one-byte length.
 */
package app.models

object MetadataCodec {

    // Entries are length-prefixed: [length][field id][payload...]
    fun parse(initialData: ByteArray): DatasetMetaData {
        val datasetMetaData = DatasetMetaData()

        fun compile(fieldData: ByteArray) {
            fromOrdinal(fieldData[0].toInt()).write(datasetMetaData, fieldData)
        }

        var index = 0
        val size = initialData.size

        while (index < size) {
            // Bytes are signed, so a length above 127 reads as negative and, like zero, ends
            // parsing.
            val entryLen = initialData[index].toInt()

            if (entryLen <= 0)
                break

            var nextIndex = index
            nextIndex++

            nextIndex += entryLen

            if (nextIndex > size)
                break

            // Example: [2, id, v] at index 0 gives nextIndex 3 and fieldData [id, v].
            val fieldData = initialData.copyOfRange(index + 1, nextIndex)

            compile(fieldData)

            index = nextIndex
        }

        return datasetMetaData
    }

    fun toSegments(datasetMetaData: DatasetMetaData): MutableList<ByteArray> {
        val segments = mutableListOf<ByteArray>()

        fun bake(field: DatasetField) {
            val data = field.read(datasetMetaData)

            if (data !== null) {
                val segment = byteArrayOf(data.size.toByte()) + data

                segments += segment
            }
        }

        DatasetField.entries.forEach { bake(field = it) }

        return segments
    }

}
