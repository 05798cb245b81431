package app.measurement.start2

import app.ui.forms.TextInputState
import app.i18n.I18N
import app.measurement.start.contract.ContactFields
import app.streams.markOptional
import app.translation.TranslationKey
import app.ui.action.ButtonAction
import app.ui.action.InputType
import app.ui.components.ButtonModel
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m

/**
 * Name, email and phone are always marked optional. Only the inherited address inputs follow the
 * mandatory flag.
 */
class ContactFieldsImpl(i18n: I18N, mandatory: Boolean) :
        AddressFieldsImpl(i18n, mandatory), ContactFields {

    /**
     * Whether the address inputs are hidden. Starts true, so the address button shows them.
     */
    private val expanded: b_2<Boolean> = l.a.a(true)

    private val nameField = TextInputState()

    private val emailField = TextInputState()

    private val phoneField = TextInputState()

    override val addressSection: ButtonModel = ButtonModel()

    override val name: TextInputState
        get() = nameField

    override val email: TextInputState
        get() = emailField

    override val phone: TextInputState
        get() = phoneField

    init {
        nameField.setPlaceholder(
            m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_NAME_PLACEHOLDER), i18n))
        )
        emailField.setPlaceholder(
            m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_EMAIL_PLACEHOLDER), i18n))
        )
        emailField.setInputType(m.b(InputType.EMAIL))
        phoneField.setPlaceholder(
            m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_PHONE_NUMBER_PLACEHOLDER), i18n))
        )
        phoneField.setInputType(m.b(InputType.PHONE_NUMBER))

        addressSection.setTitle(m.b(i18n.translate(TranslationKey.CUSTOMER_INFORMATION_ENTER_ADDRESS).uppercase()))
        addressSection.setAction(m.b(ButtonAction {
            // Flips the flag. A null value counts as hidden, so that tap shows the section.
            expanded.value = !(expanded.value ?: true)
        }))
        // The button is enabled only while the section is collapsed, so from this button it can
        // only reveal the address.
        addressSection.setEnabled(expanded)

        // The superclass init has already run, so these inherited fields exist. All five follow
        // the same stream (setVisible is the hidden setter).
        postalAddress.setVisible(expanded)
        city.setVisible(expanded)
        zipCode.setVisible(expanded)
        state.setVisible(expanded)
        country.setVisible(expanded)
    }
}
