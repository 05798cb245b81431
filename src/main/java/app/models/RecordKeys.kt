/*
 * Builds record keys by joining a serial number and an ISO date with a hyphen.
 */
package app.models

import app.time.IsoTimestamp

object RecordKeys {
    fun buildKey(serialNumber: String, date: IsoTimestamp): String =
        buildKeyFromIso(serialNumber, date.format())

    fun buildKeyFromIso(serialNumber: String, iso8601Date: String): String =
        "$serialNumber-$iso8601Date"
}
