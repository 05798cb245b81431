// Stand-in for the Trikot bluetooth library's manager factory (obfuscated `e_2`, called as
// `e_2.b.a()` by app.bootstrap.AppsBootstrap) and its implementation of the manager, the scan
// results, the connected devices and their characteristics. This machine has no radio: the
// devices are stand-in peripherals (see Peripheral) that a test (or whoever runs the app) adds to
// `e_2.b.peripherals`, and one "radio" thread carries every read, write and notification, a few
// milliseconds late, as a real link does.
package com.mirego.trikot.bluetooth

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class e_2 private constructor() : g {
    object b {
        /** The devices in range; the test or whoever runs the app adds them. */
        val peripherals = CopyOnWriteArrayList<Peripheral>()

        private val manager = e_2()

        fun a(): g = manager

        internal val radio: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "bluetooth-stand-in").apply { isDaemon = true }
        }

        internal fun later(block: () -> Unit) {
            radio.schedule(block, 5, TimeUnit.MILLISECONDS)
        }
    }

    override fun a(): Publisher<g.b_2> = Values(g.b_2.ON)

    override fun c(): Publisher<List<g.a_2>> = Values(listOf())

    override fun b(cancellable: b.d.d.f.b.b_2, filterServiceIds: List<String>): Publisher<List<h>> {
        val results = Values<List<h>>()
        val scan = b.radio.scheduleWithFixedDelay({
            results.publish(b.peripherals
                .filter { peripheral -> peripheral.advertisedServices.any { filterServiceIds.contains(it) } }
                .map { ScanResult(it) })
        }, 5, 1000, TimeUnit.MILLISECONDS)
        cancellable.c { scan.cancel(false) }
        return results
    }

    private class ScanResult(private val peripheral: Peripheral) : h {
        override val name: String = peripheral.name
        override val address: String = peripheral.address
        override val description: String = peripheral.address
        override val signalStrength: Publisher<Int> = Values(peripheral.rssi)

        override fun g(manufacturerId: Int): Publisher<ByteArray> =
            peripheral.manufacturerData(manufacturerId)?.let { Values(it) } ?: Values()

        override fun openDevice(cancellableManager: b.d.d.f.b.b_2): f_2 =
            Device(peripheral).also { device ->
                b.later { device.connect() }
                cancellableManager.c { b.later { device.disconnect() } }
            }
    }

    private class Device(private val peripheral: Peripheral) : f_2 {
        private val connected = Values(false)
        private val services = Values<Map<String, d_2>>()
        private var characteristics: Map<String, Characteristic> = mapOf()
        override val name: String = peripheral.name

        override fun a(): Publisher<Boolean> = connected

        override fun b(): String = peripheral.address

        override fun c(): Publisher<Map<String, d_2>> = services

        fun connect() {
            characteristics = peripheral.services.values.flatten().associateWith { Characteristic(it, this) }
            connected.publish(true)
            services.publish(peripheral.services.mapValues { (_, uuids) ->
                val service = Values(uuids.associateWith { characteristics.getValue(it) as a_2 })
                object : d_2 {
                    override fun a(): Publisher<Map<String, a_2>> = service
                }
            })
        }

        fun disconnect() {
            characteristics = mapOf()
            connected.publish(false)
        }

        fun read(characteristic: Characteristic) = b.later {
            if (characteristics[characteristic.uuid] === characteristic) {
                characteristic.values.publish(peripheral.read(characteristic.uuid))
            }
        }

        fun write(characteristic: Characteristic, value: ByteArray) = b.later {
            if (characteristics[characteristic.uuid] === characteristic) {
                peripheral.write(characteristic.uuid, value) { uuid, notified ->
                    characteristics[uuid]?.takeIf { it.notifying }?.values?.publish(notified)
                }
            }
        }
    }

    private class Characteristic(override val uuid: String, private val device: Device) : a_2 {
        override val values = Values<ByteArray>().apply { replay = false }

        @Volatile
        var notifying = false

        override fun i(value: ByteArray) = device.write(this, value.copyOf())

        override fun j() {
            notifying = true
        }

        override fun k() = device.read(this)

        override fun m() {
            notifying = true
        }
    }

    /**
     * Publishes each value to every subscriber; with replay, a new subscriber gets the latest value
     * first. Like the library's own publishers, it does not wait for demand.
     */
    private class Values<T>() : Publisher<T> {
        var replay = true
        private val subscribers = CopyOnWriteArrayList<Subscriber<in T>>()

        @Volatile
        private var latest: Any? = NONE

        constructor(value: T) : this() {
            latest = value
        }

        // A subscriber that throws is dropped, as the reactive-streams rules allow, and the others
        // still get the value.
        fun publish(value: T) {
            latest = value
            subscribers.forEach { subscriber ->
                try {
                    subscriber.onNext(value)
                } catch (thrown: RuntimeException) {
                    subscribers.remove(subscriber)
                }
            }
        }

        override fun subscribe(subscriber: Subscriber<in T>) {
            subscribers.add(subscriber)
            subscriber.onSubscribe(object : Subscription {
                override fun request(n: Long) {}
                override fun cancel() {
                    subscribers.remove(subscriber)
                }
            })
            val value = latest
            @Suppress("UNCHECKED_CAST")
            if (replay && value !== NONE && subscribers.contains(subscriber)) subscriber.onNext(value as T)
        }

        private companion object {
            val NONE = Any()
        }
    }
}
