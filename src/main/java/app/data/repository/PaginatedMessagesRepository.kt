/*
 * Adapts the remote DatasetRangeSource to DevicePageApi by turning the page state seen in the e
 * lambda into a Result. It gives cancelled while loading and success once loaded, a failure for
 * whatever reaches the g lambda, and a cancelled Result that is passed to i.
 */
package app.data.repository

import app.api.DevicePageApi
import app.api.Result
import app.model.device.DatasetCollection
import app.device.detail.MessageListImpl
import app.device.remote.DatasetRangeSource
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.g
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.i
import f.a.a_2

class PaginatedMessagesRepository(
    private val remoteMessagesRepository: DatasetRangeSource
) : DevicePageApi {

    override fun getPage(page: Int, pageSize: Int): a_2<Result<DatasetCollection>> {
        // page and pageSize reach getRange unchanged, and this method checks neither.
        return remoteMessagesRepository.getRange(page, pageSize)
            .e { paginatedMessages ->
                if (paginatedMessages.isLoading) {
                    // While loading, the page is reported as cancelled instead of as a value.
                    Result.factory.cancelled<DatasetCollection>()
                } else {
                    // MessageListImpl wraps the value from paginatedMessages.a() so that the
                    // Result carries a DatasetCollection.
                    Result.factory.success<DatasetCollection>(MessageListImpl(paginatedMessages.a()))
                }
            }
            .h()
            .g { Result.factory.failure(it) }
            .i(Result.factory.cancelled())
    }
}
