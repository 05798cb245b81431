/*
 * Contract for observing one sample by id, all samples as SensorStreams, and the syncing and
 * uploading flags, and for deleting a sample by id.
 */
package b.a.a.m.preferences

import app.bluetooth.device.viewmodel.DeviceListItem
import app.models.SensorStreams
import f.a.a_2

interface SampleRepository {

    fun observeSample(sampleId: String): a_2<DeviceListItem>

    fun observeSyncing(): a_2<Boolean>

    fun observeUploading(): a_2<Boolean>

    fun observeSamples(): a_2<List<SensorStreams>>

    fun deleteSample(sampleId: String)
}
