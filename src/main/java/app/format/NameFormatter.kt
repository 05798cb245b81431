/*
 * Joins names with a space, first name first only for exact tags en-US, en-CA and fr-CA.
 */
package app.format

object NameFormatter {

    fun formatFullName(
        firstName: String?,
        lastName: String?,
        locale: String
    ): String {
        // A missing part yields an empty string, not half a name.
        if (lastName == null || firstName == null) {
            return ""
        }

        return if (isWesternNameOrder(locale)) "$firstName $lastName" else "$lastName $firstName"
    }

    private fun isWesternNameOrder(locale: String) = locale == "en-US" || locale == "en-CA" || locale == "fr-CA"
}
