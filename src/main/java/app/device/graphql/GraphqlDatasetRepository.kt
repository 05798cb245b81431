/*
 * Implements DatasetListSource: turns a serial number and dates into one device datasets query,
 * passes it to the injected dataSource with REFRESH_CACHE, and reads datasetsByExternalIds from
 * each result's viewer chain, null if any link is missing.
 */
package app.device.graphql

import app.device.remote.DatasetListSource
import app.network.device.DeviceDatasetsQuery
import app.models.RecordKeys
import app.models.graphql.DataResponse
import app.models.graphql.RemoteDataset
import app.models.graphql.ViewerResponse
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h

class GraphqlDatasetRepository(
    private val dataSource: b.d.d.b.c_2<b.d.d.d.g<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>
) : DatasetListSource {
    override fun getDatasetsForDates(
        serialNumber: String,
        dates: List<b.d.d.c.c.a_2>
    ): f.a.a_2<b.d.d.b.e_2<List<RemoteDataset>>> {
        // Keys follow the order of dates, so the same dates in another order give another key
        // string.
        val datasetExternalIds = dates.map { RecordKeys.buildKey(serialNumber, it) }
        // The key string is query_datasets_ plus all ids joined with no separator: ids A1 and B2
        // give query_datasets_A1B2.
        return dataSource.a(
            b.d.d.d.g(
                DeviceDatasetsQuery(
                    serialNumber,
                    datasetExternalIds
                ),
                "query_datasets_${datasetExternalIds.fold("") { acc, routeName -> "$acc$routeName" }}",
                b.d.d.b.d_2.a_2.REFRESH_CACHE
            )
        ).e { result ->
            b.d.d.b.f_2.a(result).d { viewerResponse ->
                viewerResponse?.data?.viewer?.company?.device?.datasetsByExternalIds
            }
        }.h()
    }
}
