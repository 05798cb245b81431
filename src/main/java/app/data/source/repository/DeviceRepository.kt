/*
 * Keeps devices as serialized files under "/devices", one per serial number, through a
 * StorageRepository. enqueue writes a device, and pending reads every stored file back as a list.
 */
package app.data.source.repository

import app.device.source.UploadQueue
import app.environment.Storage
import app.models.Device
import app.streams.StorageRepository
import b.d.d.b.d_2
import b.d.d.b.e_2
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.n
import com.mirego.trikot.streams.reactive.p.a
import f.a.a_2

// The job of this repository is to build/return a device object from keyed/device infos
class DeviceRepository(simpleStorage: Storage)
    : UploadQueue {

    private val storage = simpleStorage
    private val deviceCache = StorageRepository<d_2, Device>(simpleStorage, Device.serializer())

    private val devicesPath = "/devices"

    /**
     * Each file name in the directory is passed to getDevice as the serial number, so file names
     * must match the paths DeviceRequest builds. Entries whose a() gives null are left out.
     */
    override val pending: a_2<List<Device>> get() {
        return storage.listFiles(devicesPath).n { files ->
            when {
                files.size == 0 -> l.a(listOf<Device>())
                else -> a(files.map { getDevice(it) })
                        .e { it.mapNotNull { it?.a() } }
            }
        }.h()
    }

    override fun enqueue(device: Device) {
        deviceCache.save(DeviceRequest(device.serialNumber), device)
    }

    fun getDevice(serialNumber: String): a_2<e_2<Device>> {
        return deviceCache.load(DeviceRequest(serialNumber)).e { b.d.d.b.a(it) }
    }
}
