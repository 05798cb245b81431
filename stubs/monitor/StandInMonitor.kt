// Stand-in for the radon monitor itself (a Bluetooth Low Energy device that is not rebuilt here).
// It advertises the monitor's service and answers, from the data it is given, the command frames
// that app.device.command builds, with the replies that app.bluetooth.asracp, app.asr.feature and
// app.sensor.asr.parse read: record headers on the control point (ASRACP) and data packets on the
// data channel (ASR). It is reached through the Bluetooth stand-in (com.mirego.trikot.bluetooth.e_2).
package monitor

import com.mirego.trikot.bluetooth.Peripheral
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime

class StandInMonitor(
    override val name: String,
    override val address: String,
    val serialNumber: Long,
    val calibrationDate: LocalDateTime,
    var firmwareDate: LocalDate,
    var clock: LocalDateTime,
    /** Free memory as the app reads it, in percent. */
    val freeMemory: Float,
    datasets: List<Dataset>,
) : Peripheral {
    /** One recording: its metadata bytes, the schedule codes it was started with, and its samples. */
    class Dataset(
        val start: LocalDateTime,
        val intervalSeconds: Long,
        val metadata: ByteArray,
        val samples: List<Sample>,
        val delayCode: Int = 0,
        val durationCode: Int = 0,
    ) {
        /** The delay its code stands for: quarter hours below 64, then hours from 16. */
        val delay: Duration get() = if (delayCode < 64) Duration.ofMinutes(15L * delayCode) else Duration.ofHours(delayCode - 48L)

        /** The duration its code stands for: hours to 168, then days from 8, then two-week steps from 10 weeks. */
        val duration: Duration get() = when {
            durationCode < 169 -> Duration.ofHours(durationCode.toLong())
            durationCode < 225 -> Duration.ofDays(durationCode - 161L)
            else -> Duration.ofDays(14L * (durationCode - 225) + 70)
        }

        /**
         * Ended at what it recorded: its duration code (the hour code counts hours up to 168) becomes the hours of
         * its samples, here and in its metadata's entries ([length][tag][payload]), where tag 35 holds the delay
         * code, then the duration code.
         */
        fun ended(): Dataset {
            val hours = (samples.size * intervalSeconds / 3600).toInt()
            val bytes = metadata.copyOf()
            var at = 0
            while (at + 3 < bytes.size && bytes[at] > 0) {
                if (bytes[at + 1] == 35.toByte()) bytes[at + 3] = hours.toByte()
                at += 1 + bytes[at]
            }
            return Dataset(start, intervalSeconds, bytes, samples, delayCode, hours)
        }
    }

    /** One sample as the device stores it: radon in Bq/m3, temperature and humidity in hundredths. */
    class Sample(val radon: Int, val temperature: Int, val humidity: Int, val pressure: Long, val flags: Int)

    /** Newest first: a started measurement becomes dataset 0. */
    val datasets: MutableList<Dataset> = datasets.toMutableList()
    var running = false
    /** The sensors' current reading, answered on the live characteristics; none answers empty. */
    var current: Sample? = null
    val firmwareBlocks = mutableListOf<ByteArray>()
    var firmwareStartIndex = 0
        private set
    private var firmwareWrites = 0
    private var pendingMetadata = ByteArray(0)
    private var metadataGroup = 0
    private var clockSetAt = System.nanoTime()

    override val rssi = -60
    override val advertisedServices = listOf(SERVICE)
    override val services = mapOf(SERVICE to listOf(CONTROL_POINT, DATA, RADON_1, RADON_2, RADON_3, DATE_TIME, TEMPERATURE, PRESSURE, HUMIDITY))

    /** Battery level in percent, advertised for the dashboard's battery icon. */
    var battery = 100
    /** Locked by the measurement it runs (started with the device lock, schedule flag 0x02). */
    var locked = false
    /** A monitor with a defect, which the dashboard asks about before connecting. */
    var defect = false

    /**
     * Serial number, the battery level at 20, then the status flags at 21..22: 0x20 in progress,
     * 0x08 done, 0x10 locked, 0x01 defect.
     */
    override fun manufacturerData(manufacturerId: Int): ByteArray? {
        if (manufacturerId != MANUFACTURER) return null
        val flags = (if (running) 0x20 else if (datasets.isNotEmpty()) 0x08 else 0) or
            (if (running && locked) 0x10 else 0) or (if (defect) 0x01 else 0)
        return le(serialNumber, 4) + ByteArray(16) + byteArrayOf(battery.toByte()) + le(flags.toLong(), 2)
    }

    private fun now(): LocalDateTime = clock.plusNanos(System.nanoTime() - clockSetAt)

    @Synchronized
    override fun read(characteristic: String): ByteArray = when (characteristic) {
        DATE_TIME -> now().let { le(it.year.toLong(), 2) + byteArrayOf(it.monthValue.toByte(), it.dayOfMonth.toByte(), it.hour.toByte(), it.minute.toByte(), it.second.toByte()) }
        // Temperature in hundredths (signed), humidity in hundredths, pressure in tenths of a pascal, radon in Bq/m3 (below 16384 its code is the value)
        TEMPERATURE -> current?.let { le(it.temperature.toLong(), 2) } ?: ByteArray(0)
        HUMIDITY -> current?.let { le(it.humidity.toLong(), 2) } ?: ByteArray(0)
        PRESSURE -> current?.let { le(it.pressure, 4) } ?: ByteArray(0)
        RADON_1, RADON_2, RADON_3 -> current?.let { le(it.radon.toLong(), 2) } ?: ByteArray(0)
        else -> ByteArray(0)
    }

    @Synchronized
    override fun write(characteristic: String, value: ByteArray, notify: (String, ByteArray) -> Unit) {
        when (characteristic) {
            DATE_TIME -> {
                clock = LocalDateTime.of(u16(value, 0), value[2].toInt(), value[3].toInt(), value[4].toInt(), value[5].toInt(), value[6].toInt())
                clockSetAt = System.nanoTime()
            }
            CONTROL_POINT -> Replies(notify).answer(value)
        }
    }

    private inner class Replies(private val notify: (String, ByteArray) -> Unit) {
        fun answer(frame: ByteArray) {
            if (frame.size == 9) answerCommand(frame) else if (frame[0] == 0xF8.toByte()) answerFrame(frame)
        }

        // buildCommand: five bytes, then two little-endian 16-bit values
        private fun answerCommand(command: ByteArray) {
            val index = command[4].toInt() and 0xFF
            val dataset = datasets.getOrNull(index)
            when (u16(command, 0) or (u8(command, 2) shl 16)) {
                0x0F0104 -> header(length = dataset?.samples?.size ?: 0, mode = datasets.size)
                0x0F0501 -> if (dataset == null) header(status = 1) else {
                    data(datePacket(dataset, ByteArray(0)))
                    header()
                }
                0x0F0101 -> if (dataset == null) header(status = 1) else {
                    val level = u8(command, 3)
                    samplePackets(dataset, level).forEach { data(it) }
                    header(level = level)
                }
                0x0F0401 -> when (val preset = u16(command, 5)) {
                    0x00E0 -> payload(ByteArray(6) + le(((firmwareDate.year - 2010) or (firmwareDate.monthValue shl 4) or (firmwareDate.dayOfMonth shl 8)).toLong(), 2))
                    0x00A0 -> payload(le(Math.round((3892 - freeMemory * 39) / 2).toLong(), 2) + ByteArray(74))
                    0x0140 -> payload(
                        le(serialNumber, 4) + ByteArray(37) + byteArrayOf((dataset?.delayCode ?: 0).toByte(), (dataset?.durationCode ?: 0).toByte()) +
                            ByteArray(9) + le(Duration.between(EPOCH_1904, calibrationDate).seconds, 4)
                    )
                    else -> if (dataset == null) header(status = 1) else {
                        val from = (preset - 0x0A00) / 112 * 112
                        payload(dataset.metadata.copyOfRange(minOf(from, dataset.metadata.size), minOf(from + 112, dataset.metadata.size)))
                    }
                }
                else -> header(status = 2)
            }
        }

        // 0xF8, a little-endian code, then its payload
        private fun answerFrame(frame: ByteArray) {
            when (u16(frame, 1)) {
                1 -> schedule(u8(frame, 3), u8(frame, 4), u8(frame, 5))
                2 -> if (frame[3] == 1.toByte()) {
                    firmwareStartIndex = u16(frame, 5)
                    firmwareWrites = u16(frame, 7)
                    firmwareBlocks.clear()
                    header()
                } else if (firmwareBlocks.size == firmwareWrites) {
                    // The image's first block holds its release date at 6..7, as the monitor reports it (an
                    // image without one leaves the date as it was)
                    val code = u16(firmwareBlocks[0], 6)
                    firmwareDate = runCatching { LocalDate.of(2010 + (code and 0x0F), (code shr 4) and 0x0F, code shr 8) }.getOrDefault(firmwareDate)
                    header()
                } else header(status = 3)
                3 -> {
                    firmwareBlocks += frame.copyOfRange(3, frame.size)
                    header()
                }
                4 -> {
                    // Eight packets of 15 bytes at offsets 0..105, then one of 8 flagged 0x80 + group
                    val sequence = u8(frame, 3)
                    val at = metadataGroup * 128 + if (sequence >= 0x80) 120 else sequence
                    val bytes = frame.copyOfRange(4, frame.size).copyOf(if (sequence >= 0x80) 8 else 15)
                    if (pendingMetadata.size < at + bytes.size) pendingMetadata = pendingMetadata.copyOf(at + bytes.size)
                    bytes.copyInto(pendingMetadata, at)
                    if (sequence >= 0x80) metadataGroup++
                    header()
                }
                else -> header(status = 2)
            }
        }

        // ScheduleCommand: delay code, duration code, flags; both codes zero stops the measurement, which ends the
        // running dataset 0 at what it recorded
        private fun schedule(delayCode: Int, durationCode: Int, flags: Int) {
            if (durationCode == 0 && delayCode == 0) {
                if (running) datasets[0] = datasets[0].ended()
                running = false
            } else {
                datasets.add(0, Dataset(now(), 3600, pendingMetadata, listOf(), delayCode, durationCode))
                running = flags and 0x01 == 0x01
                locked = flags and 0x02 == 0x02
            }
            pendingMetadata = ByteArray(0)
            metadataGroup = 0
            header()
        }

        private fun samplePackets(dataset: Dataset, level: Int): List<ByteArray> {
            val values = when (level) {
                0, 1 -> dataset.samples.map { le(it.radon.toLong(), 2) }
                3 -> dataset.samples.map { le(it.temperature.toLong(), 2) }
                4 -> dataset.samples.map { le(it.humidity.toLong(), 2) }
                5 -> dataset.samples.map { le(it.pressure, 4) }
                14 -> dataset.samples.map { le(it.flags.toLong(), 2) }
                else -> listOf()
            }.fold(ByteArray(0)) { all, bytes -> all + bytes }
            val chunks = values.toList().chunked(16) { it.toByteArray() }
            return if (level == 0) listOf(datePacket(dataset, chunks.firstOrNull() ?: ByteArray(0))) + chunks.drop(1).map { plainPacket(0, it) }
            else chunks.map { plainPacket(level, it) }
        }

        // Flags 0x05: the date (year, month, day, hour, minute, second) and the sampling interval
        private fun datePacket(dataset: Dataset, payload: ByteArray): ByteArray = dataset.start.let {
            byteArrayOf(0x05, 0, 0, 0) + le(it.year.toLong(), 2) +
                byteArrayOf(it.monthValue.toByte(), it.dayOfMonth.toByte(), it.hour.toByte(), it.minute.toByte(), it.second.toByte()) +
                le(dataset.intervalSeconds, 4) + payload
        }

        private fun plainPacket(channel: Int, payload: ByteArray) = byteArrayOf(0, channel.toByte(), 0, 0) + payload

        private fun payload(bytes: ByteArray) {
            bytes.toList().chunked(16) { it.toByteArray() }.forEach { data(plainPacket(0, it)) }
            header()
        }

        private fun data(packet: ByteArray) = notify(DATA, packet)

        // Record header of type 4: status, level, length and mode
        private fun header(status: Int = 0, level: Int = 0, length: Int = 0, mode: Int = 0) =
            notify(CONTROL_POINT, byteArrayOf(4, status.toByte(), 0, 0, level.toByte(), 0) + le(length.toLong(), 2) + byteArrayOf(0, mode.toByte()))
    }

    companion object {
        const val SERVICE = "B42E2248-ADE7-11E4-89D3-123B93F75CBA"
        const val CONTROL_POINT = "B42E24FA-ADE7-11E4-89D3-123B93F75CBA"
        const val DATA = "B42E27AC-ADE7-11E4-89D3-123B93F75CBA"
        const val RADON_1 = "B42E06DC-ADE7-11E4-89D3-123B93F75CBA"
        const val RADON_2 = "B42E0A4C-ADE7-11E4-89D3-123B93F75CBA"
        const val RADON_3 = "B42E01AA-ADE7-11E4-89D3-123B93F75CBA"
        const val DATE_TIME = "00002A08-0000-1000-8000-00805F9B34FB"
        const val TEMPERATURE = "00002A6E-0000-1000-8000-00805F9B34FB"
        const val PRESSURE = "00002A6D-0000-1000-8000-00805F9B34FB"
        const val HUMIDITY = "00002A6F-0000-1000-8000-00805F9B34FB"
        const val MANUFACTURER = 820
        private val EPOCH_1904 = LocalDateTime.of(1904, 1, 1, 0, 0)

        private fun u8(bytes: ByteArray, at: Int) = bytes[at].toInt() and 0xFF
        private fun u16(bytes: ByteArray, at: Int) = u8(bytes, at) or (u8(bytes, at + 1) shl 8)
        private fun le(value: Long, size: Int) = ByteArray(size) { (value shr (8 * it)).toByte() }
    }
}
