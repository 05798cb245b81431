package app.text

/**
 * A key of a text shown to the user; `key` names the text in the translation file.
 */
interface TextKey {
    val key: String
}
