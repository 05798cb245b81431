// Stand-in for the analytics service the app reports to (shared.analytics): keeps in memory the
// events tracked with their properties and the user identified with the session; Named is an
// event's name (the events library's b.d.d.a.b_2). isEnabled is the service's on/off switch,
// which the analytics consent sets.
package shared.analytics

import app.environment.Toggleable

typealias Named = b.d.d.a.b_2

object Analytics : Toggleable {
    override var isEnabled: Boolean = true

    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    var userId: String? = null
        private set
    var userProperties: Map<String, Any?> = emptyMap()
        private set

    @Synchronized
    fun track(event: Named, properties: Map<String, Any?>) {
        if (isEnabled) events += event.name to properties
    }

    fun trackEvent(event: Named, properties: Map<String, Any?>) = track(event, properties)

    @Synchronized
    fun track(userId: String, properties: Map<String, Any?>) {
        this.userId = userId
        userProperties = properties
    }

    @Synchronized
    fun clear() {
        userId = null
        userProperties = emptyMap()
    }
}
