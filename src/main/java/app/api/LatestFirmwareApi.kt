package app.api

import async.core.AsyncResult
import app.time.IsoTimestamp

/**
 * The latest firmware: its version, and whether it is newer than the given firmware date.
 */
interface LatestFirmwareApi {
    fun getLatestVersion(): AsyncResult<String>
    fun isNewerThan(currentFirmware: IsoTimestamp): AsyncResult<Boolean>
}
