/*
 * Defines a named palette of companion constants, each built from three 0–255 components and
 * passed to SpecRegistry.register as the companion object is initialized. Registration follows
 * declaration order. A new color needs the same also-register chain to be registered. A value
 * assigned from an existing constant, like itemBackground, adds no registration of its own.
 */
package app.sensors

import app.spec.SpecRegistry
import app.ui.resources.TestColor

class Colors {
    companion object {
        val black = TestColor(0, 0, 0)
            .also(SpecRegistry::register)

        val white = TestColor(255, 255, 255)
            .also(SpecRegistry::register)

        val offWhite = TestColor(240, 239, 238)
            .also(SpecRegistry::register)

        val primary = TestColor(75, 198, 130)
            .also(SpecRegistry::register)

        val darkGreen = TestColor(60, 158, 104)
            .also(SpecRegistry::register)

        val lightGreen = TestColor(111, 209, 155)
            .also(SpecRegistry::register)

        val red = TestColor(242, 68, 82)
            .also(SpecRegistry::register)

        val darkRed = TestColor(194, 54, 66)
            .also(SpecRegistry::register)

        val slate = TestColor(94, 110, 119)
            .also(SpecRegistry::register)

        val lightGray = TestColor(233, 232, 230)
            .also(SpecRegistry::register)

        val charcoal = TestColor(50, 62, 70)
            .also(SpecRegistry::register)

        /**
         * Has the same components as slate (94, 110, 119) but is a separate instance, registered
         * on its own.
         */
        val textPrimary = TestColor(94, 110, 119)
            .also(SpecRegistry::register)

        val steel = TestColor(141, 165, 178)
            .also(SpecRegistry::register)

        val paleGray = TestColor(242, 242, 242)
            .also(SpecRegistry::register)

        /**
         * Has the same components as white but is its own registered object, so later edits to
         * white leave it unchanged.
         */
        val secondary = TestColor(255, 255, 255)
            .also(SpecRegistry::register)

        val silver = TestColor(194, 194, 194)
            .also(SpecRegistry::register)

        val darkSlate = TestColor(66, 81, 90)
            .also(SpecRegistry::register)

        /**
         * Refers to the very object held by white, so it always matches white and adds no
         * registration.
         */
        val itemBackground = Colors.white

        val blueGray = TestColor(171, 191, 202)
            .also(SpecRegistry::register)

        /**
         * Repeats lightGray's components (233, 232, 230) as a separate registered instance.
         */
        val warmGray = TestColor(233, 232, 230)
            .also(SpecRegistry::register)

        val orange = TestColor(255, 173, 0)
            .also(SpecRegistry::register)

        val gray = TestColor(117, 129, 135)
            .also(SpecRegistry::register)

        val ivory = TestColor(243, 242, 240)
            .also(SpecRegistry::register)

        val ink = TestColor(54, 53, 52)
            .also(SpecRegistry::register)

        /**
         * Shares ink's three components and passes a fourth float argument.
         */
        val inkTransparent = TestColor(54, 53, 52, 1.0f)
            .also(SpecRegistry::register)

        val gold = TestColor(255, 192, 0)
            .also(SpecRegistry::register)

        val paleGold = TestColor(255, 217, 102)
            .also(SpecRegistry::register)

        val amber = TestColor(204, 154, 0)
            .also(SpecRegistry::register)

        val platinum = TestColor(186, 186, 184)
            .also(SpecRegistry::register)
    }
}
