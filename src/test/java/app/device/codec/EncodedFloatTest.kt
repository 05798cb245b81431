/*
 * Checks toHalfFloat on one value from each quarter of the 16-bit range: exact below 0x4000, then
 * steps of 2, 4 and 8, with 0xFF00 giving zero.
 */
package app.device.codec

import org.junit.Assert.assertEquals
import org.junit.Test

class EncodedFloatTest {
    @Test
    fun `half floats are exact below 0x4000 and coarser in each higher quarter`() {
        assertEquals(0x3FFF.toFloat(), 0x3FFF.toHalfFloat())
        assertEquals(16386f, 0x4001.toHalfFloat())
        assertEquals(49152f + 4, 0x8001.toHalfFloat())
        assertEquals(114688f + 8, 0xC001.toHalfFloat())
        assertEquals(0f, 0xFF00.toHalfFloat())
        assertEquals(65534f, 0xFFFE.toHalfFloat())
    }
}
