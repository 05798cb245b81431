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
    }

}
