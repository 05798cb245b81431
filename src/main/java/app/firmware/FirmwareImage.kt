/*
 * Parses firmware text whose first line gives a start index and a write count, and whose other
 * lines are hex-encoded data blocks. The header is read when the object is built. Each call to
 * getDataBlocks decodes the blocks again.
 */
package app.firmware

import app.time.IsoTimestamp

@OptIn(ExperimentalUnsignedTypes::class)
class FirmwareImage(date: IsoTimestamp, firmwareFile: String) {
    val source = date
    /**
     * The limit of 2 splits only at the first newline, so lines[1] keeps every block line. Text
     * with no newline fails only when getDataBlocks reads lines[1].
     */
    private val lines = firmwareFile.split(Regex("\\n"), 2)
    // Header line: "STARTIDX=<n>" and "NUMWRITES=<n>", in either order
    private val tokens = lines[0].split(" ")
    /**
     * For "NUMWRITES=3 STARTIDX=16", firstValue is 3 and secondValue is 16.
     */
    private val firstValue = tokens[0].split("=")[1].toInt()
    private val secondValue = tokens[1].split("=")[1].toInt()
    /**
     * Only the first token's prefix is checked. In that example getNumWrites gives 3 and
     * getStartIdx falls through to 16.
     */
    fun getNumWrites(): Int = if (tokens[0].startsWith(numWritesPrefix)) firstValue else secondValue
    fun getStartIdx(): Int = if (tokens[0].startsWith(startIdxPrefix)) firstValue else secondValue
    fun getDataBlocks(): List<ByteArray> = lines[1].split("\n").map { HexCodec.decodeHex(it).toByteArray() }

    companion object HexCodec {
        private const val startIdxPrefix = "STARTIDX="
        private const val numWritesPrefix = "NUMWRITES="
        val HEX_VALUES =
            mapOf(
                "0" to 0x0,
                "1" to 0x1,
                "2" to 0x2,
                "3" to 0x3,
                "4" to 0x4,
                "5" to 0x5,
                "6" to 0x6,
                "7" to 0x7,
                "8" to 0x8,
                "9" to 0x9,
                "A" to 0xA,
                "B" to 0xB,
                "C" to 0xC,
                "D" to 0xD,
                "E" to 0xE,
                "F" to 0xF,
            ).mapValues { (_, v) -> v.toByte() }

        private fun decodeByte(i: Int, s: String): UByte {
            val x = HEX_VALUES[s[i * 2].toString()] ?: throw IllegalStateException()
            val y = HEX_VALUES[s[i * 2 + 1].toString()] ?: throw IllegalStateException()
            // For "A5", x is 10 and y is 5, so the result is 0xA0 or 0x5, which is 0xA5 (165).
            return ((x.toInt() shl 4 and 0xF0) or (y.toInt() and 0xF)).toUByte()
        }

        /**
         * Integer division drops an odd trailing character. Lowercase digits are not keys in
         * HEX_VALUES, so they throw IllegalStateException.
         */
        fun decodeHex(s: String): UByteArray = UByteArray(s.length / 2) { decodeByte(it, s) }
    }
}
