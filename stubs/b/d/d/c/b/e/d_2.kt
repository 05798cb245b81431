// Stand-in for Trikot foundation's synchronous serial dispatch queue (obfuscated b.d.d.c.b.e.d_2):
// the tree holds it as app.dispatch.ForcedSerialDispatchQueue.
package b.d.d.c.b.e

typealias d_2 = app.dispatch.ForcedSerialDispatchQueue
