/*
 * Answers isConnected asynchronously with a bare Boolean, not wrapped in a DataResult.
 */
package app.device.remote

import async.core.AsyncResult

interface ConnectionStatusSource {
    fun isConnected(): AsyncResult<Boolean>
}
