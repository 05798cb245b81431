/*
 * Implements AsrDataSource over two Bluetooth characteristics, ASRACP and ASR. The values of each
 * characteristic are built once into a field, RecordHeader values for ASRACP and Packet values for
 * ASR. Every device operation shares these fields along with the ASRACP characteristic. An
 * operation is a processor object handed to streamProcessor.execute with a cancellable, and
 * updateFirmware chains several of them.
 */
package app.asr.feature

import app.bluetooth.asracp.AsracpStatusRead
import app.bluetooth.asracp.AsrMeasurement
import app.bluetooth.asracp.AsrSettingsWriter
import app.bluetooth.asracp.CalibrationDateFetcher
import app.bluetooth.asracp.DatasetFetcher
import app.bluetooth.asracp.DatasetIndexFetcher
import app.bluetooth.asracp.DatasetDefaultMetadata
import app.bluetooth.asracp.DelayedSignal
import app.bluetooth.asracp.FirmwareDateCodeReader
import app.bluetooth.asracp.FirmwareUpdateStarter
import app.bluetooth.asracp.MeasurementStart
import app.bluetooth.asracp.MemoryCodeReader
import app.bluetooth.asracp.ReadCharacteristicValue
import app.bluetooth.asracp.SampleStreamer
import app.bluetooth.asracp.SerialAndCalibrationFetcher
import app.bluetooth.asracp.UploadPacket
import app.device.codec.ExecutableLogger
import app.firmware.FirmwareImage
import app.time.IsoTimestamp
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.models.Packet
import app.models.RecordHeader
import app.streams.combineList
import app.scope.cancel.b_2
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import f.a.a_2
import kotlin.time.Duration.Companion.seconds

/**
 * asrCharacteristic is not kept as a property, because only the field initializers and the init
 * block read it. timerFactory reaches only AsrMeasurement and DelayedSignal.
 */
