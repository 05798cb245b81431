/*
 * Holds one shared default instance, created and registered with SpecRegistry when the companion
 * object is initialized.
 */
package app.sensors

import app.spec.SpecRegistry
import app.ui.animation.BaseAnimatable

interface Animatable : BaseAnimatable {

    companion object {
        val defaultInstance: Animatable = DefaultAnimatable()
            .also(SpecRegistry::register)
    }
}
