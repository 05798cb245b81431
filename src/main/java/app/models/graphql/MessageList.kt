package app.models.graphql

interface MessageList<T> {
    val messages: List<ValidationMessage>?

    // True when any message carries the "unauthorized" code, compared case-insensitively
    val isUnauthorized: Boolean
        get() = (messages ?: emptyList()).filter { it.code.lowercase() == unauthorized }.size > 0

    companion object UnauthorizedConstants {
        /**
         * Must stay lowercase: codes are lowercased before comparing, so uppercase here never
         * matches.
         */
        private val unauthorized = "unauthorized"
    }
}
