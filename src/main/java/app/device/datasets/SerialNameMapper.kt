package app.device.datasets

import app.time.IsoTimestamp

// Formats the given timestamp, falling back to the current one when it is missing.
internal object SerialNameMapper : (IsoTimestamp?) -> String {
    /**
     * With null, each call formats a fresh now(), so outputs need not match.
     */
    override fun invoke(timestamp: IsoTimestamp?): String = timestamp?.format()
        ?: IsoTimestamp.FACTORY.now().format()
}
