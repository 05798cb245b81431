/*
 * Contract for uploading a dataset's samples by id, with a result that wraps an HttpStatus.
 */
package b.a.a.m.preferences

import app.http.status.HttpStatus
import app.models.Sample
import b.d.d.b.e_2
import f.a.a_2

interface DatasetUploader {

    fun uploadDataset(
        datasetId: String,
        samples: List<Sample>,
        deletePendingAt: b.d.d.c.c.a_2
    ): a_2<e_2<HttpStatus>>
}
