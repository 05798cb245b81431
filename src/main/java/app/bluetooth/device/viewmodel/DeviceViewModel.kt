/*
 * Gives a device's name and address as plain strings, while its characteristics and its pair,
 * unpair and indicate actions arrive asynchronously as a_2 values.
 */
package app.bluetooth.device.viewmodel

import async.core.AsyncResult
import com.mirego.trikot.bluetooth.a_2

interface DeviceViewModel {
    val name: String
    val address: String

    val dateTimeCharacteristic: AsyncResult<a_2>
    val radonCharacteristic: AsyncResult<a_2>
    val pairAction: AsyncResult<a_2>
    val unpairAction: AsyncResult<a_2>
    val temperatureCharacteristic: AsyncResult<a_2>
    val pressureCharacteristic: AsyncResult<a_2>
    val humidityCharacteristic: AsyncResult<a_2>
    val indicateAction: AsyncResult<a_2>

    /**
     * Connectability is a Boolean delivered asynchronously.
     */
    val isConnectable: AsyncResult<Boolean>
}
