/*
 * Passes a Boolean through unchanged; it is handed to the send button's success-handler chain.
 */
package app.report.preview

internal object IdentityBooleanMapper : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
