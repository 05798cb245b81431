// Stand-in for Trikot viewmodels' ImageResource (obfuscated b.d.d.g.a0.a_2): an image the platform
// resolves to a drawable; b_4.a() is the empty one.
package b.d.d.g.a0

interface a_2 {
    companion object b_4 {
        private val none = object : a_2 {}

        fun a(): a_2 = none
    }
}
