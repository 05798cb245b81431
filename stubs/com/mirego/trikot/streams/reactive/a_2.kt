// Stand-in for Trikot streams' Android lifecycle helpers (obfuscated object a_2, and the observe
// extension): a publisher seen as LiveData, followed only while its observers are active.
package com.mirego.trikot.streams.reactive

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.mirego.trikot.streams.cancellable.CancellableManager
import org.reactivestreams.Publisher

/** Subscribes to the publisher while the LiveData has active observers. */
internal class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {
    private var cancellableManager: CancellableManager? = null

    override fun onActive() {
        val manager = CancellableManager().also { cancellableManager = it }
        j.j(publisher, manager) { value ->
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
        }
    }

    override fun onInactive() {
        cancellableManager?.cancel()
        cancellableManager = null
    }
}

object a_2 {
    /** asLiveData. */
    fun <T> a(publisher: Publisher<T>): LiveData<T> = PublisherLiveData(publisher)

    /** Observes the LiveData for the owner's lifecycle. */
    fun <T> b(liveData: LiveData<T>, lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
        liveData.observe(lifecycleOwner, Observer { observer(it) })

    /** Observes the publisher for the owner's lifecycle. */
    fun <T> c(publisher: Publisher<T>, lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
        b(a(publisher), lifecycleOwner, observer)
}

fun <T> Publisher<T>.observe(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
    a_2.c(this, lifecycleOwner, observer)

/** The observe form under its obfuscated name. */
fun <T> Publisher<T>.c(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
    a_2.c(this, lifecycleOwner, observer)
