/*
 * Supplies the remote dataset metadata default values asynchronously in a DataResult;
 * GraphqlDatasetSettingsSource implements it.
 */
package app.device.remote

import app.models.graphql.RemoteDatasetMetadataDefaultValues
import core.data.DataResult
import async.core.AsyncResult

interface DatasetSettingsSource {
    fun getDatasetSettings(): AsyncResult<DataResult<RemoteDatasetMetadataDefaultValues>>
}