class AsrDataSourceImpl(
  private val asracpCharacteristic: a_2<com.mirego.trikot.bluetooth.a_2>,
  asrCharacteristic: a_2<com.mirego.trikot.bluetooth.a_2>,
  private val timerFactory: b.d.d.c.e.d_2 = b.d.d.c.a_2.b.a()
) : AsrDataSource {
  private val streamProcessor = ExecutableLogger()

  /**
   * The characteristic and AsracpCharacteristicReader go to j.n, that result and
   * AsracpPacketParser go to j.e, and the whole is wrapped in j.a. This one instance is handed to
   * every operation below and to the measurement processor.
   */
  private val asracpValues: a_2<RecordHeader> = j.a(
      j.e(j.n(asracpCharacteristic, AsracpCharacteristicReader), AsracpPacketParser)
  )

  /**
   * Built the same way for the ASR side, yielding Packet values through AsrRecordParser.
   * DatasetIndexFetcher, AsracpStatusRead and the processors in startTest and updateFirmware never
   * receive it.
   */
  private val asrValues: a_2<Packet> = j.a(
      j.e(j.n(asrCharacteristic, AsrCharacteristicReader), AsrRecordParser)
  )

  /**
   * The measurement processor starts at construction, so it runs before any caller asks for data.
   * It runs beside the queue, not in it: it ends only after 200 s without notifications, and the
   * queued operations would wait for it. Nothing in this class can cancel it.
   */
  init {
    AsrMeasurement(
      asracpCharacteristic = asracpCharacteristic,
      asrCharacteristic = asrCharacteristic,
      asracpNotification = asracpValues,
      asrNotification = asrValues,
      timerFactory = timerFactory
    ).d()
  }

  /**
   * Each of the three properties builds one d_2 and one j.h wrapper during construction, whereas
   * the methods make a new d_2 on every call. The lambda returns the processor it submitted.
   */
  override val firmwareVersion: a_2<IsoTimestamp> = j.h(d_2<IsoTimestamp> { cancellable ->
    FirmwareDateCodeReader(
      asracpCharacteristic = asracpCharacteristic,
      asracpNotification = asracpValues,
      asrNotification = asrValues
    ).also { streamProcessor.execute(it, cancellable) }
  })

  override val datasetCount: a_2<Int> = j.h(d_2<Int> { cancellable ->
    AsracpStatusRead(
      asracpCharacteristic = asracpCharacteristic,
      asracpNotification = asracpValues
    ).also { streamProcessor.execute(it, cancellable) }
  })

  override val averageScore: a_2<Float> = j.h(d_2<Float> { cancellable ->
    MemoryCodeReader(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues,
        asrNotification = asrValues
    ).also { streamProcessor.execute(it, cancellable) }
  })

  /**
   * idx is passed as datasetIndex, and getMetadataAt, getSampleAt and getHeaderAt do the same with
   * their fetchers.
   */
  override fun getDateAt(idx: Int) = d_2<IsoTimestamp> { cancellable ->
    CalibrationDateFetcher(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues,
        asrNotification = asrValues,
        datasetIndex = idx
      ).also { streamProcessor.execute(it, cancellable) }

  }

  /**
   * Unlike the reads, this starts immediately on call with an unkept b_2.
   */
  override fun startTest(context: DatasetMetaData?, isMiniTest: Boolean, isHittest: Boolean,
                         initialDelay: Double, timeLimit: Double): a_2<Boolean> {
    // Maps isMiniTest to firstFlag and isHittest to secondFlag, and reads both Doubles as seconds,
    // so an initialDelay of 1.5 becomes a 1.5 s interval. A null context passes through as
    // metaData, and the MeasurementStart itself is the returned a_2<Boolean>.
    return MeasurementStart(
      asracpCharacteristic = asracpCharacteristic,
      asracpNotification = asracpValues,
      metaData = context,
      firstFlag = isMiniTest,
      secondFlag = isHittest,
      interval = initialDelay.seconds,
      duration = timeLimit.seconds
    ).also { streamProcessor.execute(it, b_2()) }
  }

  /**
   * Every step goes to execute with the same cancellable in a fixed order: the settings write, a 3
   * s delay, one upload per data block, then FirmwareUpdateStarter.
   */
  override fun updateFirmware(firmware: FirmwareImage): a_2<Float> = d_2<Float> {
    // Built from l.a.a(true) rather than a processor, and placed first among the blocks + 4
    // entries of allResults.
    val startProcessor = l.a.a(true)
    val initProcessor = AsrSettingsWriter(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues,
        firstIndex = firmware.getStartIdx(),
        lastIndex = firmware.getNumWrites()
    )
    streamProcessor.execute(initProcessor, it)
    val initSent = j.i(initProcessor, false)
    val delayProcessor = DelayedSignal(3.seconds, timerFactory)
    streamProcessor.execute(delayProcessor, it)
    val delayComplete = j.i(delayProcessor, false)
    // Each UploadPacket is created and submitted before the next, so blockResults keeps the order
    // of getDataBlocks.
    val blockResults = firmware.getDataBlocks().map { block ->
      val pushProcessor = UploadPacket(
          asracpCharacteristic = asracpCharacteristic,
          asracpNotification = asracpValues,
          packet = block
      )
      streamProcessor.execute(pushProcessor, it)
      j.i(pushProcessor, false)
    }
    val finishProcessor = FirmwareUpdateStarter(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues
    )
    streamProcessor.execute(finishProcessor, it)
    val updateFinished = j.i(finishProcessor, false)
    // With 3 blocks the list has 7 entries, and it never has fewer than 4, so
    // SuccessRatioCalculator never divides by zero. If 5 of the 7 entries are true, the ratio is
    // 5/7, about 0.714.
    val allResults = combineList(listOf(
        startProcessor,
        initSent,
        delayComplete
      ).plus(blockResults).plus(updateFinished))
    j.h(j.e(allResults, SuccessRatioCalculator))
  }

  override fun getMetadataAt(idx: Int) = d_2<DatasetMetaData> { cancellable ->
    DatasetFetcher(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues,
        asrNotification = asrValues,
        datasetIndex = idx
      ).also { streamProcessor.execute(it, cancellable) }
  }

  override fun getSampleAt(idx: Int) = d_2<Int> { cancellable ->
    DatasetIndexFetcher(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues,
        datasetIndex = idx
      ).also { streamProcessor.execute(it, cancellable) }
  }

  override fun getHeaderAt(idx: Int) = d_2<DatasetDefaultMetadata> { cancellable ->
    SerialAndCalibrationFetcher(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues,
        asrNotification = asrValues,
        datasetIndex = idx
      ).also { streamProcessor.execute(it, cancellable) }
  }

  /**
   * Only the given characteristic is used, and neither shared field is passed.
   */
  override fun readCharacteristic(characteristic: com.mirego.trikot.bluetooth.a_2) = d_2<ByteArray> { cancellable ->
    ReadCharacteristicValue(
        characteristic = characteristic
    ).also { streamProcessor.execute(it, cancellable) }
  }

  /**
   * Here idx becomes startIndex, not datasetIndex as in the other per-index reads.
   */
  override fun getSamplingAt(idx: Int) = d_2<DatasetSampling> { cancellable ->
    SampleStreamer(
        asracpCharacteristic = asracpCharacteristic,
        asracpNotification = asracpValues,
        asrNotification = asrValues,
        startIndex = idx
      ).also { streamProcessor.execute(it, cancellable) }
  }
}
