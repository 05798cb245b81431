/*
 * Exposes the queue that a dispatcher sends its blocks to.
 */
package app.dispatch

interface Dispatcher {
    val queue: DispatchQueue
}
