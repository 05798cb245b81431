// Stand-in for Trikot viewmodels' image resource provider (obfuscated b.d.d.g.b0.d_2): gives the
// drawable id of an image resource, or null.
package b.d.d.g.b0

import android.content.Context

interface d_2 {
    fun a(resource: b.d.d.g.a0.a_2, context: Context): Int?
}
