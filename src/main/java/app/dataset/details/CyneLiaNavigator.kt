package app.dataset.details

import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.presentation.StateHolder
import app.presentation.cynelia.CyneLiaView
import app.sync.datasets.SyncDatasetsNavigationInfo

/**
 * Navigator class for handling navigation events in the dataset details view.
 * Delegates every call to the attached CyneLiaView instance, which must be set.
 */
class CyneLiaNavigator : StateHolder<CyneLiaView>(), CyneLiaView {
    /**
     * Every method dereferences value with !!, so calling any of them before a view is attached
     * throws NullPointerException; attach the view before any presenter click handler can run.
     */
    override fun showProgress() {
        value!!.showProgress()
    }

    override fun hideProgress() {
        value!!.hideProgress()
    }

    override fun showErrors(options: List<String>) {
        value!!.showErrors(options)
    }

    override fun close() {
        value!!.close()
    }

    override fun navigateTo(deviceInfosNavigationInfo: DeviceInfosNavigationInfo) {
        value!!.navigateTo(deviceInfosNavigationInfo)
    }

    override fun showEmpty() {
        value!!.showEmpty()
    }

    override fun updateField(syncDatasetsNavigationInfo: SyncDatasetsNavigationInfo, context: Any?) {
        value!!.updateField(syncDatasetsNavigationInfo, context)
    }

    override fun dismiss() {
        value!!.dismiss()
    }

}
