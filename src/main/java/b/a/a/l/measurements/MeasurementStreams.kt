package b.a.a.l.measurements

import app.asr.feature.AsrDataSource
import app.models.DatasetSampling
import app.bluetooth.device.viewmodel.DeviceActionItem
import app.models.DatasetMetaData
import f.a.a_2

class MeasurementStreams(operationManager: AsrDataSource, index: Int) : DeviceActionItem {

    /**
     * Every stream is read once, at construction, for the same index, so all of them describe one
     * item.
     */
    override val status: a_2<DatasetMetaData> = operationManager.getStatusAt(index)
    override val position: a_2<DatasetSampling> = operationManager.getRecordAt(index)
    override val icon: a_2<b.d.d.c.c.a_2> = operationManager.getAnalysisAt(index)
    private val title: a_2<Int> = operationManager.getReadingAt(index)

    override val duration = operationManager.getSampleAt(index)
}
