/*
 * Stores and reads serialized Dataset records for a device, with files under "/datasets" whose
 * names carry the serial number and date. Reads and writes go through a StorageRepository cache
 * keyed by DatasetRequest, while listing goes straight to the Storage directory. loadDatasets
 * first turns file names into dates with loadDatasetDates, then loads each date through
 * loadDataset and combines the results. loadDatasetsPage sorts and trims that combined list into a
 * page.
 */
package app.data.source.repository

import app.bluetooth.asracp.CalibrationDateFetcher
import app.device.source.SamplingRepository
import app.environment.Storage
import app.models.Dataset
import app.streams.StorageRepository
import app.streams.combineList
import b.d.d.b.d_2
import b.d.d.b.e_2
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.n
import com.mirego.trikot.streams.reactive.p.a
import f.a.a_2

class DatasetRepository(simpleStorage: Storage, localSamplingRepository: SamplingRepository)
    : app.device.source.DatasetRepository {

    private val storage = simpleStorage
    private val localSamplingRepository = localSamplingRepository
    /**
     * Assigned in init, after the same serializer has been passed to b.d.d.c.b.a.
     */
    private val samplingCache: StorageRepository<d_2, Dataset>

    init {
        val serializer = Dataset.serializer()
        b.d.d.c.b.a(serializer)
        samplingCache = StorageRepository(simpleStorage, serializer)
    }

    // Dataset files are named "<serialNumber>-<date>"
    private fun findDatasetFiles(serialNumber: String): a_2<List<String>> {
        return storage.listFiles("/datasets").e {
            it.filter {
                it.substringBefore("-") == serialNumber
            }
        }
    }

    override fun loadDataset(serialNumber: String, date: b.d.d.c.c.a_2): a_2<e_2<Dataset>> {
        return samplingCache.load(DatasetRequest(serialNumber, date)).e { b.d.d.b.a(it) }
    }

    override fun hasDataset(serialNumber: String, date: b.d.d.c.c.a_2): a_2<Boolean> {
        val localSamplingRemoved = localSamplingRepository.hasSampling(serialNumber, date)

        return a(listOf(storage.delete(DatasetRequest(serialNumber, date).a().toString()), localSamplingRemoved))
                .e { true }
    }

    override fun loadDatasets(serialNumber: String): a_2<List<Dataset>> {
        return loadDatasetDates(serialNumber).n { dates ->
            dates.map {
                // One load is started per date found, and each result is unwrapped with a() before
                // the loads are combined into a single list.
                loadDataset(serialNumber, it).c { it.a() }
            }.combineList()
        }.h()
    }

    override fun loadDatasetsPage(serialNumber: String, count: Int): a_2<List<Dataset>> {
        return loadDatasets(serialNumber).e { datasets ->
            // Newest first, as the monitor numbers them: the files are listed in no set order.
            var others = datasets.sortedWith { a, b -> b.date.compareTo(a.date) }

            // The dataset dated CalibrationDateFetcher.defaultDate is kept out of the trim and put first.
            // It still counts toward the page size.
            val baseLine = others.find { it.date == CalibrationDateFetcher.defaultDate }

            if (baseLine != null) {
                // Taking the pinned dataset out before the trim stops it from filling a slot
                // twice.
                others = others.filter { it != baseLine }
            }

            var mutatedCount = count

            if (baseLine != null) {
                // Example: with count 3 and the pinned dataset present, room is left for 2 others;
                // the newest 2 are kept and the pinned one is put in front, so the page holds 3
                // entries.
                mutatedCount -= 1
            }

            // When there are no more datasets than the allowed number, the list is left whole, so
            // a page can be shorter than count.
            if (others.count() > mutatedCount) {
                others = others.subList(0, mutatedCount)
            }

            if (baseLine != null) {
                others = listOf(baseLine) + others
            }

            others
        }
    }

    override fun loadDatasetDates(serialNumber: String): a_2<List<b.d.d.c.c.a_2>> {
        return findDatasetFiles(serialNumber)
                .e {
                    it.map {
                        // The date is the text after the first "-", with each "_" turned back into
                        // ":". For example, the file "SN7-10_15" gives "10:15".
                        val dateString = it.substringAfter("-").replace("_", ":")
                        b.d.d.c.c.a_2.a(dateString)
                    }
                }
                .h()
    }

    override fun saveDataset(serialNumber: String, dataset: Dataset): a_2<Boolean> {
        samplingCache.save(DatasetRequest(serialNumber, dataset.date), dataset)
        return true.b()
    }
}
