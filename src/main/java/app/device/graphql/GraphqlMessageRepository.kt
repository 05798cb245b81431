package app.device.graphql

import app.models.graphql.DataResponse
import app.models.graphql.RemotePaginatedMessages
import app.models.graphql.ViewerResponse
import app.network.device.MessagesPageQuery
import app.network.device.PaginationCountQuery
import app.device.remote.DatasetRangeSource
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import core.data.DataRequest
import core.data.DataResult
import core.data.DataResults
import core.data.DataState
import core.datasource.GraphqlDataSource
import core.graphql.GraphqlRequest
import async.core.AsyncResult
import core.data.map

/**
 * Both queries use REFRESH_CACHE. Each maps its DataState into a DataResult whose data is null
 * when any level of the response is absent.
 */
class GraphqlMessageRepository(
    private val dataSource: GraphqlDataSource<GraphqlRequest<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>
) : DatasetRangeSource {
    override fun getRange(offset: Int, limit: Int): AsyncResult<DataResult<RemotePaginatedMessages?>> {
        val request = GraphqlRequest(
            queryModel = MessagesPageQuery(offset = offset, limit = limit),
            cacheKey = "query_messages_page_$offset",
            cachePolicy = DataRequest.CachePolicy.REFRESH_CACHE
        )

        return j.h(d_2 { j.e(dataSource.execute(request), MessagePageResultMapper) })
    }

    override fun getCount(): AsyncResult<DataResult<Int?>> {
        val request = GraphqlRequest(
            queryModel = PaginationCountQuery(),
            cacheKey = "query_unread_messages_count",
            cachePolicy = DataRequest.CachePolicy.REFRESH_CACHE
        )

        return j.h(d_2 { j.e(dataSource.execute(request), UnreadCountResultMapper) })
    }

    /**
     * A null response, data, viewer or paginatedMessages gives null data, not an error.
     */
    object MessagePageResultMapper :
        (DataState<DataResponse<ViewerResponse>, Throwable>) -> DataResult<RemotePaginatedMessages?> {
        override fun invoke(result: DataState<DataResponse<ViewerResponse>, Throwable>) =
            DataResults.from(result).map(MessagePageExtractor)

        object MessagePageExtractor : (DataResponse<ViewerResponse>?) -> RemotePaginatedMessages? {
            override fun invoke(result: DataResponse<ViewerResponse>?) =
                result?.data?.viewer?.paginatedMessages
        }
    }

    object UnreadCountResultMapper :
        (DataState<DataResponse<ViewerResponse>, Throwable>) -> DataResult<Int?> {
        override fun invoke(result: DataState<DataResponse<ViewerResponse>, Throwable>) =
            DataResults.from(result).map(UnreadCountExtractor)

        /**
         * The count is metadata.totalEntries of paginatedMessages. It is null if any link in that
         * chain is missing.
         */
        object UnreadCountExtractor : (DataResponse<ViewerResponse>?) -> Int? {
            override fun invoke(response: DataResponse<ViewerResponse>?) =
                response?.data?.viewer?.paginatedMessages?.metadata?.totalEntries
        }
    }
}
