/*
 * Expands a 16-bit code into a float using four ranges of increasing step size, plus four reserved
 * top codes. Codes below 0x4000 map one-to-one. The next three quarter-ranges use the low 14 bits
 * times 2, 4 or 8 plus an offset, so the ranges join up: 0x7FFF gives 49150 and 0x8000 gives
 * 49152.
 */
package app.device.codec

internal fun Int.toHalfFloat(): Float {
    var decoded = 0f
    if (this < 0x4000) {
        decoded = this.toFloat()
    } else {
        if (this < 0x8000) {
            decoded = 2 * (this and 0x3FFF) + 16384f
        } else {
            if (this < 0xC000) {
                decoded = 4 * (this and 0x3FFF) + 49152f
            } else {
                // The 0xC000–0xFEFF range ends at 243704. Codes 0xFF00–0xFFFB and values above
                // 0xFFFF match no branch and return 0, while negative inputs fall into the first
                // branch unchanged.
                if (this < 0xFF00) {
                    decoded = 8 * (this and 0x3FFF) + 114688f
                } else {
                    if (this == 0xFFFC) {
                        decoded = 65532f
                    } else {
                        if (this == 0xFFFD) {
                            decoded = 65533f
                        } else {
                            if (this == 0xFFFE) {
                                decoded = 65534f
                            } else {
                                if (this == 0xFFFF) {
                                    decoded = 65535f
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return decoded
}
