/*
 * Builds the property information section: a translated title upper-cased with the default locale,
 * and a disabled multiline text input whose label is translated at construction. The input's value
 * is not set in its initializer. Instead, the init block passes datasetPresenter through j.d and
 * then to j.j together with a newly created CancellableScope. Its callback writes the dataset's
 * description into propertyInfo.value.
 */
package app.cynelia.sections.impl

import app.cynelia.sections.PropertyInformationSection
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.scope.cancel.CancellableScope
import app.translation.TranslationKey
import app.ui.forms.TextInputState
import app.ui.items.BaseItem
import app.ui.items.TextItem
import app.ui.action.InputType
import async.core.AsyncResult
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import java.util.Locale

class PropertyInformationSectionImpl(
    i18N: I18N, datasetPresenter: AsyncResult<DeviceDetails>
) : BaseItem(), PropertyInformationSection {

    override val title = TextItem().apply {
        text = m.b(
            i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_PROPERTY_INFORMATION_TITLE)
                .uppercase(Locale.getDefault())
        )
    }
    /**
     * Declared with the subtype TextInputState rather than ToggleItem, so the init block can reach
     * propertyInfo.value.value.
     */
    override val propertyInfo: TextInputState = TextInputState().apply {
        label = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_PROPERTY_INFORMATION_ADDRESS))
        inputType = m.b(InputType.MULTILINE)
        // Disabled, so the user cannot edit it; its contents come only from the init block.
        enabled = m.b(false)
    }

    init {
        // Fill the read-only field with the dataset's value once it is available
        j.j(j.d(datasetPresenter), CancellableScope()) {
            propertyInfo.value.value = it.description
        }
    }
}
