package app.models

import app.device.codec.bytesToUInt
import app.device.codec.bytesToUInt16
import com.mirego.trikot.streams.reactive.a
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.i
import f.a.a_2

/**
 * Every scanResult member is forwarded unchanged; only the sensor streams are derived here.
 */
class SensorScanResult(private val scanResult: com.mirego.trikot.bluetooth.h) : SensorStreams,
    com.mirego.trikot.bluetooth.h by scanResult {

    private val rawData: a_2<ByteArray> = scanResult.g(820).h()

    // Flags are the two bytes at positions 21 (low) and 22 (high)
    private val flags: a_2<Int> = rawData
        .e { if (it.size > 22) bytesToUInt16(it[22], it[21]) else 0 }.a().i(0).h()

    // Device id is built from the first four bytes, byte 3 passed first
    override val deviceId: a_2<String> = rawData
        .e { if (it.size > 3) bytesToUInt(it[3], it[2], it[1], it[0]).toString() else "" }.a().h()

    /**
     * For example, flags 0x0118 make bit16 and bit8 true and bit32 and bit1 false. Data too short
     * for the flags gives 0, so all four are false.
     */
    override val flagBit16: a_2<Boolean> =
        flags.e { it and 0b00010000 == 0b00010000 }.a().h()
    override val flagBit32: a_2<Boolean> =
        flags.e { it and 0b00100000 == 0b00100000 }.a().h()
    override val flagBit8: a_2<Boolean> =
        flags.e { it and 0b00001000 == 0b00001000 }.a().h()
    /**
     * All four masks are at most 0x20, so only byte 21 affects these flags.
     */
    override val flagBit1: a_2<Boolean> =
        flags.e { it and 0b00000001 == 0b00000001 }.a().h()

    // Temperature is the single byte at position 20, divided by 100
    override val temperature: a_2<Float> =
        rawData.e { if (it.size > 20) it[20].toFloat() / 100 else 0f }.a().h()
}
