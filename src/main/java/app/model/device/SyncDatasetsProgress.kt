package app.model.device

/**
 * How far uploading a dataset has come: the step and a fraction from 0 to 1.
 */
data class SyncDatasetsProgress(val state: SyncDatasetsState, val progress: Float) {
    enum class SyncDatasetsState {
        READING_DATA,
        UPLOADING_DATASETS,
        UPLOADING_SAMPLES,
        SAVING_DATE,
        SAVING_COMMENT,
        COMPLETED,
    }
}
