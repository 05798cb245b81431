package app.bluetooth.device.viewmodel

import app.bluetooth.asracp.DatasetDefaultMetadata
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.time.IsoTimestamp
import async.core.AsyncResult

interface DeviceActionItem {

    /**
     * Typed as IsoTimestamp, so title holds a timestamp rather than text.
     */
    val title: AsyncResult<IsoTimestamp>

    val icon: AsyncResult<DatasetDefaultMetadata>

    val position: AsyncResult<DatasetSampling>

    val status: AsyncResult<DatasetMetaData>
}
