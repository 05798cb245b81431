package app.device.remote

import reactive.api.AsyncResult

/**
 * Reports the connection status as an asynchronous Boolean.
 */
interface ConnectionStatusSource {
    fun isConnected(): AsyncResult<Boolean>
}
