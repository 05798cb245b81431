/*
 * Callbacks a screen implements: progress, error and empty display, closing, navigation to device
 * info, and setting a sync-dataset field's value.
 */
package app.presentation.cynelia

import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.sync.datasets.SyncDatasetsNavigationInfo

interface CyneLiaView {
    fun showProgress()
    fun hideProgress()

    fun showErrors(errors: List<String>)
    fun showEmpty()

    fun close()
    fun dismiss()

    fun navigateTo(navInfo: DeviceInfosNavigationInfo)
    fun updateField(field: SyncDatasetsNavigationInfo, value: Any?)
}
