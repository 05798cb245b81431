package app.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import toolkit.ui.text.SpanStyle
import toolkit.ui.text.StyledText

/** Turns a styled text into the text a view shows, with a span for each styled part. */
object TextFormatter {
    fun toCharSequence(richText: StyledText, context: Context): CharSequence =
        SpannableString(richText.text).apply {
            richText.spans.forEach { span ->
                when (span.style.decoration) {
                    SpanStyle.SpanDecoration.UNDERLINE -> setSpan(
                        UnderlineSpan(),
                        span.range.first,
                        minOf(span.range.last + 1, length),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
}
