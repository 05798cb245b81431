// Stand-in for Trikot streams' CancellableManager: the tree already holds it as
// app.scope.cancel.CancellableScope, which this name points at.
package com.mirego.trikot.streams.cancellable

typealias CancellableManager = app.scope.cancel.CancellableScope
