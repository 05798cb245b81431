/*
 * Wraps any Throwable in Result.failure, so a stream error becomes a failed device-list result.
 */
package app.data.repository

import app.api.Result
import app.model.device.DatasetProgressSource

internal object ErrorResultMapper {

	val invoke: (Throwable) -> Result<List<DatasetProgressSource>> = { error ->
		Result.failure(error)
	}
}
