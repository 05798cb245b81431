/*
 * Queries stored device data by serial number: presence, the ConnectToDeviceResponse, and
 * samplings, either all of them or those for one IsoTimestamp. The presence checks and getDevice
 * return bare values, while the sampling reads come wrapped in a DataResult.
 */
package app.device.remote

import app.models.graphql.ConnectToDeviceResponse
import app.models.graphql.RemoteDevice
import app.time.IsoTimestamp
import core.data.DataResult
import async.core.AsyncResult

interface DeviceStorageSource {
    fun isDeviceStored(serialNumber: String): AsyncResult<Boolean>

    fun getDevice(serialNumber: String): AsyncResult<ConnectToDeviceResponse>

    fun getSamplings(serialNumber: String): AsyncResult<DataResult<RemoteDevice>>

    fun hasSamplingForDate(serialNumber: String, date: IsoTimestamp): AsyncResult<Boolean>

    fun getSamplingsForDate(serialNumber: String, date: IsoTimestamp): AsyncResult<DataResult<RemoteDevice>>
}
