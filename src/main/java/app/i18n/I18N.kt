package app.i18n

import app.text.TextKey

/**
 * Gives the text of a key in the user's language. Arguments fill the `{name}` placeholders of the
 * text. The other members are the names callers use for the same lookup.
 */
interface I18N {
    fun translate(key: TextKey, vararg arguments: Pair<String, String>): String

    operator fun get(key: TextKey) = translate(key)
    fun c(key: TextKey) = translate(key)
    fun d(key: TextKey) = translate(key)
    fun a(key: TextKey, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    fun format(key: TextKey, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    fun translateWith(key: TextKey, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    fun translateWithArgs(key: TextKey, vararg arguments: Pair<String, String>) = translate(key, *arguments)
    fun translateLabel(key: TextKey) = translate(key)
    fun translateNotNull(key: TextKey) = translate(key)
    fun translateButton(key: TextKey) = translate(key)
    fun translatePlaceholder(key: TextKey) = translate(key)
}
