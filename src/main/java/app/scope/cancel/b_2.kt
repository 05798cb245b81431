package app.scope.cancel

// The obfuscated name some callers use for the cancellable manager.
typealias b_2 = CancellableScope
