package app.device.remote

import app.models.graphql.RemoteUser
import core.data.DataResult
import reactive.api.AsyncResult

/**
 * Exposes the dataset as a property that holds a remote user result.
 */
interface DatasetSource {
    val dataset: AsyncResult<DataResult<RemoteUser>>
}
