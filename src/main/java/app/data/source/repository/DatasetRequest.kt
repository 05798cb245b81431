/*
 * Builds the storage key for a dataset: "/datasets/" plus the record key. A dataset and a comment
 * for the same serial and date therefore differ only by prefix.
 */
package app.data.source.repository

import app.models.RecordKeys
import app.time.IsoTimestamp
import core.data.DataRequest
import core.data.DataRequest.RequestType

class DatasetRequest(serialNumber: String,
                     date: IsoTimestamp,
                     override val requestType: RequestType = RequestType.USE_CACHE) : DataRequest {
    companion object Factory {
        fun buildKey(serialNumber: String, date: IsoTimestamp) = "/datasets/${RecordKeys.buildKey(serialNumber, date)}"
    }

    override val key: String = Factory.buildKey(serialNumber, date)
}
