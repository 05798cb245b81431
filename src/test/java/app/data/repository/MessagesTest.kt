/*
 * Checks GraphqlMessageRepository, through UnreadMessagesUseCase and PaginatedMessagesRepository,
 * against the server that ServicesFixture provides. Each test signs in, publishes messages on the
 * server and opens some of them through their pages with the token cookie. It then reads back
 * either the unread count or the first page of rows.
 */
package app.data.repository

import testing.ServicesFixture
import testing.await
import app.config.AppConfig
import app.device.graphql.GraphqlMessageRepository
import app.model.device.DatasetCollection
import app.models.AuthToken
import com.cymetor.corentium.android.platform.DateFormatter
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Messages and their unread count, joined as AppsBootstrap joins them, against the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest : ServicesFixture() {
    /**
     * Initializers run top to bottom, so the formatter is in place before messagesRepository is
     * built and before any row's description is formatted.
     */
    init {
        // As App sets it at the start.
        AppConfig.dateFormatter = DateFormatter()
    }

    private val messagesRepository = GraphqlMessageRepository(graphql())

    @Test
    fun `the unread count counts the messages not read yet`() {
        val token = signIn()
        server.store().publishMessage("Calibration due", "Send your monitor in.")
        server.store().publishMessage("New firmware", "Version 2 is out.")
        // Three messages are published and one of them is opened, so the expected unread count is
        // 2.
        openPage(server.store().publishMessage("Welcome", "Hello.").id, token)

        val count = UnreadMessagesUseCase(messagesRepository).getCount().await { it.value != null }
        assertEquals(2, count.value)
    }

    @Test
    fun `the messages list shows the service's messages and marks the ones opened as read`() {
        val token = signIn()
        val first = server.store().publishMessage("Calibration due", "Send your monitor in.")
        server.store().publishMessage("New firmware", "Version 2 is out.")
        openPage(first.id, token)

        // A page of 20 holds both messages, so page 1 has every row.
        val page = PaginatedMessagesRepository(messagesRepository).getPage(1, 20)
            .await { it.value != null }.value as DatasetCollection
        val rows = page.getItems().associateBy { it.title }
        assertEquals(setOf("Calibration due", "New firmware"), rows.keys)
        // The description is the publish date, which is today because the message was published
        // during the test.
        assertEquals(LocalDate.now().toString(), rows.getValue("New firmware").getDescription())
        // The opened message is expected with hasAttachment true and the unopened one with false.
        assertEquals(true, rows.getValue("Calibration due").hasAttachment)
        assertEquals(false, rows.getValue("New firmware").hasAttachment)
    }

    /** Opens a message's page with the token cookie, as the messages screen's web view does. */
    private fun openPage(id: String, token: AuthToken) {
        val connection = URL("${server.baseUrl()}/messages/$id").openConnection() as HttpURLConnection
        // The cookie carries both tokens in the same accessToken:A,refreshToken:R form that the
        // login cookie uses.
        connection.setRequestProperty("Cookie", "accessToken:${token.accessToken},refreshToken:${token.refreshToken}")
        // Asserting 200 makes sure the page was served before the repository is queried.
        assertEquals(200, connection.responseCode)
    }
}
