/*
 * Uploads samples for a dataset file across several device serial numbers, and fetches
 * ReportGenerationJob records by name or by numeric id. Every call returns an asynchronous
 * DataResult, and the upload answers only with a Boolean.
 */
package app.device.remote

import app.models.ReportGenerationJob
import core.data.DataResult
import async.core.AsyncResult

interface SampleSource {
    fun uploadSamples(
        datasetFilename: String,
        deviceSerialNumbers: List<String>,
        disableSampling: Boolean,
        samplePrefix: String,
        sampleInterval: Boolean
    ): AsyncResult<DataResult<Boolean>>
    fun getSampleByName(sampleName: String): AsyncResult<DataResult<ReportGenerationJob>>
    fun getSampleById(sampleId: Int): AsyncResult<DataResult<ReportGenerationJob>>
}
