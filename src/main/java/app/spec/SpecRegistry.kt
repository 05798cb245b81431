package app.spec

/**
 * Keeps every spec value (colors, styles, dates...) registered with it, in the order registered.
 */
object SpecRegistry {
    private val specs = mutableListOf<Any>()

    fun register(spec: Any) {
        synchronized(specs) { specs.add(spec) }
    }
}
