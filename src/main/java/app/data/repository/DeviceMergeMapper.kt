/*
 * Combines two successive device lists, matching entries by path. The objects kept always come
 * from the current list, and the result is sorted again and wrapped in Result.success.
 */
package app.data.repository

import app.api.Result
import app.model.device.DatasetProgressSource

/**
 * Merges the previous and the current device list: devices known before come first, the rest is appended.
 */
internal object DeviceMergeMapper {

	val invoke: (Pair<List<DatasetProgressSource>?, List<DatasetProgressSource>>) -> Result<List<DatasetProgressSource>> = { (localEligibleDevices, selectedEligibleDevices) ->
		val result = if (localEligibleDevices != null) {
			var selectedDevices: List<DatasetProgressSource> = emptyList()
			// Walks the previous list in order and keeps the current entry with the same path, so
			// devices gone from the current list drop out. Example: previous [X, Y] and current
			// [Y, Z, X] give [X, Y], then Z is appended. Because sortedWith is stable, that order
			// survives among devices the comparator ties.
			localEligibleDevices.forEach { localEligibleDevice ->
				val selectedDevice: DatasetProgressSource? = selectedEligibleDevices
					.firstOrNull { it.path == localEligibleDevice.path }
				if (selectedDevice != null) {
					selectedDevices = selectedDevices + selectedDevice
				}
			}
			val paths = selectedDevices
				.map { it.path }
			val restDevices = selectedEligibleDevices
				.filterNot { it.path in paths }

			(selectedDevices + restDevices)
				.sortDevices()
		} else {
			selectedEligibleDevices
		}
		Result.success(result)
	}
}
