/*
 * Holds one device's identity and calibration expiry, plus an optional last-dataset time, with
 * every timestamp encoded through DateSerializer.
 */
package app.models

import app.streams.DateSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When insertedAt is absent from decoded input, its default IsoTimestamp.now() is evaluated, so
 * the value reflects when this object was built.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.Device")
data class Device(
    val name: String,
    val physicalAddress: String,
    val serialNumber: String,
    @Serializable(with = DateSerializer::class)
    val calibrationExpirationDate: IsoTimestamp,
    @Serializable(with = DateSerializer::class)
    val lastDatasetDate: IsoTimestamp? = null,
    @Serializable(with = DateSerializer::class)
    val insertedAt: IsoTimestamp = IsoTimestamp.now(),
    val isFirstOccurence: Boolean = false
)
