/*
 * Each renew cancels the held child scope and hands out a fresh one. Cancelling the renewer
 * cancels the children registered through renew.
 */
package app.scope.cancel

import app.concurrent.ExecutableTracker

class ScopeRenewer constructor(): Cancellable {
    private val scope: CancellableScope = CancellableScope()
    private val holder = ExecutableTracker(CancellableScope())

    fun renew(): CancellableScope {
        holder.get().cancel()
        val newScope = CancellableScope()
        // Registering the new scope with the outer scope lets cancel reach it.
        holder.replace(holder.get(), newScope)
        scope.register(newScope)
        return newScope
    }

    override fun cancel() {
        scope.cancel()
    }
}
