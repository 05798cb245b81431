/*
 * Keeps DatasetSampling records in local storage, keyed by serial number and date. Loads and saves
 * go through a StorageRepository built on the given Storage with the DatasetSampling serializer,
 * which the constructor first registers with SpecRegistry. Loads come back as a DataResult through
 * DataResults.from. Listing dates instead reads file names under "/samplings" directly from the
 * Storage.
 */
package app.device.source.repository

import app.data.source.repository.SamplingRequest
import app.device.source.SamplingRepository
import app.environment.Storage
import app.models.DatasetSampling
import app.streams.StorageRepository
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import app.spec.SpecRegistry
import app.time.IsoTimestamp
import core.data.DataRequest
import core.data.DataResult
import core.data.DataResults
import core.data.DataState
import kotlinx.serialization.KSerializer
import async.core.AsyncResult

class StoredSamplingRepository(private val simpleStorage: Storage) : SamplingRepository {

    private val cache: StorageRepository<SamplingRequest, DatasetSampling>

    init {
        val factory: KSerializer<DatasetSampling> = DatasetSampling.serializer()
        SpecRegistry.register(factory)
        cache = StorageRepository(simpleStorage, factory)
    }

    override fun loadSampling(serialNumber: String, date: IsoTimestamp): AsyncResult<DataResult<DatasetSampling>> {
        val path = SamplingRequest(serialNumber, date)
        return j.e(cache.load(path), SamplingResultConverter)
    }

    override fun hasSampling(serialNumber: String, date: IsoTimestamp): AsyncResult<Boolean> =
        simpleStorage.delete(SamplingRequest(serialNumber, date).a())

    override fun loadSamplingDates(serialNumber: String): AsyncResult<List<IsoTimestamp>> {
        // Stored file names hold the serial number and the date (with ':' written as '_'), separated
        // by '-', as RecordKeys builds them
        return j.e(simpleStorage.listFiles("/samplings")) { fileNameList ->
            fileNameList
                .filter { it.substringBefore("-") == serialNumber }
                .map { IsoTimestamp.FACTORY.parse(it.substringAfter("-").replace("_", ":")) }
        }
    }

    override fun saveSampling(serialNumber: String, sampling: DatasetSampling): AsyncResult<Boolean> {
        // The save key takes its date from sampling.firstValue, so a later loadSampling must pass
        // that same timestamp to find the record.
        val samplingRequest = SamplingRequest(serialNumber, sampling.firstValue)
        cache.save(samplingRequest, sampling)
        return m.b(true)
    }

    private object SamplingResultConverter : (DataState<DatasetSampling, Throwable>) -> DataResult<DatasetSampling> {
        override fun invoke(result: DataState<DatasetSampling, Throwable>): DataResult<DatasetSampling> = DataResults.from(result)
    }
}
