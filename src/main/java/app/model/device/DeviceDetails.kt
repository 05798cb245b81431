package app.model.device

import app.models.DatasetGraphData
import app.models.DatasetStatistics
import kotlin.time.Duration

/**
 * One dataset as the dataset screens show it: its labels as texts, its statistics and its graph
 * data. DeviceDetailsPresenter builds it.
 */
interface DeviceDetails {
    val serialNumber: String
    val sensorConfig: DatasetStatistics
    val address: String
    val firmwareVersion: String
    val hardwareVersion: String
    val measurementUnits: DatasetGraphData
    val location: String
    val modelName: String
    val headers: Map<String, List<String>>
    val isConnected: Boolean
    val isSupported: Boolean
    val temperatureOffset: Duration
    val label: String
    val description: String
    val accountId: String
    val isEnabled: Boolean
    val region: String
    val owner: String
    val brand: String
    val batteryLevel: Float
}
