// Stand-in for Trikot viewmodels' properties (obfuscated b.d.d.g.z): g is a state selector (the
// value for the default state, then for the pressed, selected and disabled states; pressed(),
// selected(), disabled() and fallback() read them), h a view-model action (a block run with the action context;
// c.a() and None do nothing), b_2 a color (f.a() is none), e_2 the kinds of text input, d_2 a
// button state. b_2.toHexString(prefix) writes the prefix then alpha, red, green, blue as two hex
// digits each.
package b.d.d.g.z

class g<out T>(
    val default: T? = null,
    private val pressed: T? = null,
    private val selected: T? = null,
    private val disabled: T? = null,
) {
    fun pressed(): T? = pressed

    fun selected(): T? = selected

    fun disabled(): T? = disabled

    fun fallback(): T? = default
}

open class h(private val block: (Any?) -> Unit) {
    fun execute(actionContext: Any?) = block(actionContext)

    companion object c {
        val None = h {}

        fun a(): h = None
    }
}

open class b_2(val red: Int, val green: Int, val blue: Int, val alpha: Float = 1f) {
    fun toHexString(prefix: String): String =
        prefix + listOf((alpha * 255).toInt(), red, green, blue).joinToString("") { "%02X".format(it) }

    companion object f {
        private val none = b_2(0, 0, 0, 0f)

        fun a(): b_2 = none
    }
}

enum class e_2 { TEXT, MULTILINE, NUMBER, PHONE_NUMBER, EMAIL }

interface d_2
