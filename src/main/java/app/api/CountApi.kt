/*
 * Declares an asynchronous count lookup whose Int arrives wrapped in Result.
 */
package app.api

import async.core.AsyncResult

interface CountApi {
    fun getCount(): AsyncResult<Result<Int>>
}
