package app.model.device

/**
 * How far reading a monitor's datasets has come: the step and a fraction from 0 to 1.
 */
data class DownloadDatasetsProgress(val state: DownloadDatasetsState, val progress: Float) {
    enum class DownloadDatasetsState {
        FETCHING_SERIAL_NUMBER,
        SYNCHRONIZING_TIME,
        FETCHING_DATASETS,
        DOWNLOADING_DATASETS,
        ANALYZING_DATASETS,
        COMPLETED,
        FAILED,
    }
}
