/*
 * Checks IsoTimestamp parsing with offsets, formatting in UTC to the second, millisecond
 * arithmetic and ordering, and the DateSerializer round trip through kotlinx.serialization JSON.
 */
package app.time

import app.streams.DateSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class IsoTimestampTest {
    @Test
    fun `an ISO date with an offset is read as its instant and written in UTC to the second`() {
        val timestamp = IsoTimestamp.parse("2024-03-05T14:30:15.750+02:00")

        // 14:30:15.750 at +02:00 is 12:30:15.750 UTC, and formatting drops the 750 ms.
        assertEquals("2024-03-05T12:30:15Z", timestamp.format())
        assertEquals(timestamp.format(), timestamp.toString())
    }

    @Test
    fun `timestamps compare and equal on whole milliseconds`() {
        val earlier = IsoTimestamp.parse("2024-03-05T12:00:00Z")
        val later = earlier.plusMillis(kotlin.time.Duration.parse("1.5s"))

        // 1.5 s adds 1500 to epochMillis. The result then equals a parse of the same instant
        // written with .500.
        assertEquals(earlier.epochMillis + 1500, later.epochMillis)
        assertTrue(earlier < later)
        assertEquals(later, IsoTimestamp.parse("2024-03-05T12:00:01.500Z"))
    }

    @Test
    fun `the date serializer stores a timestamp as its ISO text`() {
        val timestamp = IsoTimestamp.parse("1904-01-01T00:00:00Z")
        val json = Json.encodeToString(DateSerializer, timestamp)

        assertEquals("\"1904-01-01T00:00:00Z\"", json)
        assertEquals(timestamp, Json.decodeFromString(DateSerializer, json))
    }
}
