/*
 * Builds a preview link for a report's PDF. The PDF address is URL-encoded as UTF-8 and appended
 * to a fixed viewer prefix. A null or empty address gives an empty url. The label is the raw PDF
 * address and may be null.
 */
package app.device.detail

import app.model.device.DatasetLink
import app.models.Report
import java.net.URLEncoder

class ReportPreviewImpl(report: Report) : DatasetLink {
    override val label: String?
    override val url: String
    private val viewerPrefix = "https://docs.google.com/gview?embedded=true&url="

    init {
        val sourceUrl = report.pdfFileUrl
        this.url = if (sourceUrl.isNullOrEmpty())
            ""
        else
            "$viewerPrefix${URLEncoder.encode(sourceUrl, "UTF-8")}"
        this.label = report.pdfFileUrl
    }
}
