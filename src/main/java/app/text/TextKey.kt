package app.text

import b.d.d.e.d_2

/**
 * A key of a text shown to the user; `key` names the text in the translation file. It is the
 * translation library's key (d() gives the same name).
 */
interface TextKey : d_2 {
    val key: String

    override fun d(): String = key
}
