/*
 * Wraps a throwable in a DataResult with a null value and keeps the error.
 */
package app.data.repository

import app.models.graphql.RemoteDevice
import core.data.DataResult

class ErrorMapper : (Throwable) -> DataResult<RemoteDevice> {
    override fun invoke(it: Throwable) = DataResult<RemoteDevice>(false, null, it)
}
