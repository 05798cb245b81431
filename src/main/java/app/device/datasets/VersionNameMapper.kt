package app.device.datasets

import app.time.IsoTimestamp

// Formats the given timestamp, falling back to the current one when it is missing.
internal object VersionNameMapper : (IsoTimestamp?) -> String {
    /**
     * With null, the output changes with the call time rather than staying constant.
     */
    override fun invoke(timestamp: IsoTimestamp?): String = timestamp?.format()
        ?: IsoTimestamp.FACTORY.now().format()
}
