/*
 * Builds the device screen's measurement card from a DeviceSettingsStore: one header and three
 * fields. Each is wired at construction to a publisher of its converted, formatted reading and a
 * publisher of its translated unit label. The header and the fields all use formatted and unit,
 * which both go through currentUnit, so every value follows the user's unit system.
 */
package app.device.datasets

import app.format.CurrentUnit
import app.format.MeasurementFormat
import app.format.NumberFormatter
import app.format.UnitType
import app.i18n.I18N
import app.model.device.DeviceSettingsStore
import app.navigation.items.HeaderItems
import app.navigation.items.TitledItem
import app.navigation.items.ValueItem
import app.sensors.ImageAsset
import app.translation.TranslationKey
import app.ui.items.BaseItem
import app.ui.mutable.MutableImageValue
import app.ui.mutable.MutableLabel
import b.a.a.l.units.Measure
import com.mirego.trikot.streams.reactive.just
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.switchMap
import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import org.reactivestreams.Publisher

/**
 * The connected monitor's live readings (item_device_measurement): radon on top, then temperature,
 * humidity and pressure, each in the user's units.
 */
class DeviceMeasurementsItem(
    device: DeviceSettingsStore,
    private val currentUnit: CurrentUnit,
    private val i18N: I18N
) : BaseItem(), HeaderItems {
    /**
     * Fixed, so every instance of this item has the same id.
     */
    override val comparableId: String = "device_measurements"

    /**
     * Built once at construction. Unlike the fields, it also gets a translated title, and its unit
     * goes to subtitle instead of label.
     */
    override val header = RadonReading().apply {
        icon.Y3 { _, _ -> SimpleImageFlow(imageResource = ImageAsset.DEVICE_RADON_ICON).just() }
        title.Y3(i18N.c(TranslationKey.DEVICE_VIEW_RADON_TITLE).just())
        value.Y3(formatted(device.radon, MeasurementFormat.RADON))
        subtitle.Y3(unit(UnitType.RADON))
    }
    override val firstField = reading(ImageAsset.DEVICE_TEMPERATURE_ICON, device.temperature, MeasurementFormat.TEMPERATURE, UnitType.TEMPERATURE)
    override val secondField = reading(ImageAsset.DEVICE_HUMIDITY_ICON, device.humidity, MeasurementFormat.HUMIDITY, UnitType.HUMIDITY)
    override val thirdField = reading(ImageAsset.DEVICE_PRESSURE_ICON, device.pressure, MeasurementFormat.PRESSURE, UnitType.PRESSURE)

    /**
     * Each field gets its icon, its value as formatted gives it, and its unit label. For example,
     * temperature gets the temperature reading with the TEMPERATURE format and unit.
     */
    private fun reading(image: ImageAsset, measure: Publisher<out Measure<Float>>, format: MeasurementFormat, unitType: UnitType) =
        Reading().apply {
            icon.Y3 { _, _ -> SimpleImageFlow(imageResource = image).just() }
            value.Y3(formatted(measure, format))
            label.Y3(unit(unitType))
        }

    // The reading converted to the user's unit system, in that system's number format.
    private fun formatted(measure: Publisher<out Measure<Float>>, format: MeasurementFormat): Publisher<String> =
        (measure as Publisher<Measure<Float>>).switchMap { reading ->
            currentUnit.convert(reading).switchMap { value -> currentUnit.convert(format).map { NumberFormatter.format(it, value) } }
        }

    /**
     * currentUnit gives the translation key for the unit type in the user's system, and i18N.c
     * turns it into text through translate.
     */
    private fun unit(unitType: UnitType) = currentUnit.convert(unitType).map { i18N.c(it) }

    class Reading : BaseItem(), ValueItem {
        override val icon = MutableImageValue()
        override val value = MutableLabel()
        override val label = MutableLabel()
    }

    /**
     * Reading plus a title, which the radon header needs.
     */
    class RadonReading : BaseItem(), TitledItem {
        override val icon = MutableImageValue()
        override val title = MutableLabel()
        override val value = MutableLabel()
        override val subtitle = MutableLabel()
    }
}
