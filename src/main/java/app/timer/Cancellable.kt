/*
 * Handle used to stop a scheduled task.
 */
package app.timer

interface Cancellable {
    fun cancel()
}
