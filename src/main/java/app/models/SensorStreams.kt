/*
 * Adds streams of temperature, device id and four flag bits to h.
 */
package app.models

import com.mirego.trikot.bluetooth.h
import f.a.a_2

interface SensorStreams : h {
    /**
     * SensorScanResult divides the byte at index 20 by 100 to get this.
     */
    val temperature: a_2<Float>
    val flagBit1: a_2<Boolean>
    val deviceId: a_2<String>
    val flagBit32: a_2<Boolean>
    val flagBit8: a_2<Boolean>
    val flagBit16: a_2<Boolean>
}
