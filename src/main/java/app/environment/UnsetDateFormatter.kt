package app.environment

import app.time.IsoTimestamp

/**
 * Placeholder until a real formatter is set; every call throws NotImplementedError.
 */
class UnsetDateFormatter : DateFormatter {
    override fun format(pattern: String, date: IsoTimestamp): String =
        TODO("Environment.dateFormatter has not been set")
}
