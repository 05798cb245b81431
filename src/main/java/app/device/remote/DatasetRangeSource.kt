/*
 * Exposes a total count and offset/count pages of RemotePaginatedMessages, each asynchronous and
 * wrapped in a DataResult.
 */
package app.device.remote

import app.models.graphql.RemotePaginatedMessages
import core.data.DataResult
import async.core.AsyncResult

interface DatasetRangeSource {
    fun getCount(): AsyncResult<DataResult<Int>>
    fun getRange(offset: Int, count: Int): AsyncResult<DataResult<RemotePaginatedMessages>>
}
