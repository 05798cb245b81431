package toolkit.ui.text

/** A text with styles on parts of it (rich text). */
data class StyledText(val text: String, val spans: List<SpanRange> = emptyList())

/** The characters [range] of a text, drawn with [style]. */
data class SpanRange(val range: IntRange, val style: SpanStyle)

/** How a part of a text is drawn. */
data class SpanStyle(val decoration: SpanDecoration) {
    enum class SpanDecoration { UNDERLINE }
}
