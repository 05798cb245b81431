/*
 * Maps an Animatable to a resource id through IconResolverHolder's shared resolver; the result may
 * be null.
 */
package com.cymetor.corentium.android.binding

import android.content.Context
import com.cymetor.corentium.android.enummap.IconResolverHolder
import app.sensors.Animatable

fun Animatable.resourceId(context: Context): Int? {
    return IconResolverHolder.resolver.resolve(this@resourceId, context)
}
