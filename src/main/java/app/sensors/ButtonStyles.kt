package app.sensors

/**
 * Text and background colours of the device screen's buttons, by kind of button: the sensor
 * descriptors of the same colours.
 */
class ButtonStyles {
    companion object {
        val primaryText = SensorSpecs.light
        val primaryBackground = SensorSpecs.co2
        val disabledBackground = SensorSpecs.alerts
        val secondaryText = SensorSpecs.radon
        val secondaryBackground = SensorSpecs.noise
        val lightText = SensorSpecs.radon
        val lightBackground = SensorSpecs.pm10
    }
}
