// Stand-in for the Trikot bluetooth library's scan result (obfuscated `h`), written from its
// callers: app.models.SensorScanResult, app.appstates.BluetoothDeviceRepository,
// app.device.detail.DeviceInfoImpl.
package com.mirego.trikot.bluetooth

import org.reactivestreams.Publisher

interface h {
    val name: String
    val address: String
    val description: String
    val signalStrength: Publisher<Int>

    /** The advertisement's manufacturer-specific data for the given manufacturer id. */
    fun g(manufacturerId: Int): Publisher<ByteArray>

    /** Connects; cancelling the manager disconnects. */
    fun openDevice(cancellableManager: b.d.d.f.b.b_2): f_2
}
