package app.device.datasets

import app.time.IsoTimestamp

// Formats the given timestamp, falling back to the current one when it is missing.
internal object ModelNameMapper : (IsoTimestamp?) -> String {
    /**
     * With null, the result is the time of this call, not a fixed value.
     */
    override fun invoke(timestamp: IsoTimestamp?): String = timestamp?.format()
        ?: IsoTimestamp.FACTORY.now().format()
}
