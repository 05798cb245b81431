package app.api

import async.core.AsyncResult
import app.time.IsoTimestamp

/**
 * getAuthToken may yield null, and isAuthorized checks the given expiry timestamp.
 */
interface AuthApi {
    fun getAuthToken(): AsyncResult<String>
    fun isAuthorized(expiresAt: IsoTimestamp): AsyncResult<Boolean>
}
