/*
 * A thread-pool queue that uses the default pool size of four threads.
 */
package app.dispatch

class DefaultThreadPoolDispatchQueue : ThreadPoolDispatchQueue(), DispatchQueue
