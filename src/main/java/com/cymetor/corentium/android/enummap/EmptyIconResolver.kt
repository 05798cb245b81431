/*
 * Resolves no animation resource at all; every call returns null.
 */
package com.cymetor.corentium.android.enummap

import android.content.Context
import app.sensors.Animatable

class EmptyIconResolver : IconResolver {
    override fun resolve(resource: Animatable, context: Context): Int? {
        return null
    }
}
