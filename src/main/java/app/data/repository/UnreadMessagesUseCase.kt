/*
 * Turns each unread count that DatasetRangeSource emits into a Result, so callers get loading,
 * error and value as one stream type.
 */
package app.data.repository

import app.api.CountApi
import app.api.Result
import app.device.remote.DatasetRangeSource
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.g
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.i
import f.a.a_2

/**
 * The number of unread messages from DatasetRangeSource, wrapped in a Result as
 * PaginatedMessagesRepository wraps its pages.
 */
class UnreadMessagesUseCase(
    private val remoteMessagesRepository: DatasetRangeSource
) : CountApi {

    override fun getCount(): a_2<Result<Int>> {
        // The lambda given to g turns any throwable into a failure Result.
        return remoteMessagesRepository.getCount()
            .e { count ->
                when {
                    // Loading is checked before error, so a loading count that also has an error
                    // still gives cancelled; a count with neither gives success, and null data
                    // gives success(0).
                    count.isLoading -> Result.factory.cancelled<Int>()
                    count.error != null -> Result.factory.failure<Int>(count.error!!)
                    else -> Result.factory.success(count.data ?: 0)
                }
            }
            .h()
            .g { Result.factory.failure(it) }
            .i(Result.factory.cancelled())
    }
}
