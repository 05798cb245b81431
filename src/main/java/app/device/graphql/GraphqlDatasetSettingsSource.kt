package app.device.graphql

import app.device.remote.DatasetSettingsSource
import app.network.device.DatasetSettingsQuery
import app.models.graphql.DataResponse
import app.models.graphql.RemoteDatasetMetadataDefaultValues
import app.models.graphql.ViewerResponse
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import core.data.DataRequest
import core.data.DataResult
import core.data.DataResults
import core.data.DataSource
import core.data.DataState
import core.graphql.GraphqlQueryRequest
import async.core.AsyncResult
import core.data.map

class GraphqlDatasetSettingsSource(private val graphqlDataSource: DataSource<GraphqlQueryRequest<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>) : DatasetSettingsSource {

    override fun getDatasetSettings(): AsyncResult<DataResult<RemoteDatasetMetadataDefaultValues>> {
        // Each call builds a new query with the REFRESH_CACHE request type.
        val query = GraphqlQueryRequest(DatasetSettingsQuery(), "query_company_dataset_settings", DataRequest.RequestType.REFRESH_CACHE)
        return j.h(d_2 { j.e(graphqlDataSource.read(query), DatasetSettingsResultConverter) })
    }

    private object DatasetSettingsResultConverter : (DataState<DataResponse<ViewerResponse>, Throwable>) -> DataResult<RemoteDatasetMetadataDefaultValues> {
        override fun invoke(result: DataState<DataResponse<ViewerResponse>, Throwable>): DataResult<RemoteDatasetMetadataDefaultValues> {
            // Converts the DataState with DataResults.from, then maps the payload down to the
            // company's dataset settings.
            return DataResults
                .from(result)
                .map(DatasetSettingsExtractor)
        }

        object DatasetSettingsExtractor : (DataResponse<ViewerResponse>?) -> RemoteDatasetMetadataDefaultValues? {
            override fun invoke(response: DataResponse<ViewerResponse>?): RemoteDatasetMetadataDefaultValues? {
                // A null anywhere from data down to datasetSettings gives null instead of
                // throwing.
                return response?.data?.viewer?.company?.datasetSettings
            }
        }
    }
}
