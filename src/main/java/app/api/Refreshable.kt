/*
 * Marks a type that can be told to refresh; refresh returns nothing to await.
 */
package app.api

interface Refreshable {
    fun refresh()
}
