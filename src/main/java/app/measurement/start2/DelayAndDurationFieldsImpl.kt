/*
 * Builds the delay and duration selection fields and reports whether both hold a value. Each
 * SelectionState has a series input that opens selection through navigationDelegate.onSelect with
 * a key. Each series also shows text from createValidationMessage and is set not enabled. enable
 * is true only when both series pass isNotBlank.
 */
package app.measurement.start2

import app.ui.forms.InputValidator
import app.ui.forms.SelectionState
import app.i18n.I18N
import app.dataset.navigation.NavigationCallback
import app.measurement.start.contract.DelayAndDurationFields
import app.streams.markMandatory
import app.translation.TranslationKey
import app.ui.action.ButtonAction
import app.ui.model.TextModel
import com.mirego.trikot.streams.reactive.m
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

class DelayAndDurationFieldsImpl(
    private val i18n: I18N,
    private val navigationDelegate: NavigationCallback
) : InputValidator(), DelayAndDurationFields {

    override val delayOptions = SelectionState<Duration>()

    override val durationOptions = SelectionState<Duration>()

    override val sectionTitle: TextModel = TextModel()

    /**
     * MeasurementFormImpl calls this only when its deviceLocked flag is true.
     */
    override fun enable(): Boolean {
        return isNotBlank(delayOptions.series) && isNotBlank(durationOptions.series)
    }

    init {
        sectionTitle.setText(m.b(i18n.translate(TranslationKey.START_MEASUREMENT_STEP_ONE_TEST_OPTION_SECTION).uppercase()))

        delayOptions.series.setPlaceholder(m.b(markMandatory(i18n.translatePlaceholder(TranslationKey.START_MEASUREMENT_DELAY_PLACEHOLDER))))
        // Seventeen hour counts from 0 to 72, each paired with its label. For 6, the label comes
        // from DELAY_IN_HOURS_OPTION with delay="6", and the value is 6.hours.
        delayOptions.items.value =
            listOf(0, 1, 2, 3, 4, 6, 8, 10, 12, 14, 16, 18, 20, 24, 36, 48, 72).map {
                i18n.translateWithArgs(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to it.toString()) to it.hours
            }
        delayOptions.series.setPlaceholder(m.b(i18n.translate(TranslationKey.START_MEASUREMENT_STEP_ONE_SELECT_DELAY)))
        // onSelect receives the whole SelectionState and the key "delay"; the duration field below
        // passes "duration" instead.
        delayOptions.series.setAction(m.b(ButtonAction {
          navigationDelegate.onSelect(delayOptions, "delay")
        }))
        delayOptions.series.setText(createValidationMessage(delayOptions.series))
        delayOptions.series.setEnabled(m.b(false))

        durationOptions.series.setPlaceholder(m.b(markMandatory(i18n.translatePlaceholder(TranslationKey.START_MEASUREMENT_DURATION_PLACEHOLDER))))
        durationOptions.series.setPlaceholder(m.b(i18n.translate(TranslationKey.START_MEASUREMENT_STEP_ONE_SELECT_DURATION)))
        durationOptions.series.setAction(m.b(ButtonAction {
          navigationDelegate.onSelect(durationOptions, "duration")
        }))
        durationOptions.series.setText(createValidationMessage(durationOptions.series))
        durationOptions.series.setEnabled(m.b(false))
    }
}
