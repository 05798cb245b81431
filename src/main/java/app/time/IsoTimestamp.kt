@file:OptIn(ExperimentalTime::class)

package app.time

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.j
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalQuery

/**
 * Wraps an Instant; comparison and equality use whole epoch milliseconds only.
 */
class IsoTimestamp(private val instant: Instant) {
    companion object Factory {
        private val FORMATTER: DateTimeFormatter = DateTimeFormatter.k

        fun now(): IsoTimestamp = IsoTimestamp(Instant.now())
        /**
         * Throws when the formatter rejects the text.
         */
        fun parse(isoDate: String): IsoTimestamp =
            IsoTimestamp(FORMATTER.parse(isoDate, OffsetDateTimeQuery).z())

        private object OffsetDateTimeQuery : TemporalQuery<j> {
            override fun queryFrom(temporal: TemporalAccessor): j = j.q(temporal)
        }
    }

    /**
     * toEpochMilli drops any sub-millisecond part of the instant.
     */
    val epochMillis: Long get() = instant.toEpochMilli()

    operator fun compareTo(other: IsoTimestamp): Int = TimestampOps.compare(this, other)
    /**
     * Adds whole milliseconds, e.g. 1.5 s adds 1500 and 0.9 ms adds 0; this instant's
     * sub-millisecond part is lost too.
     */
    fun plusMillis(duration: Duration): IsoTimestamp =
        IsoTimestamp(Instant.ofEpochMilli(this.epochMillis + duration.toLongMilliseconds()))

    override fun equals(other: Any?): Boolean = TimestampOps.equals(this, other)

    /**
     * Writes seconds precision only, so milliseconds are not in the output.
     */
    fun format(): String = IsoFormats.FORMAT.format(instant)
}
