/*
 * Adapts a device for the DatasetProgressSource interface by merging three optional sources: live
 * sensor streams, a stored Device and a remote record. Every value is resolved once in the
 * constructor and kept in private fields. The overridden getters only return those fields, often
 * under different names, e.g. itemCount returns the signal strength stream. When a source is null,
 * a field falls back to the next source or to a fixed value.
 */
package app.device.detail

import app.model.device.DatasetProgressSource
import app.models.Device
import app.models.SensorStreams
import app.models.graphql.RemoteDevice
import app.streams.combineWith1
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import f.a.a_2

class DeviceInfoImpl(
    serialNumber: String,
    sensorStreams: SensorStreams?,
    device: Device?,
    remoteDevice: RemoteDevice?,
    localDatasetIds: List<String>,
) : DatasetProgressSource {
    private val serialNumber: String = serialNumber
    private val displayName: String
    private val isRegistered: Boolean
    private val hasLocalInfo: Boolean
    private val isLocal: Boolean
    private val signalStrength: a_2<Int>
    private val description: String
    private val localDatasetCount: Int
    override val state: a_2<DatasetProgressSource.DatasetTestState>
    private val locked: a_2<Boolean>
    private val testing: a_2<Boolean>
    private val progress: a_2<Float>

    init {
        // Priority is remote, then sensor, then stored device; if all are null the name is empty.
        val name = remoteDevice?.name
            ?: sensorStreams?.name
            ?: device?.name
            ?: ""
        this.displayName = name
        val registered = sensorStreams != null
        this.isRegistered = registered
        // isDone reports this field; isActive reports whether any remote record exists.
        val local = remoteDevice?.ownershipConfirmedAt != null
        this.hasLocalInfo = local
        val systemPaired = remoteDevice != null
        this.isLocal = systemPaired
        val signal = sensorStreams?.signalStrength ?: m.b(-100)
        this.signalStrength = signal
        val desc = sensorStreams?.description
            ?: device?.physicalAddress
            ?: ""
        this.description = desc
        val localIds = remoteDevice?.datasetExternalIds
        // Counts local dataset IDs the remote record does not already list. Local [a, b, c] with
        // remote [b] gives 2; a null remote list counts all 3.
        val numLocal = if (localIds != null) {
            localDatasetIds.filter { !localIds.contains(it) }.size
        } else {
            localDatasetIds.size
        }
        this.localDatasetCount = numLocal
        // The two flag streams are paired and passed to DeviceStateMapper. Without sensor streams,
        // the state falls back to m.b(UNKNOWN).
        this.state = sensorStreams?.let {
            j.e(it.flagBit8.combineWith1(it.flagBit32), DeviceStateMapper)
        } ?: m.b(DatasetProgressSource.DatasetTestState.UNKNOWN)
        val locked = sensorStreams?.flagBit16 ?: l.a.f()
        this.locked = locked
        val testActive = sensorStreams?.flagBit1 ?: l.a.d(false)
        this.testing = testActive
        val prog = sensorStreams?.temperature ?: l.a.f()
        this.progress = prog
    }

    override val visibleFlow: a_2<Boolean> get() {
        return testing
    }

    override val itemCount: a_2<Int> get() {
        return signalStrength
    }

    override val isActive: Boolean get() {
        return isLocal
    }

    override val key: String get() {
        return description
    }

    override val progressValue: a_2<Float> get() {
        return progress
    }

    override val isEnabled: Boolean get() {
        return isRegistered
    }

    override val path: String get() {
        return serialNumber
    }

    override val name: String get() {
        return displayName
    }

    override val isDone: Boolean get() {
        return hasLocalInfo
    }

    override val position: Int get() {
        return localDatasetCount
    }

    override fun isLocked(): a_2<Boolean> {
        return locked
    }
}
