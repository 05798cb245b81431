/*
 * Onboarding video item that pairs a close-icon button with a translated video URL. Both are set
 * once in init and exposed through the icon and label getters.
 */
package app.devices.view.item.impl

import app.devices.view.item.ItemDetails
import app.i18n.I18N
import app.sensors.ImageAsset
import app.translation.TranslationKey
import app.ui.style.Descriptor
import app.ui.mutable.BaseViewModel
import app.ui.components.ButtonModel
import com.mirego.trikot.streams.reactive.m

class OnboardingVideoViewModel(i18N: I18N) : BaseViewModel(), ItemDetails {

    override val icon: ButtonModel
        get() = buttons

    private val buttons = ButtonModel()

    private val videoUrl: String

    override val label: String
        get() = videoUrl

    init {
        buttons.setIcon(m.b(Descriptor(ImageAsset.CLOSE_BUTTON)))
        // The lookup runs once, so label keeps this string for the object's lifetime.
        videoUrl = i18N.translate(TranslationKey.ONBOARDING_VIDEO_URL)
    }

}
