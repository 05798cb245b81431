/*
 * Converts an upload DataResult into a Result publisher, with separate predicates and extractors
 * deciding which case applies.
 */
package app.data.repository

import app.api.Result
import core.data.DataResult
import com.mirego.trikot.streams.reactive.m
import org.reactivestreams.Publisher

internal object ReportResultMapper {

	val isCancelled: (DataResult<Boolean>) -> Boolean = { dataResult ->
		dataResult.isLoading
	}
	val isSuccess: (DataResult<Boolean>) -> Boolean = { dataResult ->
		dataResult.data != null
	}
	val extractSuccess: (DataResult<Boolean>) -> Boolean = { dataResult ->
		dataResult.data!!
	}
	val extractException: (DataResult<Boolean>) -> Throwable? = { dataResult ->
		dataResult.error
	}

	/**
	 * Checks run in order. A loading result counts as cancelled even if it already holds data.
	 * Non-null data is success, so the !! in extractSuccess cannot fail here. Otherwise the error
	 * becomes a failure, and a result with neither data nor error throws IllegalStateException.
	 */
	val invoke: (DataResult<Boolean>) -> Publisher<Result<Boolean>> = { dataResult ->
		when {
			isCancelled(dataResult) -> m.a(Result.cancelled())
			isSuccess(dataResult) -> m.a(Result.success(extractSuccess(dataResult)))
			else -> {
				val error = extractException(dataResult)
					?: throw IllegalStateException("Invalid dataSource state")
				m.a(Result.failure(error))
			}
		}
	}
}
