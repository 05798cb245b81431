package shared.i18n

import app.i18n.I18N
import b.d.d.e.d_2
import java.util.Properties

/**
 * The app's English texts, read once from `app/i18n/en.properties` on the class path. A key with
 * no text gives the key itself; `{{name}}` marks a placeholder.
 */
object DefaultI18N : I18N {
    private val texts = Properties().apply {
        DefaultI18N::class.java.getResourceAsStream("/app/i18n/en.properties")
            ?.reader(Charsets.UTF_8)?.use { load(it) }
    }

    override fun translate(key: d_2, vararg arguments: Pair<String, String>): String =
        arguments.fold(texts.getProperty(key.d()) ?: key.d()) { text, (name, value) ->
            text.replace("{{$name}}", value)
        }
}
