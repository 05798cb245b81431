package app.data.source.repository

import app.device.source.DeviceSource
import app.firmware.FirmwareImage
import app.time.IsoTimestamp
import async.core.AsyncResult
import b.d.d.b.e_2
import core.data.DataResult
import com.mirego.trikot.streams.reactive.just

/**
 * The newest firmware for the monitor, shipped with the app: its image (app/firmware/firmware.txt,
 * the "STARTIDX= NUMWRITES=" header then one hex block a line) and the date it was released.
 */
class FirmwareDataSource : DeviceSource {
    private val date = IsoTimestamp.parse("2025-03-02T00:00:00Z")

    override fun getDate(): AsyncResult<IsoTimestamp> = date.just()

    override fun getDevice(): AsyncResult<DataResult<FirmwareImage>> =
        e_2(false, FirmwareImage(date, javaClass.getResource("/app/firmware/firmware.txt")!!.readText()), null).just()
}
