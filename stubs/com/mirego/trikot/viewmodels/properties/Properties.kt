// Stand-in for Trikot viewmodels' properties under their plain names: StateSelector and
// ViewModelAction are b.d.d.g.z.g and b.d.d.g.z.h; SimpleImageFlow says which image to show.
package com.mirego.trikot.viewmodels.properties

import b.d.d.g.z.b_2
import com.mirego.trikot.viewmodels.resource.ImageResource

typealias StateSelector<T> = b.d.d.g.z.g<T>
typealias ViewModelAction = b.d.d.g.z.h

data class SimpleImageFlow(
    val imageResource: ImageResource? = null,
    val placeholderImageResource: ImageResource? = null,
    val url: String? = null,
    val tintColor: b_2? = null
)
