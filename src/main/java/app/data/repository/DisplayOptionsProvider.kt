/*
 * Supplies measurement display data. getMeasurements pairs the remote user dataset with the remote
 * default dataset settings and builds a TestDisplayInfo from each pair plus the caller's I18N. The
 * three id getters return fixed literal lists that depend on neither source.
 */
package app.data.repository

import core.data.value
import app.api.MeasurementApi
import app.model.device.DeviceStrings
import app.device.detail.TestDisplayInfo
import app.i18n.I18N
import app.device.remote.DatasetSettingsSource
import app.device.remote.DatasetSource
import app.streams.combineWith1
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import org.reactivestreams.Publisher

/**
 * Provides the information used to display measurements, built from the
 * remote user and the remote default metadata values.
 */
class DisplayOptionsProvider(
        private val remoteUserRepository: DatasetSource,
        private val remoteDatasetMetadataDefaultValuesRepository: DatasetSettingsSource
) : MeasurementApi {
    /**
     * The i18N argument is captured once and reused for every TestDisplayInfo the returned
     * publisher emits.
     */
    override fun getMeasurements(i18N: I18N): Publisher<DeviceStrings> {
        val userDefinedMeasurementDisplays = remoteUserRepository.getDataset()
        val measurementDisplayDefaults = remoteDatasetMetadataDefaultValuesRepository.getDatasetSettings()

        // The TestDisplayInfo is built from the user's values combined with the default metadata values.
        return j.e(
                j.c(userDefinedMeasurementDisplays) { result -> result.value }
                        .combineWith1(j.c(measurementDisplayDefaults) { result -> result.value })
        ) { (preferences, defaults) ->
            TestDisplayInfo(
                    preferences,
                    defaults,
                    i18N
            )
        }
    }

    /**
     * Nine ascending ids, the same on every call.
     */
    override fun getMeasurementIds(): Publisher<List<Int>> {
        return m.b(listOf(4, 8, 12, 16, 20, 24,32,42,52))
    }

    /**
     * Four values, each a multiple of 24.
     */
    override fun getPendingMeasurementIds(): Publisher<List<Int>> {
        return l.a.a(mutableListOf(24,48,72,96))
    }

    /**
     * Two fixed values, 7 and 14.
     */
    override fun getFailedMeasurementIds(): Publisher<List<Int>> {
        return l.a.a(listOf(7,14))
    }
}
