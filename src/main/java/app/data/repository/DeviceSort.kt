/*
 * Scores a device from its active and enabled flags, and sorts device lists with
 * DeviceOrderComparator into a new list.
 */
package app.data.repository

import app.model.device.DatasetProgressSource

/**
 * Resulting weights: active and enabled 2, active and disabled 3, inactive and enabled 6, inactive
 * and disabled 7.
 */
fun DatasetProgressSource.sortableWeight(): Int =
	(0
		+ (if (!isActive) 4 else 0)
		+ (if (!isEnabled) 3 else 0)
		+ (if (isEnabled) 2 else 0))

fun List<DatasetProgressSource>.sortDevices(): List<DatasetProgressSource> = this
	.sortedWith(DeviceOrderComparator)
