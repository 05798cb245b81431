/*
 * Shared formatter that writes instants in UTC to whole seconds with a literal Z, dropping any
 * fraction of a second.
 */
package app.time

import java.util.Locale
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

internal object IsoFormats {
    val FORMAT: DateTimeFormatter = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .withZone(ZoneOffset.UTC)
}
