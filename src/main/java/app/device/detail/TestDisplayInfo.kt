/*
 * Maps a remote customer and the remote metadata default values onto the DeviceStrings fields,
 * turning the default delay and duration into translated text. Each customer or default string
 * falls back to an empty string when its source is null. The two translated fields fall back to
 * fixed hour counts, and each option list falls back to placeholder entries.
 */
package app.device.detail

import app.model.device.DeviceStrings
import app.models.DatasetMeasurementType
import app.models.graphql.RemoteDatasetMetadataDefaultValues
import app.models.graphql.RemoteUser
import app.translation.TranslationKey
import app.i18n.I18N
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

class TestDisplayInfo(
  customer: RemoteUser?,
  values: RemoteDatasetMetadataDefaultValues?,
  i18N: I18N
) : DeviceStrings {

  override val statusText = customer?.profile?.email ?: ""
  override val name = customer?.profile?.name ?: ""
  override val caption = customer?.profile?.phoneNumber ?: ""
  override val title = customer?.id ?: ""

  /**
   * Seconds are truncated to whole hours, so 5400 seconds shows 1. A missing default delay shows 0
   * hours.
   */
  override val errorText = values?.defaultDelayInSeconds?.let {
    i18N.translate(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to it.seconds.toDouble(kotlin.time.DurationUnit.HOURS).toInt().toString())
  } ?: i18N.translate(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to "0")
  /**
   * The unit is picked from the truncated hour count: under 7 days shows hours, under 15 days
   * shows whole days, and anything longer shows whole weeks. For example, 172800 s shows 48 hours,
   * 864000 s shows 10 days, and 1814400 s (21 days) shows 3 weeks. A missing default duration
   * shows 48 hours.
   */
  override val message = values?.defaultDurationInSeconds?.let {
    val hours = it.seconds.toDouble(kotlin.time.DurationUnit.HOURS).toInt()
    val days = hours.hours.toDouble(kotlin.time.DurationUnit.DAYS)
    when {
      days < 7 -> i18N.translate(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to hours.toString())
      days < 15 -> i18N.translate(TranslationKey.DELAY_IN_DAYS_OPTION, "delay" to days.toInt().toString())
      else -> i18N.translate(TranslationKey.DELAY_IN_WEEKS_OPTION, "delay" to (days / 7).toInt().toString())
    }
  } ?: i18N.translate(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to "48")

  override val tooltip = values?.defaultBuildingType ?: ""
  override val buttonText = values?.defaultFloor ?: ""
  override val footer = values?.defaultFoundationType ?: ""
  override val link = values?.defaultMitigationSystem ?: ""
  override val subtitle = values?.defaultRoomType ?: ""
  override val hint = values?.defaultVentilation ?: ""
  /**
   * A missing default measurement type shows the localized name of NONE.
   */
  override val summaryText = values?.defaultMeasurementType?.localizedName(i18N) ?: DatasetMeasurementType.NONE.localizedName(i18N)

  /**
   * A null list becomes one empty-string option.
   */
  override val ventilationOptions = (values?.ventilationOptions ?: listOf("")).toOptions()
  override val roomTypeOptions = (values?.roomTypeOptions ?: listOf("")).toOptions()
  override val foundationTypeOptions = (values?.foundationTypeOptions ?: listOf("")).toOptions()
  /**
   * This fallback has two empty entries, which gives two empty options.
   */
  override val buildingTypeOptions = (values?.buildingTypeOptions ?: listOf("", "")).toOptions()
  override val floorOptions = (values?.floorOptions ?: listOf("")).toOptions()
  override val mitigationSystemOptions = (values?.mitigationSystemOptions ?: listOf("")).toOptions()

  // Each option is used both as its value and as its label.
  private fun List<String>.toOptions() = map {
    Pair(it, it)
  }

}
