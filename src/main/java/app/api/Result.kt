package app.api

/**
 * Check error and isCancelled rather than a null value, because success may hold null when T is
 * nullable.
 */
class Result<T>(
    val value: T? = null,
    val error: Throwable? = null,
    val isCancelled: Boolean = false
) {
    companion object factory {
        fun <T> failure(error: Throwable): Result<T> = Result<T>(error = error)
        fun <T> cancelled(): Result<T> = Result<T>(isCancelled = true)
        fun <T> success(value: T): Result<T> = Result(value)

        // The other names callers use: value/Success for success, error/Error for failure, and
        // initial/Loading for the result before any other (no value, no error, not cancelled).
        fun <T> value(value: T): Result<T> = success(value)
        fun <T> error(error: Throwable): Result<T> = failure(error)
        fun <T> Success(value: T): Result<T> = success(value)
        fun <T> Error(error: Throwable): Result<T> = failure(error)
        fun <T> initial(): Result<T> = Result()
        fun <T> Loading(): Result<T> = Result()
    }

}
