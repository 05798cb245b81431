package app.api

import async.core.AsyncResult

interface ReportSubmitApi {
    /**
     * The message is required even when sendCopy is false.
     */
    fun submitReport(
        reportId: String,
        destinationEmails: List<String>,
        sendCopy: Boolean,
        messageWithLink: String,
        includeCompanyLogo: Boolean
    ): AsyncResult<Result<Boolean>>
}
