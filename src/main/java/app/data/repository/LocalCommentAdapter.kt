/*
 * Exposes locally stored comments through the device API, keyed by serial number and timestamp.
 */
package app.data.repository

import core.data.value
import app.api.DeviceApi
import app.models.Comment
import app.device.source.CommentRepository
import app.time.IsoTimestamp
import com.mirego.trikot.streams.reactive.j
import org.reactivestreams.Publisher

class LocalCommentAdapter(
        private val localCommentRepository: CommentRepository
) : DeviceApi {

    /**
     * A null loaded value becomes a Comment built from an empty string, so each emission is a
     * Comment.
     */
    override fun getDevice(serialNumber: String, date: IsoTimestamp): Publisher<Comment> {
        return j.e(localCommentRepository.loadComment(serialNumber, date)) { datasource ->
            datasource.value?: Comment("")
        }
    }

    override fun updateDevice(serialNumber: String, date: IsoTimestamp, comment: Comment) {
        localCommentRepository.saveComment(serialNumber, date, comment)
    }
}
