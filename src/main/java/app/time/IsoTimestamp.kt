/*
 * Wraps an Instant as a timestamp that is parsed from ISO strings carrying an offset and printed
 * in UTC to the second. Parsing goes through the companion. Comparison, equality and hashing all
 * go through epochMillis, the first two by way of TimestampOps. The one-letter members forward to
 * the named ones.
 */
@file:OptIn(ExperimentalTime::class)

package app.time

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalQuery

class IsoTimestamp(private val instant: Instant) {
    companion object Factory {
        /**
         * Parsing needs an offset such as Z or +02:00, and text without one throws
         * DateTimeParseException.
         */
        private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        fun now(): IsoTimestamp = IsoTimestamp(Instant.now())
        // The date given to a reading that has none: the epoch.
        fun fallback(): IsoTimestamp = IsoTimestamp(Instant.EPOCH)
        val FACTORY: Factory get() = this
        val c: Factory get() = this
        fun a(isoDate: String): IsoTimestamp = parse(isoDate)
        fun b(): IsoTimestamp = now()
        fun parse(isoDate: String): IsoTimestamp =
            IsoTimestamp(FORMATTER.parse(isoDate, OffsetDateTimeQuery).toInstant())

        private object OffsetDateTimeQuery : TemporalQuery<OffsetDateTime> {
            override fun queryFrom(temporal: TemporalAccessor): OffsetDateTime = OffsetDateTime.from(temporal)
        }
    }

    /**
     * Truncates to milliseconds, so instants that differ only below a millisecond compare and hash
     * as equal.
     */
    val epochMillis: Long get() = instant.toEpochMilli()

    operator fun compareTo(other: IsoTimestamp): Int = TimestampOps.compare(this, other)
    /**
     * The duration is cut to whole milliseconds: adding 1.9 ms to epochMillis 1000 gives 1001.
     */
    fun plusMillis(duration: Duration): IsoTimestamp =
        IsoTimestamp(Instant.ofEpochMilli(this.epochMillis + duration.inWholeMilliseconds))

    override fun equals(other: Any?): Boolean = TimestampOps.equals(this, other)

    override fun hashCode(): Int = epochMillis.hashCode()

    /**
     * Drops the milliseconds, so parsing this output back can give an earlier timestamp that is
     * not equal: epochMillis 1500 prints as second 1 and parses back as 1000.
     */
    fun format(): String = IsoFormats.FORMAT.format(instant)

    override fun toString(): String = format()
    fun e(): String = format()
    fun d(duration: Duration): IsoTimestamp = plusMillis(duration)
    fun c(): Long = epochMillis
}
