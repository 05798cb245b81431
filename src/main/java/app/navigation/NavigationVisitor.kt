/*
 * Declares the navigation callbacks a screen can trigger, one per navigation info type plus a
 * generic onNavigate; NavigationVisitorDelegate forwards each of them to a held implementation.
 */
package app.navigation

import app.dataset.navigation.DatasetNavigationInfo
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.report.configuration.ReportConfigurationNavigationInfo

interface NavigationVisitor {

    fun onNavigate(extra: Any?)
    /**
     * Unlike most methods here, this one and visitDeviceInfos take no extra argument.
     */
    fun visitDeviceInfo(deviceNavigationInfo: DeviceNavigationInfo)
    fun visitDeviceInfos(deviceInfosNavigationInfo: DeviceInfosNavigationInfo)
    fun visitDatasetMetadata(datasetMetadataNavigationInfo: DatasetNavigationInfo, extra: Any?)
    fun visitCyneLia(
        cyneLiaNavigationInfo: CyneLiaNavigationInfo,
        extra: Any?
    )

    fun visitReportConfiguration(
        reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo,
        extra: Any?
    )

    fun visitUpdateFirmware(updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo, extra: Any?)
}
