/*
 * Holds route names as strings, each equal to its property name, such as device holding "device".
 */
package app.analytics

object FeatureRoutes {

    val deviceInfos = "deviceInfos"
    val device = "device"
    val deviceList = "deviceList"
    val uploadDatasets = "uploadDatasets"
    val updateFirmware = "updateFirmware"
    val reportPreview = "reportPreview"
    val startMeasurement = "startMeasurement"

}
