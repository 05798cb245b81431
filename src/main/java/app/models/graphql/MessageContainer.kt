/*
 * Base class supplying null messages unless a subclass overrides them.
 */
package app.models.graphql

open class MessageContainer<T> : MessageList<T> {
    override val messages: List<ValidationMessage>? = null
}
