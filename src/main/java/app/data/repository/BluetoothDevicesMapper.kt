/*
 * Turns each bluetooth device's sensor streams into a (deviceId, streams) pair and combines all
 * pairs into one list publisher through combineList. An empty input skips combineList and yields
 * an empty list.
 */
package app.data.repository

import app.models.SensorStreams
import app.streams.combineList
import app.streams.combinePair
import com.mirego.trikot.streams.reactive.l
import org.reactivestreams.Publisher

internal object BluetoothDevicesMapper {

	val invoke: (List<SensorStreams>) -> Publisher<List<Pair<String, SensorStreams>>> = { devices ->
		if (devices.isNotEmpty()) {
			combineList(
				devices.map { bluetoothDevice ->
					combinePair(
						bluetoothDevice.deviceId,
						l.a.a(bluetoothDevice)
					)
				}
			)
		} else {
			l.a.a(emptyList())
		}
	}
}
