package app.data.repository

import app.api.Refreshable
import app.scope.cancel.CancellableScope
import app.device.remote.DatasetSettingsSource
import app.device.remote.DatasetSource
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.p.c_2

class RemoteUserSynchronizer(
        private val remoteUserRepository: DatasetSource,
        private val remoteDatasetMetadataDefaultValuesRepository: DatasetSettingsSource
) : Refreshable {

    /**
     * Each refresh builds its own CancellableScope, and the emitted values are ignored.
     */
    override fun refresh() {
        // Subscribes once to both remote sources together so that they get loaded.
        j.j(j.d(c_2.c(
                remoteUserRepository.getDataset(),
                remoteDatasetMetadataDefaultValuesRepository.getDatasetSettings()
        )), CancellableScope(), {
            // Nothing to do.
        })
    }
}
