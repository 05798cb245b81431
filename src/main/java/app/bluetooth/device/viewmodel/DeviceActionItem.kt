/*
 * Describes one dataset entry as four independently resolving async values: its date, default
 * header metadata, sampling settings and dataset metadata.
 */
package app.bluetooth.device.viewmodel

import app.bluetooth.asracp.DatasetDefaultMetadata
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.time.IsoTimestamp
import async.core.AsyncResult

interface DeviceActionItem {

    val date: AsyncResult<IsoTimestamp>

    val header: AsyncResult<DatasetDefaultMetadata>

    val sampling: AsyncResult<DatasetSampling>

    val metadata: AsyncResult<DatasetMetaData>
}
