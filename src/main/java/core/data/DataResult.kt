package core.data

/**
 * One state of a loaded value: still loading, a value, or an error (a value and an error may come
 * together).
 */
data class DataResult<T>(val isLoading: Boolean, val data: T?, val error: Throwable?) {
    fun value(): T? = data

    fun valueOrNull(): T? = data

    fun <R> map(transform: (T) -> R): DataResult<R> = DataResult(isLoading, data?.let(transform), error)

    /** The data (a), and the data mapped, null or not (d): the names the data-source callers use. */
    fun a(): T? = data

    fun <R> d(transform: (T?) -> R?): DataResult<R> = DataResult(isLoading, transform(data), error)

    companion object {
        fun <T> loading(): DataResult<T> = DataResult(true, null, null)

        fun <T> error(error: Throwable): DataResult<T> = DataResult(false, null, error)
    }
}
