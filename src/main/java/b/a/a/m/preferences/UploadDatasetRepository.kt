package b.a.a.m.preferences

import app.models.Comment
import app.models.Dataset
import app.models.DatasetPhoto
import app.models.Sample
import f.a.a_2

interface UploadDatasetRepository {
    /**
     * Ends an upload once sent; takes the same datasetId and deletePendingAt pair as createUploadTasks.
     */
    fun completeUpload(datasetId: String, deletePendingAt: b.d.d.c.c.a_2): a_2<Boolean>

    fun createUploadTasks(
        datasetId: String,
        deletePendingAt: b.d.d.c.c.a_2
    ): a_2<UploadDatasetTasks>

    /**
     * Holds one dataset's upload: one comment, with any number of samples and photos.
     */
    data class UploadDatasetTasks(
        val dataset: Dataset,
        val samples: List<Sample>,
        val comment: Comment,
        val photos: List<DatasetPhoto>
    )
}
