/*
 * Serializable connected-device data carrying only a nullable new-calibration-certificate flag.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConnectedDevice(
        val hasNewCalibrationCertificate: Boolean? = null
)
