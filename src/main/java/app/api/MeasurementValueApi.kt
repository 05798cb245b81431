/*
 * Reads one Float for a key and preference string, wrapped in Result.
 */
package app.api

import async.core.AsyncResult

interface MeasurementValueApi {
    fun getMeasurementValue(key: String, preference: String): AsyncResult<Result<Float>>
}
