/*
 * Data request for the single stored app-states record, which reads from cache by default.
 */
package app.appstates

import core.data.DataRequest

class AppStatesRequest(override val requestType: DataRequest.RequestType = DataRequest.RequestType.USE_CACHE) : DataRequest {
    override val key: String = "/appstates"
}
