/*
 * Reads message pages and a message total through GraphQL queries passed to dataSource. Both
 * methods build a request from a query, a string key and REFRESH_CACHE, hand it to dataSource.a,
 * and map the outcome with a nested extractor that walks data.viewer.paginatedMessages, where a
 * null at any level yields null.
 */
package app.device.graphql

import app.models.graphql.DataResponse
import app.models.graphql.RemotePaginatedMessages
import app.models.graphql.ViewerResponse
import app.network.device.MessagesPageQuery
import app.network.device.PaginationCountQuery
import app.device.remote.DatasetRangeSource
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import core.data.DataResult
import async.core.AsyncResult

class GraphqlMessageRepository(
    private val dataSource: b.d.d.b.c_2<b.d.d.d.g<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>
) : DatasetRangeSource {
    override fun getRange(offset: Int, limit: Int): AsyncResult<DataResult<RemotePaginatedMessages>> {
        // The key string is built from offset alone: offset 40 with limit 10 and offset 40 with
        // limit 50 both give "query_messages_page_40".
        val request = b.d.d.d.g(
            MessagesPageQuery(offset, limit),
            "query_messages_page_$offset",
            b.d.d.b.d_2.a_2.REFRESH_CACHE
        )

        return j.h(d_2 { j.e(dataSource.a(request), MessagePageResultMapper) })
    }

    override fun getCount(): AsyncResult<DataResult<Int>> {
        // This key is a fixed string, the same for every call.
        val request = b.d.d.d.g(
            PaginationCountQuery(),
            "query_unread_messages_count",
            b.d.d.b.d_2.a_2.REFRESH_CACHE
        )

        return j.h(d_2 { j.e(dataSource.a(request), UnreadCountResultMapper) })
    }

    object MessagePageResultMapper :
        (b.d.d.b.g<DataResponse<ViewerResponse>, Throwable>) -> DataResult<RemotePaginatedMessages> {
        override fun invoke(result: b.d.d.b.g<DataResponse<ViewerResponse>, Throwable>) =
            b.d.d.b.f_2.a(result).d(MessagePageExtractor)

        object MessagePageExtractor : (DataResponse<ViewerResponse>?) -> RemotePaginatedMessages? {
            override fun invoke(result: DataResponse<ViewerResponse>?) =
                result?.data?.viewer?.paginatedMessages
        }
    }

    object UnreadCountResultMapper :
        (b.d.d.b.g<DataResponse<ViewerResponse>, Throwable>) -> DataResult<Int> {
        override fun invoke(result: b.d.d.b.g<DataResponse<ViewerResponse>, Throwable>) =
            b.d.d.b.f_2.a(result).d(UnreadCountExtractor)

        /**
         * The count is metadata.totalEntries on paginatedMessages, the same object
         * MessagePageExtractor returns whole.
         */
        object UnreadCountExtractor : (DataResponse<ViewerResponse>?) -> Int? {
            override fun invoke(response: DataResponse<ViewerResponse>?) =
                response?.data?.viewer?.paginatedMessages?.metadata?.totalEntries
        }
    }
}
