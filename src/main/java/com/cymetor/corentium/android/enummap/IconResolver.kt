/*
 * Contract for mapping an animatable resource to an Android resource ID, or to null.
 */
package com.cymetor.corentium.android.enummap

import android.content.Context
import app.sensors.Animatable

interface IconResolver {
    fun resolve(resource: Animatable, context: Context): Int?
}
