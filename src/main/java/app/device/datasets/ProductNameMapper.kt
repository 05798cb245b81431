package app.device.datasets

import app.time.IsoTimestamp

// Formats the given timestamp, falling back to the current one when it is missing.
internal object ProductNameMapper : (IsoTimestamp?) -> String {
    /**
     * With null, the result depends on when it is called, so repeated null calls can differ.
     */
    override fun invoke(timestamp: IsoTimestamp?): String = timestamp?.format()
        ?: IsoTimestamp.FACTORY.now().format()
}
