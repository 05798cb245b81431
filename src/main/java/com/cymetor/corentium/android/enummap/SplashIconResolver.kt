/*
 * Maps the Bluetooth and location animation types to raw splash resources. It returns null for the
 * default instance and for any other type.
 */
package com.cymetor.corentium.android.enummap

import android.content.Context
import app.sensors.AnimationType
import app.sensors.Animatable
import b.d.d.g.a0.a_2
import com.cymetor.pro.android.R

class SplashIconResolver : IconResolver {
    override fun resolve(resource: Animatable, context: Context): Int? {
        // the resource type's default instance maps to no resource
        if (resource == a_2.b_4.a()) return null

        // The cast throws ClassCastException when a non-default resource is not an AnimationType.
        return when (resource as AnimationType) {
            AnimationType.BLUETOOTH_ANIMATION -> R.raw.bluetooth_splash
            AnimationType.LOCATION_ANIMATION -> R.raw.location_splash
            else -> null
        }
    }
}
