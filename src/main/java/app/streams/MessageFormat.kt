/*
 * Text helpers. formatWithArguments replaces each {{key}} in turn, so "Hi {{n}}" with n to Ann
 * gives "Hi Ann"; markMandatory keeps the asterisk on the label's line.
 */
package app.streams

import app.translation.TranslationKey

fun String.formatWithArguments(arguments: Array<Pair<String, String>>): String =
    arguments.fold(this) { message, argument ->
        message.replace("{{${argument.first}}}", argument.second)
    }

fun markMandatory(label: String): String = "$label\u00A0*"

fun markOptional(label: String, i18N: b.d.d.e.b_2): String = "$label ${i18N.c(TranslationKey.START_MEASUREMENT_OPTIONAL_FIELD_LABEL)}"
