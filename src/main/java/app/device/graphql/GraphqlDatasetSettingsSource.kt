/*
 * Fetches the company's dataset settings over GraphQL and returns them as an asynchronous
 * DataResult. getDatasetSettings builds a DatasetSettingsQuery named
 * "query_company_dataset_settings" with the REFRESH_CACHE option and passes it to
 * graphqlDataSource. It pairs the outcome with DatasetSettingsResultConverter, whose nested
 * DatasetSettingsExtractor pulls the settings out of the viewer response.
 */
package app.device.graphql

import app.device.remote.DatasetSettingsSource
import app.network.device.DatasetSettingsQuery
import app.models.graphql.DataResponse
import app.models.graphql.RemoteDatasetMetadataDefaultValues
import app.models.graphql.ViewerResponse
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import core.data.DataResult
import async.core.AsyncResult
import core.data.map

class GraphqlDatasetSettingsSource(private val graphqlDataSource: b.d.d.b.c_2<b.d.d.d.g<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>) : DatasetSettingsSource {

    override fun getDatasetSettings(): AsyncResult<DataResult<RemoteDatasetMetadataDefaultValues>> {
        val query = b.d.d.d.g(DatasetSettingsQuery(), "query_company_dataset_settings", b.d.d.b.d_2.a_2.REFRESH_CACHE)
        return j.h(d_2 { j.e(graphqlDataSource.a(query), DatasetSettingsResultConverter) })
    }

    private object DatasetSettingsResultConverter : (b.d.d.b.g<DataResponse<ViewerResponse>, Throwable>) -> DataResult<RemoteDatasetMetadataDefaultValues> {
        override fun invoke(result: b.d.d.b.g<DataResponse<ViewerResponse>, Throwable>): DataResult<RemoteDatasetMetadataDefaultValues> {
            // Converts the read's outcome into a DataResult, then maps the payload down to the
            // company's dataset settings.
            return b.d.d.b.f_2
                .a(result)
                .d(DatasetSettingsExtractor)
        }

        object DatasetSettingsExtractor : (DataResponse<ViewerResponse>?) -> RemoteDatasetMetadataDefaultValues? {
            override fun invoke(response: DataResponse<ViewerResponse>?): RemoteDatasetMetadataDefaultValues? {
                // Every link in the chain is null-safe, so a missing response, data, viewer or
                // company gives null settings instead of throwing; for example, a viewer with no
                // company yields null.
                return response?.data?.viewer?.company?.datasetSettings
            }
        }
    }
}
