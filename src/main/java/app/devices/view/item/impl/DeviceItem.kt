/*
 * Builds one device list item from a DatasetProgressSource. Each label and icon is set up once in
 * its initializer from the source's fields and flows. Test states are translated through I18N, and
 * readings are turned into images by the DeviceIcons helpers. Style and theme are plain mutable
 * fields, and the item id comes from the source key.
 */
package app.devices.view.item.impl

import app.devices.view.item.DeviceItemState
import app.devices.view.item.ItemStyle
import app.devices.view.item.ItemTheme
import app.i18n.I18N
import app.model.device.DatasetProgressSource
import app.model.device.DatasetProgressSource.DatasetTestState
import app.sensors.SensorSpecs
import app.translation.TranslationKey
import app.ui.Item
import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import app.ui.mutable.MutableImageValue
import app.ui.mutable.MutableLabel
import app.ui.mutable.MutableUiElement
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m

class DeviceItem(itemPresenter: DatasetProgressSource, i18N: I18N) :
    MutableUiElement(), DeviceItemState {

    /**
     * The source key becomes the item identity, so two items built from the same source share an
     * id.
     */
    override val comparableId: String = itemPresenter.key
    override val name: MutableLabel = MutableLabel().apply {
        text = m.b(itemPresenter.name)
    }
    override var style: ItemStyle = ItemStyle.DEFAULT
    override val state: MutableLabel = MutableLabel().apply {
        // Each test state gets its own translated text: UNKNOWN reads as available,
        // TEST_IN_PROGRESS as running and TEST_COMPLETED as completed.
        text = j.e(itemPresenter.state) { datasetTestState ->
            when (datasetTestState) {
                DatasetTestState.UNKNOWN -> i18N.translate(TranslationKey.DEVICES_VIEW_ITEM_AVAILABLE)
                DatasetTestState.TEST_IN_PROGRESS -> i18N.translate(TranslationKey.DEVICES_VIEW_ITEM_RUNNING)
                DatasetTestState.TEST_COMPLETED -> i18N.translate(TranslationKey.DEVICES_VIEW_ITEM_COMPLETED)
            }
        }
        textStyle = m.b(SensorSpecs.stateTextStyle)
        // The colour splits into two groups. UNKNOWN uses the available colour, while the running
        // and completed states both use the active colour.
        textColor = j.e(itemPresenter.state) { datasetTestState ->
            when (datasetTestState) {
                DatasetTestState.UNKNOWN -> SensorSpecs.availableTextColor
                DatasetTestState.TEST_IN_PROGRESS, DatasetTestState.TEST_COMPLETED -> SensorSpecs.activeTextColor
            }
        }
        // The state label is hidden when the source is not enabled. The lock, battery and end
        // icons use the same condition.
        hidden = m.b(!itemPresenter.isEnabled)
    }
    override val summary: MutableLabel = MutableLabel().apply {
        text = m.b(itemPresenter.path)
    }
    override val caption: MutableLabel = MutableLabel().apply {
        // The caption is hidden in every case and is never given text.
        hidden = m.b(true)
    }
    override val footer: MutableUiElement = MutableUiElement().apply {
        // Footer visibility follows visibleFlow inverted, so the footer is hidden whenever that
        // flow emits false.
        hidden = j.e(itemPresenter.visibleFlow) { !it }
    }

    /**
     * The image factory ignores both of its arguments and derives the picture only from the test
     * state, through toImageResource.
     */
    override val icon: MutableImageValue = MutableImageValue { _, _ ->
        j.e(itemPresenter.state) { state ->
            SimpleImageFlow(state.toImageResource())
        }
    }
    override val secondaryIcon: MutableImageValue = MutableImageValue { _, _ ->
        j.e(itemPresenter.isLocked()) { isLocked ->
            SimpleImageFlow(getLockIcon(locked = isLocked))
        }
    }.apply { hidden = m.b(!itemPresenter.isEnabled) }
    /**
     * Each progressValue is passed to getBatteryIcon as a fraction. For example, 0.6 is below 0.75
     * and shows BATTERY_75.
     */
    override val startIcon: MutableImageValue = MutableImageValue { _, _ ->
        j.e(itemPresenter.progressValue) { percent ->
            SimpleImageFlow(getBatteryIcon(percent = percent))
        }
    }.apply { hidden = m.b(!itemPresenter.isEnabled) }
    override val endIcon: MutableImageValue = MutableImageValue { _, _ ->
        j.e(itemPresenter.itemCount) { strenght ->
            SimpleImageFlow(getSignalIcon(signal = strenght))
        }
    }.apply { hidden = m.b(!itemPresenter.isEnabled) }

    /**
     * The theme starts as LIGHT. Like style, it is a var that callers may overwrite after
     * construction.
     */
    override var theme: ItemTheme = ItemTheme.LIGHT

    /**
     * Returns false for any other item, so a content comparison never treats this item as
     * unchanged.
     */
    override fun hasSameContent(other: Item): Boolean = false
}
