package testing

import android.os.Looper
import app.appstates.TokenRepository
import app.config.AppConfig
import app.models.AuthToken
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import standin.server.Store

/**
 * For tests of the app as the manifest's Application runs it: the stand-in service starts before
 * the Application builds its services over AppConfig's address.
 */
abstract class AppFixture {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startService() {
            server = StandInServer.start(0)
            AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl()))
        }

        @AfterClass
        @JvmStatic
        fun stopService() = server.stop()
    }

    /** Signs in, keeps the token where the app reads it, and gives the user as the service holds it. */
    fun signIn(): Store.User {
        TokenRepository(AppConfig.instance.storage).setSelection(signedInToken(server))
        return server.store().signIn("pro@example.com", null, null)
    }

    /** Lets the app's threads and the main one run until the condition holds (20 s at most). */
    fun until(condition: () -> Boolean) {
        waitFor("the condition", 20) { true.takeIf { condition() } }
    }

    /** Lets the app's threads and the main one run until [value] gives something, and gives it ([seconds] at most). */
    fun <T> waitFor(what: String, seconds: Long = 30, value: () -> T?): T {
        val end = System.nanoTime() + seconds * 1_000_000_000L
        while (true) {
            value()?.let { return it }
            if (System.nanoTime() > end) throw AssertionError("not in time: $what")
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/** The token that the service's sign-in page sets in its cookie, as the sign-in screen reads it. */
fun signedInToken(server: StandInServer): AuthToken {
    val connection = URL(server.baseUrl() + StandInServer.LOGIN_PATH + "?email=pro@example.com").openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    val pairs = HttpCookie.parse(connection.getHeaderField("Set-Cookie")).single().value.split(",").map { it.split(":") }.associate { it[0] to it[1] }
    return AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken"))
}
