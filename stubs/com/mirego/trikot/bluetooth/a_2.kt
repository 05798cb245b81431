// Stand-in for the Trikot bluetooth library's GATT characteristic (obfuscated `a_2`, with the
// value stream `c_2.a(characteristic)` and the extension `a`), written from its callers in
// app.bluetooth.*, app.asr.feature and app.bluetooth.device.SensorRepository.
package com.mirego.trikot.bluetooth

import org.reactivestreams.Publisher

interface a_2 {
    val uuid: String

    /** The values read or notified, as they arrive. */
    val values: Publisher<ByteArray>

    /** Writes the value. */
    fun i(value: ByteArray)

    /** Turns notifications on. */
    fun j()

    /** Reads the value; it arrives on the value stream. */
    fun k()

    /** Turns indications on. */
    fun m()
}

object c_2 {
    fun a(characteristic: a_2): Publisher<ByteArray> = characteristic.values
}

fun a_2.a(): Publisher<ByteArray> = values
