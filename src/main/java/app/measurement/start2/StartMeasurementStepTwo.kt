/*
 * Builds the form state for the user and customer information step. It holds five section titles,
 * each uppercased at construction, and several text inputs whose placeholders go through
 * markOptional. It also holds three nested field groups: two ContactFieldsImpl and one
 * AddressFieldsImpl, each built from the same i18N and false. There are no methods. Everything is
 * configured once, as the properties initialise.
 */
package app.measurement.start2

import app.measurement.start.contract.MeasurementStepFields
import app.streams.markOptional
import app.translation.TranslationKey
import app.ui.forms.InputValidator
import app.ui.forms.TextInputState
import com.mirego.trikot.streams.reactive.m

class StartMeasurementStepTwo(
    private val i18N: app.i18n.I18N
) : MeasurementStepFields, InputValidator() {
    override val secondSectionTitle: b.d.d.g.y.e_2 = b.d.d.g.y.e_2().apply {
        Y3(m.b(i18N.d(TranslationKey.START_MEASUREMENT_STEP_TWO_USER_INFORMATION).uppercase()))
    }

    override val name: TextInputState = TextInputState().also { field ->
        field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_NAME_PLACEHOLDER), i18N)))
    }

    override val phone: TextInputState = TextInputState().also { field ->
        field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_PHONE_NUMBER_PLACEHOLDER), i18N)))
        // The PHONE_NUMBER input type is set on top of the optional-marked placeholder.
        field.inputType(m.b(b.d.d.g.z.e_2.PHONE_NUMBER))
    }

    override val emailField: TextInputState = TextInputState().also { field ->
        field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_EMAIL_PLACEHOLDER), i18N)))
        // Same as phone, but with the EMAIL input type.
        field.inputType(m.b(b.d.d.g.z.e_2.EMAIL))
    }

    override val fourthSectionTitle: b.d.d.g.y.e_2 = b.d.d.g.y.e_2().apply {
        Y3(m.b(i18N.d(TranslationKey.START_MEASUREMENT_STEP_TWO_CUSTOMER_INFORMATION).uppercase()))
    }

    /**
     * contactFields and personalFields are built with identical arguments but are separate
     * instances.
     */
    override val contactFields: ContactFieldsImpl = ContactFieldsImpl(i18N, false)

    override val firstSectionTitle: b.d.d.g.y.e_2 = b.d.d.g.y.e_2().also {
        it.Y3(m.b(i18N.d(TranslationKey.START_MEASUREMENT_STEP_TWO_MEASUREMENT_INFORMATION).uppercase()))
    }

    /**
     * Built with the same i18N and false as the two contact groups.
     */
    override val addressFields: AddressFieldsImpl = AddressFieldsImpl(i18N, false)

    override val thirdSectionTitle: b.d.d.g.y.e_2 = b.d.d.g.y.e_2().also {
        it.Y3(m.b(i18N.d(TranslationKey.START_MEASUREMENT_STEP_TWO_HOMEOWNER_INFORMATION).uppercase()))
    }

    override val personalFields: ContactFieldsImpl = ContactFieldsImpl(i18N, false)

    override val contactSectionTitle: b.d.d.g.y.e_2 = b.d.d.g.y.e_2().also {
        it.Y3(m.b(i18N.d(TranslationKey.START_MEASUREMENT_CONTACT_INFORMATION_TITLE).uppercase()))
    }

    /**
     * This field uses the contact-name placeholder and the TEXT input type.
     */
    override val phoneField: TextInputState = TextInputState().also {
        it.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_CONTACT_NAME_PLACEHOLDER), i18N)))
        it.inputType(m.b(b.d.d.g.z.e_2.TEXT))
    }

    /**
     * This field uses the contact phone-number placeholder and the PHONE_NUMBER input type.
     */
    override val deviceInfo: TextInputState = TextInputState().also {
        it.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_CONTACT_PHONE_NUMBER_PLACEHOLDER), i18N)))
        it.inputType(m.b(b.d.d.g.z.e_2.PHONE_NUMBER))
    }
}
