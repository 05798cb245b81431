/*
 * Adapts one Bluetooth monitor for a device list: identity and readings come from the
 * DeviceViewModel, while dataset counts, headers, date reads, firmware and test control go through
 * the AsrDataSource. Each reading turns a characteristic's bytes into a Float, either scaled by a
 * power of ten or passed to toHalfFloat. Starting a test first writes the current time through
 * dateStatus, which compares it with the date read back.
 */
package app.bluetooth.device

import app.time.IsoTimestamp
import app.bluetooth.device.viewmodel.DeviceActionItem
import app.bluetooth.device.viewmodel.DeviceListItem
import app.bluetooth.device.viewmodel.DeviceViewModel
import app.device.codec.bytesToShort
import app.device.codec.bytesToUInt
import app.device.codec.bytesToUInt16
import app.device.codec.toHalfFloat
import app.asr.feature.AsrDataSource
import app.bluetooth.asracp.DatasetDefaultMetadata
import app.models.DatasetMetaData
import app.device.codec.toDeviceDate
import app.device.codec.toDeviceData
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

    override val isConnected: a_2<Boolean> = sensors.isConnectable

    /**
     * Each count it carries sets how many per-dataset items the datasets list builds.
     */
    private val datasetCount: a_2<Int> = j.h(j.d(operationManager.datasetCount))

    // Signed 16-bit value, little-endian, in hundredths
    override val temperature: a_2<Float> = j.h(j.e(j.n(sensors.temperatureCharacteristic) { characteristic ->
        characteristic.k()
        // The bytes at index 1 and 0 form a signed value that is divided by 100.0f, so a raw 2150
        // gives 21.5 and a raw -520 gives -5.2.
        c_2.a(characteristic)
    }) { bytesToShort(it[1], it[0]) / 100.0f })

    // Unsigned 16-bit value, little-endian, in hundredths
    override val humidity: a_2<Float> = j.h(j.e(j.n(sensors.humidityCharacteristic) { characteristic ->
        characteristic.k()
        // Read unsigned, so a raw 6550 gives 65.5.
        c_2.a(characteristic)
    }) { bytesToUInt16(it[1], it[0]) / 100.0f })

    // Unsigned 32-bit value, little-endian, in ten-thousandths
    override val pressure: a_2<Float> = j.h(j.e(j.n(sensors.pressureCharacteristic) { characteristic ->
        characteristic.k()
        // Bytes from index 3 down to 0 are combined, so a raw 10132500 divided by 10000.0f gives
        // 1013.25.
        c_2.a(characteristic)
    }) { bytesToUInt(it[3], it[2], it[1], it[0]) / 10000.0f })

    /**
     * Radon, radius and minWidth share one conversion: the bytes at index 1 and 0 form a 16-bit
     * value that is passed to toHalfFloat with no scaling.
     */
    override val radon: a_2<Float> = j.h(j.e(j.n(sensors.radonCharacteristic) { characteristic ->
        characteristic.k()
        c_2.a(characteristic)
    }) { bytesToUInt16(it[1], it[0]).toHalfFloat() })

    /**
     * radius takes its bytes from sensors.unpairAction, and minWidth below takes them from
     * sensors.indicateAction.
     */
    override val radius: a_2<Float> = j.h(j.e(j.n(sensors.unpairAction) { characteristic ->
        characteristic.k()
        c_2.a(characteristic)
    }) { bytesToUInt16(it[1], it[0]).toHalfFloat() })

    override val minWidth: a_2<Float> = j.h(j.e(j.n(sensors.indicateAction) { characteristic ->
        characteristic.k()
        c_2.a(characteristic)
    }) { bytesToUInt16(it[1], it[0]).toHalfFloat() })

    override val firmwareVersion: a_2<IsoTimestamp> = operationManager.firmwareVersion

    private val progress: a_2<Float> = operationManager.averageScore

    /**
     * There is one item per dataset, indexed 0 to count-1. A count of 0 gives an empty list.
     */
    override val datasets: a_2<List<DeviceActionItem>> = j.h(j.d(j.e(datasetCount) { count ->
        List<DeviceActionItem>(count) { index -> MeasurementStreams(operationManager, index) }
    }))

    /**
     * Unlike the readings above, the date is fetched through operationManager.readCharacteristic,
     * and dateStatus reuses this stream to read back what it wrote.
     */
    override val deviceDate: a_2<IsoTimestamp> = j.h(j.e(j.n(j.d(sensors.dateTimeCharacteristic)) { characteristic ->
        operationManager.readCharacteristic(characteristic)
    }) { it.toDeviceDate() })

    /**
     * The serial number and calibration date come only from the first dataset's header, which a
     * monitor answers with or without datasets.
     */
    private val firstHeader: a_2<DatasetDefaultMetadata> = j.h(j.d(operationManager.getHeaderAt(0)))

    /**
     * This and calibrationExpirationDate both depend on dataset 0's header.
     */
    override val serialNumber: a_2<String> = j.e(firstHeader) { it.serialNumber }

    override val calibrationExpirationDate: a_2<IsoTimestamp> = j.e(firstHeader) { it.calibrationExpirationDate }

    // Emits true whenever the characteristic delivers a value
    override val isSelected: a_2<Boolean> = j.e(j.n(sensors.pairAction) { characteristic ->
        c_2.a(characteristic)
    }) { true }

    // Writes the date to the device, then emits whether the date read back matches it
    fun dateStatus(date: IsoTimestamp): a_2<Boolean> {
        // Rebuilding the timestamp from its own formatted text keeps only what that text carries,
        // so the equality check below compares like with like.
        val expectedDate = IsoTimestamp.FACTORY.parse(date.format())
        // The lambda hands back deviceDate, so the check runs on the value read from the device,
        // not on the one passed to i.
        return j.h(j.e(j.n(j.d(sensors.dateTimeCharacteristic)) { characteristic ->
            characteristic.i(expectedDate.toDeviceData())
            deviceDate
        }) { it == expectedDate })
    }

    /**
     * The test start is issued from the lambda that follows dateStatus with the current time, and
     * every parameter is forwarded to operationManager unchanged.
     */
    override fun startTest(metadata: DatasetMetaData?, isMiniTest: Boolean, isHittest: Boolean, initialDelay: Double, timeLimit: Double): a_2<Boolean> =
        j.n(j.d(dateStatus(IsoTimestamp.FACTORY.now()))) { operationManager.startTest(metadata, isMiniTest, isHittest, initialDelay, timeLimit) }

    override fun updateFirmware(firmware: FirmwareImage): a_2<Float> = operationManager.updateFirmware(firmware)
}
