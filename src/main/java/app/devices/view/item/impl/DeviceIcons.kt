/*
 * Helpers that pick an ImageAsset for device readings: battery fraction, signal strength, dataset
 * test state and lock state. Each uses fixed thresholds or a one-to-one mapping, and DeviceItem
 * feeds them the values from its source.
 */
package app.devices.view.item.impl

import app.model.device.DatasetProgressSource.DatasetTestState
import app.sensors.ImageAsset

fun getBatteryIcon(percent: Float): ImageAsset {
    return when {
        // The thresholds are fractions from 0 to 1. For example, 0.3 passes 0.25 and gives
        // BATTERY_50. Any value at or above 0.75, including 30 or 100, gives BATTERY_100.
        percent < 0.25 -> ImageAsset.BATTERY_25
        percent < 0.5 -> ImageAsset.BATTERY_50
        percent < 0.75 -> ImageAsset.BATTERY_75
        else -> ImageAsset.BATTERY_100
    }
}

// Maps a signal strength reading to one of five signal bar icons.
fun getSignalIcon(signal: Int): ImageAsset {
    return when {
        // Checks run from weakest upward with inclusive bounds. For example, -75 is above -80 but
        // at most -70, so it gives SIGNAL_1, and -40 or higher gives SIGNAL_4.
        signal <= -80 -> ImageAsset.SIGNAL_0
        signal <= -70 -> ImageAsset.SIGNAL_1
        signal <= -56 -> ImageAsset.SIGNAL_2
        signal <= -41 -> ImageAsset.SIGNAL_3
        else -> ImageAsset.SIGNAL_4
    }
}

fun DatasetTestState.toImageResource(): ImageAsset {
    // The when has no else branch, so adding a DatasetTestState value fails to compile until it
    // gets an icon here.
    return when (this) {
        DatasetTestState.UNKNOWN -> ImageAsset.DEVICE_ITEM_STATE_UNKNOWN
        DatasetTestState.TEST_IN_PROGRESS -> ImageAsset.DEVICE_ITEM_STATE_IN_PROGRESS
        DatasetTestState.TEST_COMPLETED -> ImageAsset.DEVICE_ITEM_STATE_TEST_COMPLETED
    }
}

fun getLockIcon(locked: Boolean): ImageAsset {
    return if (locked) ImageAsset.DEVICE_LOCKED_ICON
    else ImageAsset.DEVICE_UNLOCKED_ICON
}
