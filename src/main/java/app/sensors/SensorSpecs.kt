/*
 * Defines the color descriptors for sensor styling, each built from one, two or four Colors values
 * and passed to SpecRegistry.register inside also, which returns the same descriptor so the
 * property holds the registered instance. The final four properties reuse earlier instances rather
 * than building new ones.
 */
package app.sensors

import app.spec.SpecRegistry
import app.ui.style.Descriptor
import app.ui.style.ImageResource

class SensorSpecs {

    /**
     * Kotlin initializes all these properties in declaration order the first time the companion is
     * accessed, so reading any one of them registers every descriptor at once.
     */
    companion object {
        val descriptor: Descriptor<ImageResource> = Descriptor(
            Colors.black,
            Colors.textPrimary,
        ).also { SpecRegistry.register(it) }

        /**
         * Same two-color form as descriptor above.
         */
        val updateButtonTextColor: Descriptor<ImageResource> = Descriptor(
            Colors.white,
            Colors.textPrimary,
        ).also { SpecRegistry.register(it) }

        /**
         * Four arguments with null in the third slot; voc, shareIcon and registerIcon follow this
         * same shape with their own colors.
         */
        val icon: Descriptor<ImageResource> = Descriptor(
            Colors.primary,
            Colors.darkGreen,
            null,
            Colors.lightGreen,
        ).also { SpecRegistry.register(it) }

        val stopIcon: Descriptor<ImageResource> = Descriptor(
            Colors.red,
            Colors.darkRed,
        ).also { SpecRegistry.register(it) }

        val normalColor: Descriptor<ImageResource> = Descriptor(
            Colors.charcoal,
            Colors.slate,
        ).also { SpecRegistry.register(it) }

        val voc: Descriptor<ImageResource> = Descriptor(
            Colors.slate,
            Colors.textPrimary,
            null,
            Colors.steel,
        ).also { SpecRegistry.register(it) }

        val shareIcon: Descriptor<ImageResource> = Descriptor(
            Colors.darkSlate,
            Colors.textPrimary,
            null,
            Colors.steel,
        ).also { SpecRegistry.register(it) }

        /**
         * Single-color form, shared by the later one-argument descriptors such as
         * pendingStateColor and inRangeColor.
         */
        val outOfRangeStateBackground: Descriptor<ImageResource> = Descriptor(
            Colors.warmGray,
        ).also { SpecRegistry.register(it) }

        val registerIcon: Descriptor<ImageResource> = Descriptor(
            Colors.paleGray,
            Colors.secondary,
            null,
            Colors.silver,
        ).also { SpecRegistry.register(it) }

        /**
         * sendIcon below references this instance.
         */
        val submitCommentIcon: Descriptor<ImageResource> = Descriptor(
            Colors.white,
            Colors.offWhite,
        ).also { SpecRegistry.register(it) }

        val pendingStateColor: Descriptor<ImageResource> = Descriptor(
            Colors.itemBackground,
        ).also { SpecRegistry.register(it) }

        val activeTextColor: Descriptor<ImageResource> = Descriptor(
            Colors.blueGray,
        ).also { SpecRegistry.register(it) }

        val pendingStateBackground: Descriptor<ImageResource> = Descriptor(
            Colors.orange,
        ).also { SpecRegistry.register(it) }

        val outOfRangeStateColor: Descriptor<ImageResource> = Descriptor(
            Colors.gray,
        ).also { SpecRegistry.register(it) }

        val pendingColor: Descriptor<ImageResource> = Descriptor(
            Colors.ivory,
        ).also { SpecRegistry.register(it) }

        val availableTextColor: Descriptor<ImageResource> = Descriptor(
            Colors.ink,
        ).also { SpecRegistry.register(it) }

        /**
         * The first slot differs, and the last three all take amber.
         */
        val signal: Descriptor<ImageResource> = Descriptor(
            Colors.gold,
            Colors.amber,
            Colors.amber,
            Colors.amber,
        ).also { SpecRegistry.register(it) }

        /**
         * All four slots take the same color.
         */
        val stateTextStyle: Descriptor<ImageResource> = Descriptor(
            Colors.paleGold,
            Colors.paleGold,
            Colors.paleGold,
            Colors.paleGold,
        ).also { SpecRegistry.register(it) }

        val inRangeColor: Descriptor<ImageResource> = Descriptor(Colors.inkTransparent).also { SpecRegistry.register(it) }
        /**
         * Same layout as signal, with platinum repeated; cancelIcon below points at this instance.
         */
        val defaultIcon: Descriptor<ImageResource> = Descriptor(
            Colors.warmGray,
            Colors.platinum,
            Colors.platinum,
            Colors.platinum,
        ).also { SpecRegistry.register(it) }

        /**
         * The device screen's start and stop buttons and the e-mail dialog's send and cancel
         * buttons take the same instances as the dialogs' buttons, so nothing is registered again.
         */
        val startButtonColor = icon
        /**
         * With no declared type, each alias takes Descriptor<ImageResource> from the property it
         * references and holds the very same object.
         */
        val stopButtonColor = stopIcon
        val sendIcon = submitCommentIcon
        val cancelIcon = defaultIcon
    }
}
