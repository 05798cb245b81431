/*
 * Describes one listed device as async values: identity strings, timestamps, float readings,
 * connection and selection flags and its datasets, plus two operations that return async results.
 */
package app.bluetooth.device.viewmodel

import app.firmware.FirmwareImage
import app.models.DatasetMetaData
import app.time.IsoTimestamp
import async.core.AsyncResult

interface DeviceListItem {

    val name: AsyncResult<String>
    val address: AsyncResult<String>
    val serialNumber: AsyncResult<String>

    val deviceDate: AsyncResult<IsoTimestamp>
    val calibrationExpirationDate: AsyncResult<IsoTimestamp>
    val firmwareVersion: AsyncResult<IsoTimestamp>

    val radon: AsyncResult<Float>
    val minWidth: AsyncResult<Float>
    val radius: AsyncResult<Float>

    val pressure: AsyncResult<Float>
    val temperature: AsyncResult<Float>
    val humidity: AsyncResult<Float>

    val isConnected: AsyncResult<Boolean>
    val isSelected: AsyncResult<Boolean>

    /**
     * Each entry is a DeviceActionItem, so each dataset's fields resolve separately from this
     * list.
     */
    val datasets: AsyncResult<List<DeviceActionItem>>

    /**
     * metadata may be null. This signature puts no range on the two durations, in seconds.
     */
    fun startTest(
        metadata: DatasetMetaData?,
        isMiniTest: Boolean,
        isHittest: Boolean,
        initialDelay: Double,
        timeLimit: Double
    ): AsyncResult<Boolean>

    /**
     * Takes a FirmwareImage and answers with a Float result, unlike the Boolean from startTest.
     */
    fun updateFirmware(
        firmware: FirmwareImage
    ): AsyncResult<Float>
}
