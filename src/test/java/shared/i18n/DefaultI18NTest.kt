/*
 * Checks DefaultI18N against TranslationKey: a key whose translation equals its own key string
 * counts as lacking text, and format fills named placeholders even when a value is itself a
 * formatted text.
 */
package shared.i18n

import app.translation.TranslationKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DefaultI18NTest {
    @Test
    fun `every translation key has an English text`() {
        val missing = TranslationKey.entries.filter { DefaultI18N.translate(it) == it.key }

        assertTrue("no text for $missing", missing.isEmpty())
    }

    @Test
    fun `arguments fill the named placeholders, nested texts included`() {
        val hours = DefaultI18N.format(TranslationKey.REMAINING_IN_HOURS_OPTION, "remaining" to "5")

        assertEquals("5 hours remaining", DefaultI18N.format(TranslationKey.DATASET_REMAINING_TIME, "timeRemaining" to hours))
    }
}
