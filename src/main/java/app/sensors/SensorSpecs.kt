package app.sensors

import app.spec.SpecRegistry
import app.ui.style.Descriptor
import app.ui.style.ImageResource

class SensorSpecs {

    /**
     * Each descriptor registers itself while this companion initializes, which happens on first
     * access to any member here; until then the registry holds none of them. Properties initialize
     * top to bottom, so registration order follows declaration order, and moving a declaration
     * changes that order.
     */
    companion object {
        /**
         * also returns its receiver, so each property holds exactly the instance given to the
         * registry.
         */
        val temperature: Descriptor<ImageResource> = Descriptor(
            Colors.black,
            Colors.slateGray,
        ).also { SpecRegistry.register(it) }

        val humidity: Descriptor<ImageResource> = Descriptor(
            Colors.white,
            Colors.slateGray,
        ).also { SpecRegistry.register(it) }

        val co2: Descriptor<ImageResource> = Descriptor(
            Colors.green,
            Colors.darkGreen,
            null,
            Colors.lightGreen,
        ).also { SpecRegistry.register(it) }

        val pressure: Descriptor<ImageResource> = Descriptor(
            Colors.red,
            Colors.darkRed,
        ).also { SpecRegistry.register(it) }

        val radon: Descriptor<ImageResource> = Descriptor(
            Colors.charcoal,
            Colors.slate,
        ).also { SpecRegistry.register(it) }

        val voc: Descriptor<ImageResource> = Descriptor(
            Colors.slate,
            Colors.slateGray,
            null,
            Colors.steel,
        ).also { SpecRegistry.register(it) }

        val pm25: Descriptor<ImageResource> = Descriptor(
            Colors.darkSlate,
            Colors.slateGray,
            null,
            Colors.steel,
        ).also { SpecRegistry.register(it) }

        val pm10: Descriptor<ImageResource> = Descriptor(
            Colors.warmGray,
        ).also { SpecRegistry.register(it) }

        val ozone: Descriptor<ImageResource> = Descriptor(
            Colors.paleGray,
            Colors.pureWhite,
            null,
            Colors.silver,
        ).also { SpecRegistry.register(it) }

        val noise: Descriptor<ImageResource> = Descriptor(
            Colors.white,
            Colors.offWhite,
        ).also { SpecRegistry.register(it) }

        val light: Descriptor<ImageResource> = Descriptor(
            Colors.backgroundWhite,
        ).also { SpecRegistry.register(it) }

        val nitrogenDioxide: Descriptor<ImageResource> = Descriptor(
            Colors.blueGray,
        ).also { SpecRegistry.register(it) }

        val carbonMonoxide: Descriptor<ImageResource> = Descriptor(
            Colors.orange,
        ).also { SpecRegistry.register(it) }

        val battery: Descriptor<ImageResource> = Descriptor(
            Colors.gray,
        ).also { SpecRegistry.register(it) }

        val rssi: Descriptor<ImageResource> = Descriptor(
            Colors.ivory,
        ).also { SpecRegistry.register(it) }

        val motion: Descriptor<ImageResource> = Descriptor(
            Colors.ink,
        ).also { SpecRegistry.register(it) }

        val signal: Descriptor<ImageResource> = Descriptor(
            Colors.gold,
            Colors.amber,
            Colors.amber,
            Colors.amber,
        ).also { SpecRegistry.register(it) }

        val state: Descriptor<ImageResource> = Descriptor(
            Colors.paleGold,
            Colors.paleGold,
            Colors.paleGold,
            Colors.paleGold,
        ).also { SpecRegistry.register(it) }

        val dust: Descriptor<ImageResource> = Descriptor(Colors.inkTransparent).also { SpecRegistry.register(it) }
        val alerts: Descriptor<ImageResource> = Descriptor(
            Colors.warmGray,
            Colors.platinum,
            Colors.platinum,
            Colors.platinum,
        ).also { SpecRegistry.register(it) }

        // The names the dialogs, the device rows and the welcome screen use for the styles above.
        /** A primary button's background: green. */
        val icon: Descriptor<ImageResource> get() = co2
        /** A stop button's background: red. */
        val stopIcon: Descriptor<ImageResource> get() = pressure
        /** A dark button's background. */
        val normalColor: Descriptor<ImageResource> get() = radon
        /** The text of a button on a coloured background: white. */
        val descriptor: Descriptor<ImageResource> get() = noise
        /** A pending device's state: white on orange; its caption white. */
        val pendingStateColor: Descriptor<ImageResource> get() = light
        val pendingStateBackground: Descriptor<ImageResource> get() = carbonMonoxide
        val pendingColor: Descriptor<ImageResource> get() = humidity
        /** The caption of a device in or out of range: ink. */
        val inRangeColor: Descriptor<ImageResource> get() = motion
        /** An out-of-range device's state: ivory on gray. */
        val outOfRangeStateColor: Descriptor<ImageResource> get() = rssi
        val outOfRangeStateBackground: Descriptor<ImageResource> get() = battery
        /** A device's state text: drawn as the state style, black while available, gold while a test runs or is done. */
        fun stateTextStyle(): Descriptor<ImageResource> = state
        fun availableTextColor(): Descriptor<ImageResource> = temperature
        fun activeTextColor(): Descriptor<ImageResource> = signal
        /** The icon of a plain button (none) and of the register button (none). */
        fun defaultIcon(): Descriptor<com.mirego.trikot.viewmodels.resource.ImageResource> =
            Descriptor(b.d.d.g.a0.a_2.a())
        fun registerIcon(): Descriptor<com.mirego.trikot.viewmodels.resource.ImageResource> = defaultIcon()
    }
}
