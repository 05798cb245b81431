/*
 * Same predicate as LoadingFilter: true for any DataResult that is not loading.
 */
package app.data.repository

import app.models.graphql.RemoteDevice
import core.data.DataResult

internal object LoadingFilterSecond {
    val isNotLoading: (DataResult<List<RemoteDevice>>) -> Boolean = { !it.isLoading }
}
