// Stand-in for the Trikot bluetooth library's connected device (obfuscated `f_2`), written from
// its caller app.bluetooth.device.TrikotBluetoothDevice.
package com.mirego.trikot.bluetooth

import org.reactivestreams.Publisher

interface f_2 {
    val name: String

    /** Whether the device is connected. */
    fun a(): Publisher<Boolean>

    /** The device's address. */
    fun b(): String

    /** The GATT services by uppercase UUID, once discovered. */
    fun c(): Publisher<Map<String, d_2>>
}

/** A GATT service: its characteristics by uppercase UUID. */
interface d_2 {
    fun a(): Publisher<Map<String, a_2>>
}
