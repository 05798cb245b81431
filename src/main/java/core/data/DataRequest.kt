package core.data

import b.d.d.b.d_2

/**
 * A request to a data source: `key` is the value's cache key, `requestType` says whether a cached
 * value may be used.
 */
interface DataRequest : d_2 {
    val key: String
    val requestType: RequestType

    override fun a(): Any = key

    override fun b(): d_2.a_2 = d_2.a_2.valueOf(requestType.name)

    enum class RequestType { USE_CACHE, REFRESH_CACHE }
}
