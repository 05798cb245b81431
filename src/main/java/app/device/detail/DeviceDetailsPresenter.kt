/*
 * Turns one optional Dataset and its sampling into the fixed strings, flags and numbers that
 * DeviceDetails exposes. All work happens once during construction: statistics, graph data and a
 * history of flagged samples are built from the sampling entries, and the init block fills each
 * label from the dataset and its metadata through i18N and AppConfig.dateFormatter. When the
 * dataset is null, or a single value is missing or blank, the generic not-available text is used
 * instead. The overrides at the end just return these stored values under the interface's property
 * names.
 */
package app.device.detail

import app.config.AppConfig
import app.bluetooth.asracp.CalibrationDateFetcher
import app.model.device.DeviceDetails
import app.models.Dataset
import app.models.DatasetGraphData
import app.models.DatasetMeasurementType
import app.models.DatasetSampling
import app.models.DatasetStatistics
import app.models.Sample
import app.translation.TranslationKey
import b.d.d.e.b_2
import b.d.d.e.d_2
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

class DeviceDetailsPresenter(
    private val dataset: Dataset?,
    sampling: DatasetSampling,
    private val i18N: b_2,
) : DeviceDetails {

    /**
     * True only when no dataset was given; it is exposed as isConnected.
     */
    private val noMetaData: Boolean = (dataset == null)

    /**
     * The constructor parameter sampling is not a property, so it can only be read by
     * initializers; this field of the same name holds the statistics built from its entries.
     */
    private val sampling: DatasetStatistics = DatasetStatistics(sampling.entries)
    private val dateFormat: DatasetGraphData = DatasetGraphData(
        samples = sampling.entries,
        xValueDatePattern = "dd MMM",
        datePattern = "MMM dd hh:mm a"
    )

    private val delayLabel: String
    private val delayHoursLabel: String

    private val batteryLabel: String
    private val sensorLabel: String
    private val unitLabel: String
    private val measurementTypeLabel: String
    private val lastMeasurementLabel: String
    private val lastMeasurementValueLabel: String
    private val nameLabel: String
    private val serialLabel: String
    private val firmwareLabel: String
    private val versionLabel: String
    /**
     * Copies potentialTampering once, defaulting to false without a dataset; it is exposed as
     * isSupported.
     */
    private val isRefreshing: Boolean = dataset?.potentialTampering ?: false
    private val historyMap: Map<String, List<String>> = buildHistoryMap(sampling.entries)
    private val delayValue: Duration
    /**
     * Compares the record count with the metadata duration rounded to whole hours, so a 24 h
     * duration with 24 records and a positive delay gives true; a 23.6 h duration also rounds to
     * 24. It is only read inside init.
     */
    private val isAtDefaultDelay: Boolean get() {
        val actualSamples = dataset?.numberOfRecords ?: 0
        val expectedSamples = dataset?.datasetMetaData?.durationCodeUInt?.toDouble(kotlin.time.DurationUnit.HOURS)
            ?.roundToInt() ?: 0
        return actualSamples == expectedSamples && hasPositiveDelay
    }

    private val hasPositiveDelay: Boolean get() {
        val delayInHours = dataset?.datasetMetaData?.durationCodeUInt?.toDouble(kotlin.time.DurationUnit.HOURS)
            ?.roundToInt() ?: 0
        return delayInHours > 0
    }

    private val hasNoDelay: Boolean

    private val fillRatio: Float
    init {
        // Read only; the value is not used.
        dataset?.isCompleted

        // Relative age of the last measurement; computed but not kept.
        val lastMeasurementAgoLabel = dataset?.let { ds ->
            ds.date?.let { timestamp ->
                val nowMillis = b.d.d.c.c.a_2.c.b().c()
                // The measurement time is shifted by the duration before taking the age in
                // whole seconds.
                val diffSeconds =
                    (nowMillis - timestamp.d(ds.duration).c()) / 1000

                val minutes = diffSeconds / 60
                val hours = minutes / 60
                val days = hours / 24

                // Earlier branches take any larger unit, so 3725 seconds gives 62 minutes, 1 hour
                // and 0 days and falls into the hours branch as "1" followed by the HOURS_AGO
                // text.
                when {
                    days >= 1 -> "$days ${i18N.d(TranslationKey.DAYS_AGO)}"
                    hours >= 1 -> "${hours - (days * 24)} ${
                        i18N.d(
                            TranslationKey.HOURS_AGO
                        )
                    }"
                    minutes >= 1 -> "${minutes - (hours * 60)} ${
                        i18N.d(
                            TranslationKey.MINUTES_AGO
                        )
                    }"
                    else -> "${diffSeconds - (minutes * 60)} ${
                        i18N.d(
                            TranslationKey.SECONDS_AGO
                        )
                    }"
                }
            }
        }
        lastMeasurementAgoLabel.orNotAvailable()

        if (dataset != null) {
            val ds = dataset

            // Whole hours are truncated, so 90 minutes gives 1. Below 7 days (168 hours) the hours
            // option is used, so 48 gives "48"; 200 hours is 8.33 days and is passed as "8" with
            // the days option.
            delayLabel = ds.duration.toDouble(kotlin.time.DurationUnit.HOURS).toInt().let { i ->
                if (i.hours.toDouble(kotlin.time.DurationUnit.DAYS) < 7) {
                    i18N.a(
                        TranslationKey.DELAY_IN_HOURS_OPTION,
                        "delay" to i.toString()
                    )
                } else {
                    i18N.a(
                        TranslationKey.DELAY_IN_DAYS_OPTION,
                        "delay" to i.hours.toDouble(kotlin.time.DurationUnit.DAYS).toInt().toString()
                    )
                }
            }.orNotAvailable()

            // Unlike delayLabel this always uses the hours option, whatever the size, and
            // truncates: a quarter hour gives "0".
            delayHoursLabel = ds.datasetMetaData.delayCodeUInt?.toDouble(kotlin.time.DurationUnit.HOURS)?.toInt()
                ?.let { i ->
                    i18N.a(
                        TranslationKey.DELAY_IN_HOURS_OPTION,
                        "delay" to i.toString()
                    )
                }.orNotAvailable()

            // These labels are read from the metadata's user name, customer name and customer
            // email, each falling back through orNotAvailable.
            batteryLabel = ds.datasetMetaData?.user?.let { it.name }.orNotAvailable()
            sensorLabel = ds.datasetMetaData?.customer?.let { it.name }.orNotAvailable()
            unitLabel = ds.datasetMetaData?.customer?.let { it.email }.orNotAvailable()

            // The key is built from the enum name, and a missing type selects
            // MEASUREMENT_TYPE_NONE; if either lookup throws IllegalArgumentException, the
            // RESOURCE_NOT_FOUND_IN_TRANSLATION text is used instead.
            measurementTypeLabel = try {
                val typeKey = ds.datasetMetaData?.measurementType?.let { MeasurementTypeKey(it) }
                typeKey?.let { i18N.c(it) }
                    ?: i18N.d(TranslationKey.MEASUREMENT_TYPE_NONE)
            } catch (ex: IllegalArgumentException) {
                i18N.d(TranslationKey.RESOURCE_NOT_FOUND_IN_TRANSLATION)
            }

            // A date equal to CalibrationDateFetcher.defaultDate is treated as absent and shows
            // the not-available text; otherwise the pattern gives a 12-hour clock with an AM/PM
            // marker.
            lastMeasurementLabel = ds.date?.let { date ->
                if (date == CalibrationDateFetcher.defaultDate) i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
                else {
                    val previousSample = date.d((-1).hours)
                    AppConfig.dateFormatter.format("yyyy-MM-dd hh:mm a", previousSample)
                }
            }.orNotAvailable()

            lastMeasurementValueLabel = ds.date?.let { date ->
                if (date == CalibrationDateFetcher.defaultDate) i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
                else {
                    val durationMillis = ds.duration
                    // One hour earlier, then moved by the duration.
                    val adjustedDate = date.d((-1).hours).d(durationMillis)
                    AppConfig.dateFormatter.format("yyyy-MM-dd hh:mm a", adjustedDate)
                }
            }.orNotAvailable()

            // Read from the building floor, room type, measurement address and dataset name.
            nameLabel = ds.datasetMetaData?.building?.floor.orNotAvailable()
            serialLabel = ds.datasetMetaData?.building?.roomType.orNotAvailable()
            firmwareLabel = ds.datasetMetaData?.measurement?.address.orNotAvailable()
            versionLabel = ds.datasetMetaData?.datasetName.orNotAvailable()

            // The record count is taken as hours, so a 24 h duration with 10 records gives 14 h,
            // and 30 records give -6 h; no duration gives zero.
            delayValue = ds.datasetMetaData?.durationCodeUInt.let {
                if (it == null) 0.hours
                else it - ds.numberOfRecords.hours
            }
            // Records per hour of duration, so 12 records over 24 h give 0.5; a zero duration
            // makes the float division give Infinity, or NaN with no records.
            fillRatio = ds.datasetMetaData?.durationCodeUInt?.let {
                val denominator = it.toDouble(kotlin.time.DurationUnit.HOURS)
                ds.numberOfRecords.toFloat() / denominator.toFloat()
            } ?: 0f

            // False only when the duration is positive, the record count differs from it and a
            // measurement type other than NONE is set; every other case gives true.
            hasNoDelay = if (!isAtDefaultDelay && hasPositiveDelay) {
                ds.datasetMetaData?.measurementType.let { it == null || it == DatasetMeasurementType.NONE }
            } else {
                true
            }
        } else {
            batteryLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            sensorLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            unitLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            measurementTypeLabel = try {
                i18N.d(TranslationKey.MEASUREMENT_TYPE_NONE)
            } catch (ex: IllegalArgumentException) {
                i18N.d(TranslationKey.RESOURCE_NOT_FOUND_IN_TRANSLATION)
            }
            lastMeasurementLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            lastMeasurementValueLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            nameLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            serialLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            firmwareLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            versionLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            fillRatio = 0f
            delayValue = 0.hours
            hasNoDelay = true
            delayLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
            delayHoursLabel = i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE)
        }
    }

    /**
     * Keeps only samples passing hasFlag0x80 that have a recorded time, then groups their
     * time-of-day strings under their day string; two flagged samples on one day give one key with
     * two times in sample order.
     */
    private fun buildHistoryMap(samples: List<Sample>): Map<String, List<String>> {
        return samples.filter { it.hasFlag0x80() }
            .mapNotNull { it.sampleRecorded }
            .map { timestamp ->
                AppConfig.dateFormatter.format("yyyy-MM-dd", timestamp) to
                        AppConfig.dateFormatter.format("hh:mm a", timestamp)
            }
            .groupBy({ it.first }, { it.second })
    }

    /**
     * Null, empty and whitespace-only strings all become the GENERIC_NOT_AVAILABLE text.
     */
    private fun String?.orNotAvailable(): String =
        if (this.isNullOrBlank()) i18N.c(TranslationKey.GENERIC_NOT_AVAILABLE) else this

    /**
     * Lowercases the enum's toString, so NONE gives "measurement_type_none"; both d() and
     * toString() return that string.
     */
    private class MeasurementTypeKey(
        measurementType: DatasetMeasurementType
    ) : d_2 {
        private val measurementTypeKey =
            "measurement_type_" + measurementType.toString().lowercase()

        override fun d(): String = measurementTypeKey
        override fun toString(): String = d()
    }

    /**
     * These values are computed once, so a presenter does not follow later changes to the dataset;
     * a new instance is needed to show them.
     */
    override val serialNumber: String
        get() = versionLabel
    override val sensorConfig: DatasetStatistics
        get() = sampling
    override val address: String
        get() = measurementTypeLabel
    override val firmwareVersion: String
        get() = sensorLabel
    override val hardwareVersion: String
        get() = lastMeasurementLabel
    override val measurementUnits: DatasetGraphData
        get() = dateFormat
    override val location: String
        get() = batteryLabel
    override val modelName: String
        get() = unitLabel
    override val headers: Map<String, List<String>>
        get() = historyMap
    override val isConnected: Boolean
        get() = noMetaData
    override val isSupported: Boolean
        get() = isRefreshing
    override val temperatureOffset: Duration
        get() = delayValue
    override val label: String
        get() = nameLabel
    override val description: String
        get() = firmwareLabel
    override val accountId: String
        get() = delayHoursLabel
    override val isEnabled: Boolean
        get() = hasNoDelay
    override val region: String
        get() = delayLabel
    override val owner: String
        get() = lastMeasurementValueLabel
    override val brand: String
        get() = serialLabel
    override val batteryLevel: Float
        get() = fillRatio
}
