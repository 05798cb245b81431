/*
 * Wraps the dataset entry at one index of an AsrDataSource as a DeviceActionItem, with each value
 * taken from the source once, when the object is constructed.
 */
package b.a.a.l.measurements

import app.asr.feature.AsrDataSource
import app.models.DatasetSampling
import app.bluetooth.device.viewmodel.DeviceActionItem
import app.models.DatasetMetaData
import app.bluetooth.asracp.DatasetDefaultMetadata
import app.time.IsoTimestamp
import f.a.a_2

class MeasurementStreams(operationManager: AsrDataSource, index: Int) : DeviceActionItem {

    override val metadata: a_2<DatasetMetaData> = operationManager.getMetadataAt(index)
    override val sampling: a_2<DatasetSampling> = operationManager.getSamplingAt(index)
    override val header: a_2<DatasetDefaultMetadata> = operationManager.getHeaderAt(index)
    override val date: a_2<IsoTimestamp> = operationManager.getDateAt(index)

    /**
     * duration comes from getSampleAt. Unlike the other properties, it does not override anything
     * from DeviceActionItem.
     */
    val duration = operationManager.getSampleAt(index)
}
