/*
 * Compares and equates timestamps by their epoch milliseconds alone.
 */
package app.time

object TimestampOps {

    fun compare(initial: IsoTimestamp, other: IsoTimestamp): Int {
        // Reduces the difference to its sign: 1500 against 1000 gives 500, so the result is +1.
        val delta = initial.epochMillis - other.epochMillis
        return if (delta == 0L) 0 else
            if (delta > 0) +1 else -1
    }

    fun equals(date: IsoTimestamp, rhs: Any?): Boolean {
        return rhs is IsoTimestamp && date.epochMillis == rhs.epochMillis
    }

}
