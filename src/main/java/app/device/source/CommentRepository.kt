/*
 * Declares saving, loading and deleting one comment per serial number and timestamp.
 * CompositeDeviceRepository loads it for an upload and deletes it on completion.
 */
package app.device.source

import app.models.Comment
import app.time.IsoTimestamp
import async.core.AsyncResult
import core.data.DataResult

interface CommentRepository {
    fun saveComment(serialNumber: String, date: IsoTimestamp, comment: Comment): AsyncResult<Boolean>
    fun loadComment(serialNumber: String, date: IsoTimestamp): AsyncResult<DataResult<Comment>>
    fun deleteComment(serialNumber: String, date: IsoTimestamp): AsyncResult<Boolean>
}
