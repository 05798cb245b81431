package app.models

/**
 * A cookie the sign-in web page set: its name and value.
 */
data class SessionCookie(val name: String, val value: String)
