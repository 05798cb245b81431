/*
 * Checks MetadataCodec's byte format. toSegments turns metadata into length-prefixed segments, one
 * for each non-empty field, and parse reads them back until it meets a zero length or the end of
 * the bytes.
 */
package app.models

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MetadataCodecTest {
    private val metadata = DatasetMetaData(
        customer = CustomerMetadata(name = "Ada", postalCode = "0150"),
        owner = OwnerMetadata(city = "Oslo"),
        datasetName = "Basement",
        measurementType = DatasetMeasurementType.FOLLOW_UP,
        delayCode = 200,
        durationCode = 3,
    )

    @Test
    fun `segments parse back to the same metadata`() {
        // Joined in order, the segments must parse back to equal metadata, including the numeric
        // delay and duration codes.
        val bytes = MetadataCodec.toSegments(metadata).reduce { all, segment -> all + segment }

        assertEquals(metadata, MetadataCodec.parse(bytes))
    }

    @Test
    fun `each segment is its length, the field's ordinal, then the payload, and empty fields give none`() {
        val segments = MetadataCodec.toSegments(DatasetMetaData(datasetName = "Hall"))

        assertEquals(1, segments.size)
        // The length of 5 counts the tag byte plus the four bytes of the name.
        assertArrayEquals(byteArrayOf(5, DatasetField.TAG_DATASETNAME.ordinal.toByte()) + "Hall".encodeToByteArray(), segments[0])
    }

    @Test
    fun `parsing stops at a zero length and drops a truncated last entry`() {
        val name = MetadataCodec.toSegments(DatasetMetaData(datasetName = "Hall"))[0]
        val city = MetadataCodec.toSegments(DatasetMetaData(customer = CustomerMetadata(city = "Bergen")))[0]

        // The zero byte ends parsing, so the city segment after it is ignored.
        assertEquals("Hall", MetadataCodec.parse(name + byteArrayOf(0) + city).datasetName)
        // The city segment is one byte short of its declared length, so parsing drops it.
        assertNull(MetadataCodec.parse(name + city.copyOf(city.size - 1)).customer.city)
    }
}
