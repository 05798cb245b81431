/*
 * Builds the device-details view model for one serial number and date. It loads the dataset and
 * the sampling, pairs them with combineWith1, and passes the pair to DeviceDetailsPresenter along
 * with i18N.
 */
package app.data.repository

import app.api.DeviceDataApi
import app.model.device.DeviceDetails
import app.device.detail.DeviceDetailsPresenter
import app.device.source.DatasetRepository as LocalDatasetRepository
import app.device.source.SamplingRepository
import app.models.DatasetSampling
import app.streams.combineWith1
import b.d.d.e.b_2
import com.mirego.trikot.streams.reactive.e
import f.a.a_2

class LocalDatasetInfoRepository(
    private val localDatasetRepository: LocalDatasetRepository,
    private val localSamplingRepository: SamplingRepository
) : DeviceDataApi {

    override fun getDeviceData(
        serialNumber: String,
        date: b.d.d.c.c.a_2,
        i18N: b_2
    ): a_2<DeviceDetails> {
        val localDataSource = localDatasetRepository.loadDataset(serialNumber, date)
        val localSamplingSource = localSamplingRepository.loadSampling(serialNumber, date)
        return localDataSource.combineWith1(localSamplingSource)
            .e { (datasetResult, samplingResult) ->
                val sampling = samplingResult.a()
                // The sampling decides the case: when samplingResult.a() gives null, the dataset
                // is dropped too, and the presenter gets null plus an empty sampling list even if
                // the dataset loaded.
                if (sampling != null) {
                    DeviceDetailsPresenter(datasetResult.a(), sampling, i18N)
                } else {
                    DeviceDetailsPresenter(null, DatasetSampling(listOf()), i18N)
                }
            }
    }
}
