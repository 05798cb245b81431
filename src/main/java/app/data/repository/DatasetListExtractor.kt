/*
 * Takes a DataResult's device list, or an empty list when its data is null.
 */
package app.data.repository

import app.models.graphql.RemoteDevice
import core.data.DataResult

internal object DatasetListExtractor {
    val invoke: (DataResult<List<RemoteDevice>>) -> List<RemoteDevice> = { it.data ?: emptyList() }
}
