package core.data

/**
 * One state of a loaded value: still loading, a value, or an error (a value and an error may come
 * together).
 */
data class DataResult<T>(val isLoading: Boolean, val data: T?, val error: Throwable?) {
    fun value(): T? = data

    fun valueOrNull(): T? = data

    fun <R> map(transform: (T) -> R): DataResult<R> = DataResult(isLoading, data?.let(transform), error)

    companion object {
        fun <T> loading(): DataResult<T> = DataResult(true, null, null)

        fun <T> error(error: Throwable): DataResult<T> = DataResult(false, null, error)
    }
}
