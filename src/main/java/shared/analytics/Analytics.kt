package shared.analytics

/** An analytics event: anything with a name (the analytics library's event). */
typealias Named = b.d.d.a.b_2

/**
 * Who the analytics service reports events for: the signed-in user and their properties, cleared on
 * sign-out. A plain stand-in for the analytics service, which only logs.
 */
object Analytics {
    fun track(userId: String, properties: Map<String, Any?>) {
        println("Analytics: user $userId $properties")
    }

    fun clear() {
        println("Analytics: user cleared")
    }
}
