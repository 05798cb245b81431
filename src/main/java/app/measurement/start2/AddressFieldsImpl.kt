/*
 * Builds the five address text inputs and sets each placeholder once, at construction, from a
 * translated key. The mandatory flag picks the same marker for all five: markMandatory takes only
 * the text, while markOptional also takes the I18N instance. The class is open, and
 * ContactFieldsImpl extends it and binds the visibility of these same inputs by reaching them
 * through the public overrides.
 */
package app.measurement.start2

import app.ui.forms.TextInputState
import app.i18n.I18N
import app.measurement.start.contract.AddressFields
import app.streams.markMandatory
import app.streams.markOptional
import app.translation.TranslationKey
import app.ui.model.FieldModel
import com.mirego.trikot.streams.reactive.m

open class AddressFieldsImpl(i18n: I18N, mandatory: Boolean) :
        FieldModel(), AddressFields {

    private val postalAddressField = TextInputState()

    private val cityField = TextInputState()

    private val zipCodeField = TextInputState()

    private val stateField = TextInputState()

    private val countryField = TextInputState()

    /**
     * Each override narrows ToggleItem to TextInputState and returns the same stored instance on
     * every read, so callers and subclasses configure one shared input.
     */
    override val city: TextInputState
        get() = cityField

    override val state: TextInputState
        get() = stateField

    override val country: TextInputState
        get() = countryField

    override val zipCode: TextInputState
        get() = zipCodeField

    override val postalAddress: TextInputState
        get() = postalAddressField

    /**
     * This runs after the property initializers above, because Kotlin initializes in textual
     * order; moving the fields below this block would leave them null here. Example:
     * mandatory=false gives the city input markOptional(translated city placeholder, i18n).
     */
    init {
        postalAddressField.setPlaceholder(
            if (mandatory)
                m.b(markMandatory(i18n.translate(TranslationKey.START_MEASUREMENT_POSTAL_ADDRESS_PLACEHOLDER)))
            else
                m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_POSTAL_ADDRESS_PLACEHOLDER), i18n))
        )
        cityField.setPlaceholder(
            if (mandatory)
                m.b(markMandatory(i18n.translate(TranslationKey.START_MEASUREMENT_CITY_PLACEHOLDER)))
            else
                m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_CITY_PLACEHOLDER), i18n))
        )
        zipCodeField.setPlaceholder(
            if (mandatory)
                m.b(markMandatory(i18n.translate(TranslationKey.START_MEASUREMENT_ZIP_CODE_PLACEHOLDER)))
            else
                m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_ZIP_CODE_PLACEHOLDER), i18n))
        )
        stateField.setPlaceholder(
            if (mandatory)
                m.b(markMandatory(i18n.translate(TranslationKey.START_MEASUREMENT_STATE_PLACEHOLDER)))
            else
                m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_STATE_PLACEHOLDER), i18n))
        )
        countryField.setPlaceholder(
            if (mandatory)
                m.b(markMandatory(i18n.translate(TranslationKey.START_MEASUREMENT_COUNTRY_PLACEHOLDER)))
            else
                m.b(markOptional(i18n.translate(TranslationKey.START_MEASUREMENT_COUNTRY_PLACEHOLDER), i18n))
        )
    }
}
