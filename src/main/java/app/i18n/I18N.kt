package app.i18n

import b.d.d.e.b_2
import b.d.d.e.d_2

/**
 * Gives the text of a key in the user's language; the app's name for the translation library's
 * translations (b_2). Arguments fill the `{{name}}` placeholders of the text. The other members
 * are the names callers use for the same lookup.
 */
interface I18N : b_2 {
    fun translate(key: d_2, vararg arguments: Pair<String, String>): String

    override fun c(key: d_2) = translate(key)
    override fun d(key: d_2) = translate(key)
    override fun a(key: d_2, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    operator fun get(key: d_2) = translate(key)
    fun format(key: d_2, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    fun translateWith(key: d_2, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    fun translateWithArgs(key: d_2, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    fun translateLabel(key: d_2) = translate(key)
    fun translateNotNull(key: d_2) = translate(key)
    fun translateButton(key: d_2) = translate(key)
    fun translatePlaceholder(key: d_2) = translate(key)
}
