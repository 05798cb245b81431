/*
 * Points to one stored sampling by a path under "/samplings", built from RecordKeys.buildKey of
 * the serial number and date. The path is fixed when the request is created.
 */
package app.data.source.repository

import app.models.RecordKeys
import b.d.d.b.d_2

class SamplingRequest(serialNumber: String, date: b.d.d.c.c.a_2,
                      private val requestType: d_2.a_2 = d_2.a_2.USE_CACHE)
    : d_2 {

    private val path = samplingPath(serialNumber, date)

    override fun b(): d_2.a_2 = requestType

    override fun a(): String = path

    companion object {

        fun samplingPath(serialNumber: String, date: b.d.d.c.c.a_2): String {
            return "/samplings/${RecordKeys.buildKey(serialNumber, date)}"
        }
    }
}
