/*
 * Builds the storage key for a comment: "/comments/" followed by RecordKeys.buildKey(serialNumber,
 * date). CommentRepositoryImpl saves, loads and deletes by it, and requests default to USE_CACHE.
 */
package app.data.source.repository

import app.models.RecordKeys
import app.time.IsoTimestamp
import core.data.DataRequest
import core.data.DataRequest.RequestType

class CommentRequest(serialNumber: String,
                     date: IsoTimestamp,
                     override val requestType: RequestType = RequestType.USE_CACHE) : DataRequest {
    companion object Factory {
        fun buildKey(serialNumber: String, date: IsoTimestamp) = "/comments/${RecordKeys.buildKey(serialNumber, date)}"
    }

    override val key: String = Factory.buildKey(serialNumber, date)
}
