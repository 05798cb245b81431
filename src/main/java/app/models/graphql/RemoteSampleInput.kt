/*
 * Carries one recorded sample as serializable input: a required timestamp and event code, with
 * each sensor reading optional and defaulting to null.
 */
package app.models.graphql

import app.streams.DateSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName keeps the serialized type name independent of this package.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.graphql.RemoteSampleInput")
data class RemoteSampleInput(
    @Serializable(with = DateSerializer::class)
    val recordedAt: IsoTimestamp,
    val eventCode: Int,
    val humidity: Float? = null,
    val temperature: Float? = null,
    val pressure: Int? = null,
    val radonShortTermAverage: Int? = null
)
