// Stand-in for Trikot foundation's date (obfuscated b.d.d.c.c.a_2): the tree holds it as
// app.time.IsoTimestamp.
package b.d.d.c.c

typealias a_2 = app.time.IsoTimestamp
