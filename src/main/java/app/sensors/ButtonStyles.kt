package app.sensors

import app.ui.style.Descriptor

/** Text and background colours of the device screen's buttons, by kind of button. */
class ButtonStyles {
    companion object {
        val primaryText = Descriptor(Colors.white)
        val primaryBackground = Descriptor(Colors.primary, Colors.darkGreen, null, Colors.lightGreen)
        val disabledBackground = Descriptor(Colors.silver)
        val secondaryText = Descriptor(Colors.charcoal, Colors.slate)
        val secondaryBackground = Descriptor(Colors.white, Colors.offWhite)
        val lightText = Descriptor(Colors.charcoal, Colors.slate)
        val lightBackground = Descriptor(Colors.warmGray)
    }
}
