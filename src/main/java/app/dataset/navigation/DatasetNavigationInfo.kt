/*
 * Holds a device's name, address, serial number and optional dataset date as one value, with
 * field-by-field equality, a matching hash and a readable string.
 */
package app.dataset.navigation

class DatasetNavigationInfo(
        val deviceName: String,
        val deviceAddress: String?,
        val deviceSerialNumber: String,
        val datasetDate: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatasetNavigationInfo) return false

        if (deviceName != other.deviceName) return false
        if (deviceAddress != other.deviceAddress) return false
        if (deviceSerialNumber != other.deviceSerialNumber) return false
        if (datasetDate != other.datasetDate) return false

        return true
    }

    /**
     * Combines the four field hashes by multiplying by 31 at each step, counting a null address or
     * date as 0, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = deviceName.hashCode()
        result = 31 * result + (deviceAddress?.hashCode() ?: 0)
        result = 31 * result + deviceSerialNumber.hashCode()
        result = 31 * result + (datasetDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DatasetMetadataNavigationInfo(deviceName=$deviceName, " +
                "deviceAddress=$deviceAddress, " +
                "deviceSerialNumber=$deviceSerialNumber, " +
                "datasetDate=$datasetDate" +
                ")"
    }
}
