// Part of the stand-in for the Trikot bluetooth library (see e_2): what the stand-in radio sees of a
// device in range. The stand-in monitor (monitor.StandInMonitor) is one.
package com.mirego.trikot.bluetooth

/** What a stand-in device shows over the air. */
interface Peripheral {
    val name: String
    val address: String
    val rssi: Int
    val advertisedServices: List<String>

    /** The GATT table: each service's UUID with the UUIDs of its characteristics. */
    val services: Map<String, List<String>>

    fun manufacturerData(manufacturerId: Int): ByteArray?

    fun read(characteristic: String): ByteArray

    /** Handles a written value; notify sends a value out on one of the device's characteristics. */
    fun write(characteristic: String, value: ByteArray, notify: (characteristic: String, value: ByteArray) -> Unit)
}
