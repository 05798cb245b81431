/*
 * Serves DatasetUploadApi from the local dataset and sampling sources, looking records up by
 * serial number and date. uploadDataset reloads the stored dataset, replaces only its metadata and
 * saves it back under the same serial number. The two lookup methods wrap the loaded value in a
 * Result success, and wrap whatever reaches their g lambda in a Result failure.
 */
package app.data.repository

import app.api.DatasetUploadApi
import app.api.Result
import app.device.source.DatasetRepository as LocalDatasetRepository
import app.device.source.SamplingRepository
import app.models.Dataset
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.streams.throwOnError
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.g
import com.mirego.trikot.streams.reactive.n
import f.a.a_2

class DatasetRepository(
    private val localDatasetRepository: LocalDatasetRepository,
    private val localSamplingRepository: SamplingRepository
) : DatasetUploadApi {

    override fun uploadDataset(
        serialNumber: String,
        date: b.d.d.c.c.a_2,
        datasetMetadata: DatasetMetaData
    ): a_2<Boolean> {
        return localDatasetRepository.loadDataset(serialNumber, date)
            .throwOnError()
            .c { it.a() }
            .n {
                // Every stored field except the metadata is copied, so the record count, duration,
                // tampering flag and calibration expiry survive the rewrite.
                val new = Dataset(
                    it.date,
                    datasetMetadata,
                    it.numberOfRecords,
                    it.durationMs,
                    it.potentialTampering,
                    it.deviceCalibrationExpiresAt
                )
                    // The dataset is saved under the caller's serialNumber, but its date comes
                    // from the loaded dataset rather than from the date argument.
                    localDatasetRepository.saveDataset(
                    serialNumber,
                    new
                )
            }
            .g { false }
    }

    override fun getDatasetStatus(serialNumber: String, date: b.d.d.c.c.a_2): a_2<Result<DatasetSampling>> {
        return localSamplingRepository.loadSampling(serialNumber, date)
            .throwOnError()
            .c { it.a() }
            .e { Result.factory.success(it) }
            .g { Result.factory.failure(it) }
    }

    /**
     * This uses the same chain as getDatasetStatus but reads the dataset source, so it yields the
     * stored Dataset itself.
     */
    override fun getCyneLia(serialNumber: String, date: b.d.d.c.c.a_2): a_2<Result<Dataset>> {
        return localDatasetRepository.loadDataset(serialNumber, date)
            .throwOnError()
            .c { it.a() }
            .e { Result.factory.success(it) }
            .g { Result.factory.failure(it) }
    }
}
