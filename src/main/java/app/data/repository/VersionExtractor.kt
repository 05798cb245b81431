/*
 * Keeps the text of the formatted timestamp before its first T, or the whole text if there is no
 * T.
 */
package app.data.repository

import app.time.IsoTimestamp

class VersionExtractor : (IsoTimestamp) -> String {
    override fun invoke(it: IsoTimestamp): String {
        return it.format().split("T").first()
    }
}
