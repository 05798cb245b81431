/*
 * Wraps a bluetooth device as a DeviceViewModel that exposes its name, address, a connection
 * publisher and one publisher per fixed UUID. Every UUID-based property goes through
 * serviceByUuid, which reads the shared servicesByUuid publisher, so that publisher must be
 * initialised before any of them; the declaration order keeps this true.
 */
package app.bluetooth.device

import app.bluetooth.device.viewmodel.DeviceViewModel
import com.mirego.trikot.bluetooth.a_2
import com.mirego.trikot.bluetooth.f_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import org.reactivestreams.Publisher

class TrikotBluetoothDevice(device: f_2) : DeviceViewModel {
    override val name: String = device.name
    override val address: String = device.b()

    /**
     * Built from device.c(): the lambda looks up one fixed UUID, calls a() on that entry and falls
     * back to l.b() when the key is absent, and serviceByUuid later indexes the result by each
     * property's UUID.
     */
    private val servicesByUuid: Publisher<Map<String, a_2>> =
        j.h(
            j.n(
                device.c(),
                { servicesByUuid ->
                    servicesByUuid["B42E2248-ADE7-11E4-89D3-123B93F75CBA"]?.a()
                        ?: l.b()
                })
        )
    private val connected: Publisher<Boolean> = device.a()
    /**
     * Must stay below servicesByUuid, because serviceByUuid reads it while the object is being
     * constructed.
     */
    private val pairingStream = j.a(serviceByUuid("B42E24FA-ADE7-11E4-89D3-123B93F75CBA"))
    fun pairing(): Publisher<a_2> {
        return pairingStream
    }

    /**
     * Returns the same publisher instance as pairAction, which is declared further down; being a
     * function, it is only read after construction has finished.
     */
    fun receiver(): Publisher<a_2> = secondaryPairingStream

    override val isConnectable: Publisher<Boolean> = connected

    // Waits until the UUID is present in the map, then emits its entry.
    private fun serviceByUuid(serviceUuid: String): Publisher<a_2> =
        j.h(
            j.e(
                j.b(servicesByUuid) { servicesByUuid ->
                    servicesByUuid[serviceUuid] != null
                },
                { servicesByUuuid ->
                    servicesByUuuid[serviceUuid] ?: throw IllegalStateException("")
                }
            )
        )

    override val dateTimeCharacteristic: Publisher<a_2> =
        serviceByUuid("00002A08-0000-1000-8000-00805F9B34FB")

    override val radonCharacteristic: Publisher<a_2> =
        serviceByUuid("B42E06DC-ADE7-11E4-89D3-123B93F75CBA")

    private val secondaryPairingStream = j.a(serviceByUuid("B42E27AC-ADE7-11E4-89D3-123B93F75CBA"))
    override val pairAction: Publisher<a_2> = secondaryPairingStream

    override val unpairAction: Publisher<a_2> =
        serviceByUuid("B42E0A4C-ADE7-11E4-89D3-123B93F75CBA")

    override val temperatureCharacteristic: Publisher<a_2> =
        serviceByUuid("00002A6E-0000-1000-8000-00805F9B34FB")

    override val pressureCharacteristic: Publisher<a_2> =
        serviceByUuid("00002A6D-0000-1000-8000-00805F9B34FB")

    override val humidityCharacteristic: Publisher<a_2> =
        serviceByUuid("00002A6F-0000-1000-8000-00805F9B34FB")

    override val indicateAction: Publisher<a_2> =
        serviceByUuid("B42E01AA-ADE7-11E4-89D3-123B93F75CBA")
}
