// Stand-in for Trikot viewmodels' property publishers (obfuscated b.d.d.g.x.a_2): a.a(value) is a
// publisher holding the value, which can be replaced later.
package b.d.d.g.x

import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.Publishers

object a_2 {
    object a {
        fun <T> a(value: T): BehaviorSubject<T> = Publishers.behaviorSubject(value)
    }
}
