package app.api

import async.core.AsyncResult

interface ReportSubmitApi {
    /**
     * The comments text is required even when includeComments is false.
     */
    fun submitReport(
        email: String,
        ids: List<String>,
        includeComments: Boolean,
        comments: String,
        addCompanyLogo: Boolean
    ): AsyncResult<Result<Boolean>>
}
