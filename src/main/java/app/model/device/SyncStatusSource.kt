package app.model.device

import app.time.IsoTimestamp
import org.reactivestreams.Publisher

/**
 * The dates and running state of one monitor, as its information screen shows them.
 */
interface SyncStatusSource {
    val lastSyncStatus: Publisher<IsoTimestamp>
    val status: Publisher<IsoTimestamp>
    val isRunning: Publisher<Boolean>
    val downloadStatus: Publisher<IsoTimestamp>
    val uploadStatus: Publisher<IsoTimestamp>
    val saveStatus: Publisher<IsoTimestamp>
    val commentStatus: Publisher<IsoTimestamp>
    val completionStatus: Publisher<IsoTimestamp>
}
