package app.config

import app.analysis.LocalBooleanSetting
import app.environment.DateFormatter
import app.environment.Storage
import app.environment.Toggleable
import app.environment.UnavailableStorage
import app.environment.UnsetDateFormatter
import java.util.TimeZone

/**
 * The app's settings: the web service's addresses, the storage and date formatter the platform
 * installs, and the device's time zone. The service's base URL is the system property
 * "cymetor.baseUrl", by default this machine's loopback address.
 */
class AppConfig(val environment: Environment) {
    /** The app's file storage; the platform sets it before AppsBootstrap is built. */
    var storage: Storage = UnavailableStorage()
    val timeZoneId: String get() = TimeZone.getDefault().id
    /** The analytics switch. */
    val buildConfiguration: Toggleable = LocalBooleanSetting()
    val redirectUrl: String get() = environment.baseUrl
    val helpUrl: String get() = environment.helpUrl

    class Environment(override val baseUrl: String, override val clientId: String = "cymetor-pro-android") : ClientConfig {
        val graphqlUrl = "$baseUrl/graphql"
        val sampleUploadUrl = ApiUrls(baseUrl)
        val photoUploadUrl = "$baseUrl/photo-uploads"
        val helpUrl = "$baseUrl/help"
        val datasetsUrl = baseUrl
        val reportConfigUrl = "$baseUrl/reports/configure"
        val authUrls = AuthUrls("$baseUrl/login", "$baseUrl/register")
    }

    class ApiUrls(val baseUrl: String)

    class AuthUrls(val login: String, val register: String)

    companion object {
        var instance = AppConfig(Environment(System.getProperty("cymetor.baseUrl", "http://127.0.0.1:8080")))
        var dateFormatter: DateFormatter = UnsetDateFormatter()
    }
}
