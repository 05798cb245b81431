/*
 * Builds the form state for the test-information step: a title, two free-text inputs, six
 * selection fields each paired with a chevron binding, and a closing message. Every selection
 * field gets its options from createSelectionStream and its enabled flag from
 * createEmptyCheckStream, both fed by its own selectionStream. Each paired binding reads that same
 * emptiness stream through W3, so the field and its chevron switch together. Tapping a field with
 * items passes its SelectionState and a string key to the navigation delegate. All state is wired
 * once, during construction.
 */
package app.measurement.start2

import app.dataset.navigation.NavigationCallback
import app.measurement.start.contract.MeasurementFieldsGroup
import app.sensors.ImageAsset
import app.streams.markOptional
import app.translation.TranslationKey
import app.ui.forms.InputValidator
import app.ui.forms.SelectionState
import app.ui.forms.TextInputState
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m

class StartMeasurementStepThree(
    private val i18N: b.d.d.e.b_2,
    private val datasetMetadataNavigationDelegate: NavigationCallback
) : MeasurementFieldsGroup, InputValidator() {
    /**
     * The translated text is uppercased once, when this object is built.
     */
    override val testInfoTitle: b.d.d.g.y.e_2 = b.d.d.g.y.e_2().also {
        it.Y3(m.b(i18N.d(TranslationKey.START_MEASUREMENT_STEP_THREE_TEST_INFORMATION).uppercase()))
    }

    /**
     * This is plain text input: it has a placeholder run through markOptional with i18N, and no
     * options or input type.
     */
    override val propertyNameField: TextInputState = TextInputState().also {
        it.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_PROPERTY_NAME_PLACEHOLDER), i18N)))
    }

    /**
     * The lambda parameter is the SelectionState being created, so options, text and enabled all
     * observe this field's own selectionStream.
     */
    override val roomTypeField: SelectionState<String> = SelectionState<String>().also { selectionState ->
        selectionState.textInput.also { field ->
            field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_ROOM_TYPE_PLACEHOLDER), i18N)))
            // The key string goes unchanged to onSelect together with this SelectionState, and it
            // is the only thing that marks which field was tapped.
            field.options(createSelectionStream(selectionState, "roomType"))
            // Only this field and floorField set their text from createValidationMessage. The
            // other four selection fields leave text unset.
            field.text(createValidationMessage(field))
            // Enabled is true while the latest list from selectionStream is empty and false once
            // it holds items.
            field.enabled(createEmptyCheckStream(selectionState))
        }
    }

    /**
     * Passes roomTypeField's emptiness stream to W3, so the binding follows the same true or false
     * value as the field's enabled flag.
     */
    override val roomTypeBinding: b.d.d.g.y.b_2 = b.d.d.g.y.b_2(
        b.d.d.g.y.c_2.b(null, null, ImageAsset.SELECT_CHEVRON, null, 11, null)
    ).also { field ->
        field.W3(createEmptyCheckStream(roomTypeField))
    }

    /**
     * Set up the same way as roomTypeField, under the key "floor".
     */
    override val floorField: SelectionState<String> = SelectionState<String>().also { selectionState ->
        selectionState.textInput.also { field ->
            field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_FLOOR_PLACEHOLDER), i18N)))
            field.options(createSelectionStream(selectionState, "floor"))
            field.text(createValidationMessage(field))
            field.enabled(createEmptyCheckStream(selectionState))
        }
    }

    override val floorBinding: b.d.d.g.y.b_2 = b.d.d.g.y.b_2(
        b.d.d.g.y.c_2.b(null, null, ImageAsset.SELECT_CHEVRON, null, 11, null)
    ).also { field ->
        field.W3(createEmptyCheckStream(floorField))
    }

    /**
     * Unlike room type and floor, this field has no validation text.
     */
    override val buildingTypeField: SelectionState<String> = SelectionState<String>().also { selectionState ->
        selectionState.textInput.also { field ->
            field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_BUILDING_TYPE_PLACEHOLDER), i18N)))
            field.options(createSelectionStream(selectionState, "buildingType"))
            field.enabled(createEmptyCheckStream(selectionState))
        }
    }

    override val buildingTypeBinding: b.d.d.g.y.b_2 = b.d.d.g.y.b_2(
        b.d.d.g.y.c_2.b(null, null, ImageAsset.SELECT_CHEVRON, null, 11, null)
    ).also { field ->
        field.W3(createEmptyCheckStream(buildingTypeField))
    }

    /**
     * This is free-form input with the NUMBER input type and no selection list behind it.
     */
    override val buildingConstructionField: TextInputState = TextInputState().also {
        it.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_BUILDING_CONSTRUCTION_PLACEHOLDER), i18N)))
        it.inputType(m.b(b.d.d.g.z.e_2.NUMBER))
    }

    /**
     * Set up the same way as buildingTypeField, under the key "buildingFoundation".
     */
    override val buildingFoundationField: SelectionState<String> = SelectionState<String>().also { selectionState ->
        selectionState.textInput.also { field ->
            field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_BUILDING_FOUNDATION_PLACEHOLDER), i18N)))
            field.options(createSelectionStream(selectionState, "buildingFoundation"))
            field.enabled(createEmptyCheckStream(selectionState))
        }
    }

    override val buildingFoundationBinding: b.d.d.g.y.b_2 = b.d.d.g.y.b_2(
        b.d.d.g.y.c_2.b(null, null, ImageAsset.SELECT_CHEVRON, null, 11, null)
    ).also { field ->
        field.W3(createEmptyCheckStream(buildingFoundationField))
    }

    /**
     * Set up the same way as buildingTypeField, under the key "ventilation".
     */
    override val ventilationField: SelectionState<String> = SelectionState<String>().also { selectionState ->
        selectionState.textInput.also { field ->
            field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_VENTILATION_PLACEHOLDER), i18N)))
            field.options(createSelectionStream(selectionState, "ventilation"))
            field.enabled(createEmptyCheckStream(selectionState))
        }
    }

    override val ventilationBinding: b.d.d.g.y.b_2 = b.d.d.g.y.b_2(
        b.d.d.g.y.c_2.b(null, null, ImageAsset.SELECT_CHEVRON, null, 11, null)
    ).also { field ->
        field.W3(createEmptyCheckStream(ventilationField))
    }

    override val radonMitigationField: SelectionState<String> = SelectionState<String>().also { selectionState ->
        selectionState.textInput.also { field ->
            field.placeholder(m.b(markOptional(i18N.d(TranslationKey.START_MEASUREMENT_RADON_MITIGATION_SYSTEM_PLACEHOLDER), i18N)))
            // The key "radonMitigationSystem" differs from this property's name. The delegate
            // receives this string, not the property name.
            field.options(createSelectionStream(selectionState, "radonMitigationSystem"))
            field.enabled(createEmptyCheckStream(selectionState))
        }
    }

    override val radonMitigationBinding: b.d.d.g.y.b_2 = b.d.d.g.y.b_2(
        b.d.d.g.y.c_2.b(null, null, ImageAsset.SELECT_CHEVRON, null, 11, null)
    ).also { field ->
        field.W3(createEmptyCheckStream(radonMitigationField))
    }

    /**
     * The text comes from i18N.c rather than i18N.d, uses a step-two key, and is not uppercased,
     * unlike the title above.
     */
    override val webProMessage: b.d.d.g.y.e_2 = b.d.d.g.y.e_2().also {
        it.Y3(m.b(i18N.c(TranslationKey.START_MEASUREMENT_STEP_TWO_WEB_PRO_DASHBOARD_CONFIGURATION_MESSAGE)))
    }

    // Action that does nothing while there are no items, else hands the field to the navigation delegate
    private fun createSelectionStream(selectionState: SelectionState<String>, fieldName: String): f.a.a_2<b.d.d.g.z.h> =
        j.n(selectionState.selectionStream) { items ->
            m.a(b.d.d.g.z.h {
                // items is the list captured when this action was emitted, so the check uses that
                // list. A new list from selectionStream produces a new action.
                if (items.isEmpty()) {
                    b.d.d.g.z.h.c.a()
                } else {
                    // The delegate receives the whole SelectionState, not just the items, along
                    // with the key passed in.
                    datasetMetadataNavigationDelegate.onSelect(selectionState, fieldName)
                }
            })
        }

    // Emits whether the selection currently has no items
    private fun createEmptyCheckStream(selectionState: SelectionState<String>): f.a.a_2<Boolean> =
        j.n(selectionState.selectionStream) { l.a.a(it.isEmpty()) }
}
