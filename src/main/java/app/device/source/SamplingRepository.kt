/*
 * Declares sampling storage addressed by serial number and timestamp. CompositeDeviceRepository
 * lists dates with loadSamplingDates, filters them, then loads each kept one with loadSampling.
 */
package app.device.source

import app.models.DatasetSampling
import app.time.IsoTimestamp
import async.core.AsyncResult
import core.data.DataResult

interface SamplingRepository {
    fun loadSampling(serialNumber: String, date: IsoTimestamp): AsyncResult<DataResult<DatasetSampling>>
    fun hasSampling(serialNumber: String, date: IsoTimestamp): AsyncResult<Boolean>
    fun loadSamplingDates(serialNumber: String): AsyncResult<List<IsoTimestamp>>
    fun saveSampling(serialNumber: String, sampling: DatasetSampling): AsyncResult<Boolean>
}
