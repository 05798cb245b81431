package app.sync.datasets

/**
 * Receives the outcome of a sync; false also arrives on cancel.
 */
interface SyncDatasetsCallback {

    /**
     * Callback for the result of [SyncDatasetsViewModel].
     *
     * @param success True if the upload/sync process was successfully completed.
     */
    fun onResult(success: Boolean)
}
