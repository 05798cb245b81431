// Stand-in for Trikot's cancellable types under their obfuscated names: b.d.d.f.b.b_2 is the
// cancellable manager (held in the tree as app.scope.cancel.CancellableScope) and b.d.d.f.b.a_2 the
// cancellable (app.scope.cancel.Cancellable).
package b.d.d.f.b

typealias b_2 = app.scope.cancel.CancellableScope
typealias a_2 = app.scope.cancel.Cancellable
