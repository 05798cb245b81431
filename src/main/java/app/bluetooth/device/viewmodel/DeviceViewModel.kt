package app.bluetooth.device.viewmodel

import async.core.AsyncResult
import com.mirego.trikot.bluetooth.a_2

interface DeviceViewModel {
    val name: String
    val address: String

    val connectAction: AsyncResult<a_2>
    val disconnectAction: AsyncResult<a_2>
    val pairAction: AsyncResult<a_2>
    val unpairAction: AsyncResult<a_2>
    val readAction: AsyncResult<a_2>
    val writeAction: AsyncResult<a_2>
    val notifyAction: AsyncResult<a_2>
    val indicateAction: AsyncResult<a_2>

    val isConnectable: AsyncResult<Boolean>
}
