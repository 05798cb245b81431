/*
 * Acts as a NavigationVisitor that passes each call, with its arguments unchanged, to the visitor
 * stored in its inherited state holder. A visitor must be stored before any navigation call
 * arrives, because every method dereferences the stored value without a null check.
 */
package app.device.presenter

import app.dataset.navigation.DatasetNavigationInfo
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.navigation.DeviceNavigationInfo
import app.presentation.StateHolder
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.report.configuration.ReportConfigurationNavigationInfo
import app.navigation.NavigationVisitor

// Forwards every navigation call to the currently held visitor, which must be set.
class NavigationVisitorDelegate : StateHolder<NavigationVisitor>(), NavigationVisitor {
    override fun onNavigate(extra: Any?) {
        // The !! throws NullPointerException when no visitor is held, so a call made too early
        // fails here instead of being dropped silently.
        value!!.onNavigate(extra)
    }

    /**
     * Only this method and visitDeviceInfos take no extra argument; the others pass extra through
     * exactly as given, null included.
     */
    override fun visitDeviceInfo(deviceNavigationInfo: DeviceNavigationInfo) {
        value!!.visitDeviceInfo(deviceNavigationInfo)
    }

    override fun visitDeviceInfos(deviceInfosNavigationInfo: DeviceInfosNavigationInfo) {
        value!!.visitDeviceInfos(deviceInfosNavigationInfo)
    }

    override fun visitDatasetMetadata(datasetMetadataNavigationInfo: DatasetNavigationInfo, extra: Any?) {
        value!!.visitDatasetMetadata(datasetMetadataNavigationInfo, extra)
    }

    override fun visitCyneLia(
        cyneLiaNavigationInfo: CyneLiaNavigationInfo,
        extra: Any?
    ) {
        value!!.visitCyneLia(cyneLiaNavigationInfo, extra)
    }

    override fun visitReportConfiguration(
        reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo,
        extra: Any?
    ) {
        value!!.visitReportConfiguration(reportConfigurationNavigationInfo, extra)
    }

    override fun visitUpdateFirmware(
        updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo,
        extra: Any?
    ) {
        value!!.visitUpdateFirmware(updateFirmwareNavigationInfo, extra)
    }
}
