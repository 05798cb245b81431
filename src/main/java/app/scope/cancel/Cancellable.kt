/*
 * Declares the single cancel operation that scopes and registered blocks implement.
 */
package app.scope.cancel

interface Cancellable {
    fun cancel()
}
