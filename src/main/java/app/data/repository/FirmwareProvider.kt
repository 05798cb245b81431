/*
 * Answers firmware questions from the date a DeviceSource publishes. The version is the date part
 * of that timestamp, and newness is a timestamp comparison.
 */
package app.data.repository

import app.api.LatestFirmwareApi
import app.device.source.DeviceSource
import app.time.IsoTimestamp
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.onErrorReturn
import org.reactivestreams.Publisher

class FirmwareProvider constructor(
    private val firmwareRepository: DeviceSource
) : LatestFirmwareApi {
    override fun getLatestVersion(): Publisher<String> = firmwareRepository.getDate()
        .map(VersionExtractor())

    /**
     * Newer means strictly later, so equal timestamps give false; any error also yields false.
     */
    override fun isNewerThan(currentFirmware: IsoTimestamp): Publisher<Boolean> =
        firmwareRepository.getDate()
            .map { it > currentFirmware }
            .h()
            .onErrorReturn(ErrorToFalseMapper())
}
