/*
 * Builds DeviceDetailsPresenter straight from a Dataset and checks the labels and numbers it
 * derives. These cover the wording of the duration, the time left and fill ratio from the planned
 * duration, and the fallback when there is no dataset.
 */
package app.device.detail

import app.config.AppConfig
import app.models.Dataset
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.time.IsoTimestamp
import app.translation.TranslationKey
import com.cymetor.corentium.android.platform.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.i18n.DefaultI18N
import kotlin.time.Duration.Companion.hours

@RunWith(RobolectricTestRunner::class)
class DeviceDetailsPresenterTest {
    init {
        // As App sets it at the start.
        AppConfig.dateFormatter = DateFormatter()
    }

    /**
     * Only the duration in hours, the record count and the duration code vary; the sampling is
     * always empty.
     */
    private fun details(durationHours: Int, records: Int, durationCode: Int?) = DeviceDetailsPresenter(
        Dataset(
            date = IsoTimestamp.parse("2026-01-10T12:00:00Z"),
            datasetMetaData = DatasetMetaData(durationCode = durationCode),
            numberOfRecords = records,
            durationMs = durationHours.hours.inWholeMilliseconds,
            potentialTampering = false,
            deviceCalibrationExpiresAt = IsoTimestamp.parse("2027-01-01T00:00:00Z"),
        ),
        DatasetSampling(listOf()),
        DefaultI18N,
    )

    @Test
    fun `the duration shows in hours below seven days and in whole days from then on`() {
        // 167 h is just under seven days (168 h), so it stays in hours.
        assertEquals(
            DefaultI18N.format(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to "167"),
            details(167, 0, null).region,
        )
        // 200 h is 8.3 days, shown as 8.
        assertEquals(
            DefaultI18N.format(TranslationKey.DELAY_IN_DAYS_OPTION, "delay" to "8"),
            details(200, 0, null).region,
        )
    }

    @Test
    fun `the planned duration less one hour per record gives the time left and the fill ratio`() {
        // Code 48 is 48 h.
        val details = details(30, 30, 48)

        // 48 h planned, less 30 records at one hour each, leaves 18 h, which is held in
        // temperatureOffset.
        assertEquals(18.hours, details.temperatureOffset)
        // 30 of 48 hours is 0.625, which is held in batteryLevel.
        assertEquals(0.625f, details.batteryLevel)
    }

    @Test
    fun `without a dataset every label is not available`() {
        val details = DeviceDetailsPresenter(null, DatasetSampling(listOf()), DefaultI18N)

        // The duration label, region, falls back to the not-available text.
        assertEquals(DefaultI18N.translate(TranslationKey.GENERIC_NOT_AVAILABLE), details.region)
    }
}
