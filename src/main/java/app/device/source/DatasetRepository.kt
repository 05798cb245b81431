/*
 * Declares dataset storage per device serial number: saves, lookups and existence checks by
 * timestamp, plus full, paged and date-only listings. CompositeDeviceRepository calls only
 * loadDataset.
 */
package app.device.source

import app.models.Dataset
import app.time.IsoTimestamp
import async.core.AsyncResult
import core.data.DataResult

interface DatasetRepository {
    fun saveDataset(serialNumber: String, dataset: Dataset): AsyncResult<Boolean>
    fun loadDataset(serialNumber: String, date: IsoTimestamp): AsyncResult<DataResult<Dataset>>
    fun hasDataset(serialNumber: String, date: IsoTimestamp): AsyncResult<Boolean>
    fun loadDatasets(serialNumber: String): AsyncResult<List<Dataset>>
    fun loadDatasetsPage(serialNumber: String, page: Int): AsyncResult<List<Dataset>>
    fun loadDatasetDates(serialNumber: String): AsyncResult<List<IsoTimestamp>>
}
