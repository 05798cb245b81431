/*
 * Declares the device operations: per-index reads of date, metadata, sample, header and sampling,
 * a raw characteristic read, starting a test with a delay and a time limit, and a firmware update
 * that yields a Float. Three properties cover average score, dataset count and firmware version,
 * and every result is wrapped in f.a.a_2.
 */
package app.asr.feature

import app.bluetooth.asracp.DatasetDefaultMetadata
import app.firmware.FirmwareImage
import app.time.IsoTimestamp
import app.models.DatasetMetaData
import app.models.DatasetSampling
import f.a.a_2

interface AsrDataSource {
  fun getDateAt(idx: Int): a_2<IsoTimestamp>

  fun startTest(context: DatasetMetaData?, isMiniTest: Boolean, isHittest: Boolean, initialDelay: Double, timeLimit: Double): a_2<Boolean>

  fun updateFirmware(firmware: FirmwareImage): a_2<Float>

  fun getMetadataAt(idx: Int): a_2<DatasetMetaData>

  fun getSampleAt(idx: Int): a_2<Int>

  fun getHeaderAt(idx: Int): a_2<DatasetDefaultMetadata>

  fun readCharacteristic(characteristic: com.mirego.trikot.bluetooth.a_2): a_2<ByteArray>

  fun getSamplingAt(idx: Int): a_2<DatasetSampling>

  val averageScore: a_2<Float>

  val datasetCount: a_2<Int>

  val firmwareVersion: a_2<IsoTimestamp>
}
