package app.bluetooth.device.viewmodel

import app.firmware.FirmwareImage
import app.models.DatasetMetaData
import app.time.IsoTimestamp
import async.core.AsyncResult

interface DeviceListItem {

    val name: AsyncResult<String>
    val label: AsyncResult<String>
    val subtitle: AsyncResult<String>

    val startColor: AsyncResult<IsoTimestamp>
    val endColor: AsyncResult<IsoTimestamp>
    val background: AsyncResult<IsoTimestamp>

    val height: AsyncResult<Float>
    val minWidth: AsyncResult<Float>
    val radius: AsyncResult<Float>

    val rssi: AsyncResult<Float>
    val distance: AsyncResult<Float>
    val signalStrength: AsyncResult<Float>

    val isVisible: AsyncResult<Boolean>
    val isSelected: AsyncResult<Boolean>

    val items: AsyncResult<List<DeviceActionItem>>

    /**
     * status may be null. This signature puts no range on latitude or longitude.
     */
    fun isWithinRegion(
        status: DatasetMetaData?,
        isReordered: Boolean,
        isInternal: Boolean,
        latitude: Double,
        longitude: Double
    ): AsyncResult<Boolean>

    fun measureDistance(
        firmware: FirmwareImage
    ): AsyncResult<Float>
}
