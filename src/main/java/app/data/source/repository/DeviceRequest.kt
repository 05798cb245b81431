/*
 * Points to one stored device at the path "/devices/<serialNumber>", with USE_CACHE as the default
 * request type.
 */
package app.data.source.repository

import b.d.d.b.d_2

class DeviceRequest(serialNumber: String,
                    private val requestType: d_2.a_2 = d_2.a_2.USE_CACHE)
    : d_2 {

    private val path = "/devices/$serialNumber"

    override fun b(): d_2.a_2 = requestType

    override fun a(): String = path
}
