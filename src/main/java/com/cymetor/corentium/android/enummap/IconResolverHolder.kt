package com.cymetor.corentium.android.enummap

import android.content.Context
import b.d.d.g.a0.a_2
import b.d.d.g.b0.d_2

object IconResolverHolder {
    /**
     * Shared and mutable; until replaced, every lookup returns null.
     */
    var resolver: IconResolver = EmptyIconResolver()

    /**
     * The drawables of image resources (the image binder reads it); until replaced, none.
     */
    var imageResolver: d_2 = object : d_2 {
        override fun a(resource: a_2, context: Context): Int? = null
    }
}
