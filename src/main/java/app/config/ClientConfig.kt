package app.config

/** What the settings screen shows as the version: the service's address and the app's client id. */
interface ClientConfig {
    val baseUrl: String
    val clientId: String
}
