package app.bluetooth.device

import app.time.IsoTimestamp
import app.bluetooth.device.viewmodel.DeviceActionItem
import app.bluetooth.device.viewmodel.DeviceListItem
import app.bluetooth.device.viewmodel.DeviceViewModel
import app.mobile.shared.bluetooth.protocol.bytesToShort
import app.mobile.shared.bluetooth.protocol.bytesToUnsignedInt
import app.mobile.shared.bluetooth.protocol.bytesToUnsignedShort
import app.mobile.shared.bluetooth.protocol.decodeHalfFloat
import app.asr.feature.AsrDataSource
import app.models.DatasetMetaData
import app.mobile.shared.bluetooth.protocol.toDeviceDate
import app.mobile.shared.bluetooth.protocol.toDeviceDateBytes
import app.firmware.FirmwareImage
import b.a.a.l.measurements.MeasurementStreams
import com.mirego.trikot.bluetooth.c_2
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import f.a.a_2

class SensorRepository(private val sensors: DeviceViewModel, private val operationManager: AsrDataSource) : DeviceListItem {
    override val name: b_2<String> = l.a.a(sensors.name)

    override val address: b_2<String> = l.a.a(sensors.address)

    override val isConnectable: a_2<Boolean> = sensors.isConnectable

    private val sampleCount: a_2<Int> = j.h(j.d(operationManager.sampleCount))

    // Signed 16-bit value, little-endian, in hundredths
    override val temperature: a_2<Float> = j.h(j.e(j.n(sensors.temperatureCharacteristic) { characteristic ->
        characteristic.k()
        // Example: bytes 0x29, 0x09 give 0x0929 = 2345, so 23.45; bytes 0x38, 0xFF give -200, so
        // -2.00. Payloads shorter than two bytes fail at it[1].
        c_2.a(characteristic)
    }) { bytesToShort(it[1], it[0]) / 100.0f })

    // Unsigned 16-bit value, little-endian, in hundredths
    override val humidity: a_2<Float> = j.h(j.e(j.n(sensors.humidityCharacteristic) { characteristic ->
        characteristic.k()
        // Example: bytes 0x10, 0x27 give 0x2710 = 10000, so 100.00. There is no sign bit.
        c_2.a(characteristic)
    }) { bytesToUnsignedShort(it[1], it[0]) / 100.0f })

    // Unsigned 32-bit value, little-endian, in ten-thousandths
    override val pressure: a_2<Float> = j.h(j.e(j.n(sensors.pressureCharacteristic) { characteristic ->
        characteristic.k()
        // Example: bytes 0x40, 0x42, 0x0F, 0x00 give 1000000, so 100.0. Raw values above 2^24 lose
        // their low digits in Float.
        c_2.a(characteristic)
    }) { bytesToUnsignedInt(it[3], it[2], it[1], it[0]) / 10000.0f })

    /**
     * The two bytes are read in the same order as humidity, but the 16 bits are decoded as a
     * half-float rather than scaled.
     */
    override val primaryReading: a_2<Float> = j.h(j.e(j.n(sensors.primaryReadingCharacteristic) { characteristic ->
        characteristic.k()
        c_2.a(characteristic)
    }) { decodeHalfFloat(bytesToUnsignedShort(it[1], it[0])) })

    override val secondaryReading: a_2<Float> = j.h(j.e(j.n(sensors.secondaryReadingCharacteristic) { characteristic ->
        characteristic.k()
        c_2.a(characteristic)
    }) { decodeHalfFloat(bytesToUnsignedShort(it[1], it[0])) })

    override val tertiaryReading: a_2<Float> = j.h(j.e(j.n(sensors.tertiaryReadingCharacteristic) { characteristic ->
        characteristic.k()
        c_2.a(characteristic)
    }) { decodeHalfFloat(bytesToUnsignedShort(it[1], it[0])) })

    override val currentDate: a_2<IsoTimestamp> = operationManager.sessionState

    private val progress: a_2<Float> = operationManager.averageScore

    /**
     * There is one item per sample, indexed 0 to count-1. A count of 0 gives an empty list.
     */
    override val readings: a_2<List<DeviceActionItem>> = j.h(j.d(j.e(sampleCount) { count ->
        List<DeviceActionItem>(count) { index -> MeasurementStreams(operationManager, index) }
    }))

    override val deviceDate: a_2<IsoTimestamp> = j.h(j.e(j.n(j.d(sensors.connectAction)) { characteristic ->
        operationManager.readCharacteristic(characteristic)
    }) { toDeviceDate(it) })

    /**
     * Notes and start date come only from the first item.
     */
    private val firstReading: a_2<DatasetMetaData> = j.h(j.d(j.n(j.e(readings) { it[0] }) { it.icon }))

    override val notes: a_2<String> = j.e(firstReading) { it.serialNumber }

    override val startDate: a_2<IsoTimestamp> = j.e(firstReading) { it.startDate }

    // Emits true whenever the characteristic delivers a value
    override val dataReceived: a_2<Boolean> = j.e(j.n(sensors.notifyCharacteristic) { characteristic ->
        c_2.a(characteristic)
    }) { true }

    // Writes the date to the device, then emits whether the date read back matches it
    fun dateStatus(date: IsoTimestamp): a_2<Boolean> {
        // The comparison uses the reparsed value, so fields that format() drops can't cause a
        // mismatch.
        val expectedDate = IsoTimestamp.FACTORY.parse(date.format())
        return j.h(j.e(j.n(j.d(sensors.connectAction)) { characteristic ->
            characteristic.i(toDeviceDateBytes(expectedDate))
            deviceDate
        }) { it == expectedDate })
    }

    /**
     * startTest runs only after the date check emits, so the clock write always comes first.
     */
    override fun isWithinRegion(metadata: DatasetMetaData?, op: Boolean, call: Boolean, timestamp: Double, timeout: Double): a_2<Boolean> =
        j.n(j.d(dateStatus(IsoTimestamp.FACTORY.now()))) { operationManager.startTest(metadata, op, call, timestamp, timeout) }

    override fun measureDistance(firmware: FirmwareImage): a_2<Float> = operationManager.evaluateFirmware(firmware)
}
