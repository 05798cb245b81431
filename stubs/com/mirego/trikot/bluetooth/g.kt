// Stand-in for the Trikot bluetooth library's manager (obfuscated `g`): permissions, Bluetooth
// state and scanning, written from its callers in app.appstates.BluetoothDeviceRepository.
package com.mirego.trikot.bluetooth

import org.reactivestreams.Publisher

interface g {
    enum class a_2 { LOCATION, BLUETOOTH }

    enum class b_2 { ON, OFF }

    /** The Bluetooth state. */
    fun a(): Publisher<b_2>

    /** Scan results of the devices that advertise one of the services, until cancelled. */
    fun b(cancellable: b.d.d.f.b.b_2, filterServiceIds: List<String>): Publisher<List<h>>

    /** The permissions still missing. */
    fun c(): Publisher<List<a_2>>
}
