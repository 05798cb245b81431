// Stand-in for Trikot kword (obfuscated b.d.d.e): d_2 is a translation key (d() the key itself),
// b_2 the translations. c and d give the text of a key; a gives it with each {{name}} replaced by
// the value given for that name.
package b.d.d.e

interface d_2 {
    fun d(): String
}

interface b_2 {
    fun c(key: d_2): String

    fun d(key: d_2): String = c(key)

    fun a(key: d_2, vararg arguments: Pair<String, String>): String =
        arguments.fold(c(key)) { text, (name, value) -> text.replace("{{$name}}", value) }
}
