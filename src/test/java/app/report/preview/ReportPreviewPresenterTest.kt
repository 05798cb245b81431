package app.report.preview

import testing.ServicesFixture
import testing.await
import app.config.AppConfig
import app.data.repository.LocalDatasetInfoRepository
import app.data.repository.RemoteReportUseCase
import app.data.repository.ReportProvider
import app.data.source.repository.DatasetRepository
import app.device.graphql.ReportNetworkRepository
import app.device.graphql.UserDataSource
import app.device.source.repository.StoredSamplingRepository
import app.models.AuthToken
import app.models.CustomerMetadata
import app.models.Dataset
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.models.MeasurementMetadata
import app.models.Sample
import app.models.graphql.getSerializer
import app.streams.StorageRepository
import app.time.IsoTimestamp
import app.translation.TranslationKey
import com.cymetor.corentium.android.platform.DateFormatter
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.preview.navigation.ReportPreviewActions
import report.preview.navigation.ReportPreviewNavigationInfo
import shared.graphql.GraphqlDataSource
import shared.i18n.DefaultI18N
import standin.server.Store

/**
 * The report preview and its e-mail form, with the presenters as DefaultNavigationFactory builds them
 * over the services AppsBootstrap makes, against the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class ReportPreviewPresenterTest : ServicesFixture() {
    /**
     * Declared ahead of the properties below, so the formatter is set before they are initialized
     * and before any view model formats a date.
     */
    init {
        // As App sets it at the start.
        AppConfig.dateFormatter = DateFormatter()
    }

    private val reports = ReportNetworkRepository(requestFactory, headers)
    /**
     * Signing in creates the user and its company. The issued pair becomes the selected token, and
     * the wait makes sure the selection is stored before any view model sends a request with it.
     */
    private val user = server.store().signIn("pro@example.com", "Pro", "Radon Inc.").also { user ->
        val issued = server.store().issueTokens(user)
        val token = AuthToken(issued[0], issued[1])
        tokens.setSelection(token)
        tokens.observeSelection().await { it == token }
    }
    /**
     * The navigation info and the stored dataset share this timestamp, so the e-mail form finds
     * the dataset under the same key.
     */
    private val date = "2024-03-01T12:00:00Z"

    private fun preview(reportId: String) =
        ReportPreviewViewModel(ReportProvider(reports), ReportPreviewNavigationInfo("Basement", reportId, "SN100", date), DefaultI18N)

    /** A report the configuration page has made. */
    private fun configured(reportId: String) {
        // The store is locked while the report is added.
        synchronized(server.store()) {
            user.company.reports[reportId] = Store.Report().apply { id = reportId; title = "Basement" }
        }
    }

    @Test
    fun `the preview generates the report, polls its job until done and shows its PDF`() {
        configured("7")
        val preview = preview("7")

        val pdf = server.baseUrl() + "/reports/7.pdf"
        // The viewer URL carries the PDF URL, URL-encoded, as a query parameter; the secondary URL
        // is the plain PDF URL.
        assertEquals("https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(pdf, "UTF-8")}", preview.tokenStore.url.await { it.isNotEmpty() })
        assertEquals(pdf, preview.tokenStore.secondaryUrl.await { it.isNotEmpty() })
        // The loading card goes once the report is there.
        assertEquals(true, preview.previewState.hidden.await { true })
    }

    @Test
    fun `a failed generation shows the error dialog, and Retry generates the report`() {
        val preview = preview("8")

        // Report 8 has not been configured, so generation fails and the state becomes a dialog;
        // waiting for a non-empty action list skips the earlier states.
        val dialog = preview.observeState().await { it.actions.isNotEmpty() }
        assertEquals(DefaultI18N.translate(TranslationKey.ERROR_DEFAULT_TITLE), dialog.header.text.await { true })
        // The report is added before the retry, so the second generation succeeds.
        configured("8")
        dialog.actions.first().action.await { true }.execute(null)

        assertEquals(server.baseUrl() + "/reports/8.pdf", preview.tokenStore.secondaryUrl.await { it.isNotEmpty() })
    }

    @Test
    fun `the e-mail goes to the customer and a second recipient with the message from the template`() {
        configured("9")
        val samplings = StoredSamplingRepository(storage)
        val datasets = DatasetRepository(storage, samplings)
        val metadata = DatasetMetaData(
            customer = CustomerMetadata(name = "Ann Lee", email = "ann@example.com"),
            measurement = MeasurementMetadata(address = "12 Elm Street", state = "Ontario"),
        )
        // 172,800,000 ms is 48 hours. The dataset is stored under the same serial and timestamp as
        // the navigation info, so the e-mail form can read its metadata.
        datasets.saveDataset("SN100", Dataset(IsoTimestamp.parse(date), metadata, 1, 172_800_000, false, IsoTimestamp.now()))
            .await { it }
        samplings.saveSampling("SN100", DatasetSampling(listOf(Sample(IsoTimestamp.parse(date), 41.5f, 20.25f, 10130, 87))))
            .await { it }
        // The e-mail form takes the preview's URL stream, so the link in its message is the one
        // the preview produces.
        val pdfUrl = preview("9").tokenStore.url
        val email = ReportPreviewEmailConfigurationViewModel(
            RemoteReportUseCase(reports),
            ReportPreviewNavigationInfo("Basement", "9", "SN100", date),
            DefaultI18N,
            pdfUrl,
            LocalDatasetInfoRepository(datasets, samplings),
            UserDataSource(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers)),
        )
        val closed = CountDownLatch(1)
        val actions = object : ReportPreviewActions {
            override fun toggleEmailConfiguration() {}
            override fun onFinish() {}
            // Only onBack signals completion, and the form calls it once the e-mail has been sent.
            override fun onBack() = closed.countDown()
            override fun onRetry() {}
            override fun onClose() {}
        }
        email.dialogNavigator.set(actions)

        // The recipient field is prefilled with the customer's e-mail address from the stored
        // metadata.
        assertEquals("ann@example.com", email.tokenStore.userInput.await { it.isNotEmpty() })
        val link = pdfUrl.await { it.isNotEmpty() }
        val message = email.sessionStore.userInput.await { it.isNotEmpty() }
        // The template is filled with the measurement address, the PDF link and the signed-in
        // user's company name.
        assertEquals(
            DefaultI18N.format(
                TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_MESSAGE_TEMPLATE,
                "address" to "12 Elm Street", "pdflink" to link, "company" to "Radon Inc."
            ),
            message
        )
        // As the form's chips leave them: addresses separated by spaces.
        email.tokenStore.onValueChanged("ann@example.com bob@example.com ")
        // Sends the form with the space-separated recipients; the trailing space does not add an
        // empty recipient.
        email.storage.action.await { true }.execute(null)

        assertTrue("the form did not close", closed.await(20, TimeUnit.SECONDS))
        // single() also checks that exactly one e-mail was sent.
        val sent = server.store().emails().single()
        assertEquals(listOf("ann@example.com", "bob@example.com"), sent.recipients)
        // The sent message is HTML: each newline becomes a line-break tag and the link is wrapped
        // in an anchor tag.
        assertEquals(message.replace("\n", "<br>").replace(link, "<a href=\"$link\">$link</a>"), sent.customMessage)
    }
}
