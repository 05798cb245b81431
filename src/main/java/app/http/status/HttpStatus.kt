/*
 * Maps integer response codes to a small set of statuses, using an exact match first and a
 * fallback by code range otherwise.
 */
package app.http.status

enum class HttpStatus(val code: Int) {
    SUCCESS(200),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    INVALID_DEVICE_TYPE(403),
    RESOURCE_NOT_FOUND(404),
    INTERNAL_SERVER_ERROR(500);

    companion object {
        private val codesByValue = values().associateBy { it.code }

        fun fromCode(code: Int): HttpStatus {
            // Ranges decide unlisted codes: 302 gives SUCCESS, 418 gives BAD_REQUEST and 503 gives
            // INTERNAL_SERVER_ERROR.
            return codesByValue[code] ?: when {
                code < 400 -> SUCCESS
                code < 500 -> BAD_REQUEST
                else -> INTERNAL_SERVER_ERROR
            }
        }
    }
}
