package app.data.repository

import app.api.CountApi
import app.api.Result
import app.device.remote.DatasetRangeSource
import async.core.AsyncResult
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.g
import com.mirego.trikot.streams.reactive.h

/**
 * The number of messages the user has not read yet (DatasetRangeSource.getCount), as a Result.
 */
class UnreadMessagesUseCase(
    private val remoteMessagesRepository: DatasetRangeSource
) : CountApi {

    override fun getCount(): AsyncResult<Result<Int>> {
        return remoteMessagesRepository.getCount()
            .e { count ->
                when {
                    count.isLoading -> Result.factory.cancelled<Int>()
                    count.error != null -> Result.factory.failure(count.error)
                    else -> Result.factory.success(count.data ?: 0)
                }
            }
            .h()
            .g { Result.factory.failure(it) }
    }
}
