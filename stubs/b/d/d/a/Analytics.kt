// Stand-in for Trikot's analytics (obfuscated b.d.d.a): b_2 is an event, c_2 the analytics service
// (c records an event with its properties; c_2.a is the same service), and h a view-model action
// that records its event before it runs its block. Events go to the analytics service
// (shared.analytics.Analytics), which records them only while the user's consent allows.
package b.d.d.a

interface b_2 {
    val name: String
}

object c_2 {
    fun c(event: b_2, properties: Map<String, Any?>) {
        shared.analytics.Analytics.track(event, properties)
    }

    object a {
        fun c(event: b_2, properties: Map<String, Any?>) = c_2.c(event, properties)
    }
}

class h(event: b_2, properties: Map<String, Any?>, block: (Any?) -> Unit) :
    b.d.d.g.z.h({ actionContext ->
        c_2.c(event, properties)
        block(actionContext)
    })
