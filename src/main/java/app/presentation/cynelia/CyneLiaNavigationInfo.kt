/*
 * Immutable navigation values; deviceAddress is the only optional field.
 */
package app.presentation.cynelia

data class CyneLiaNavigationInfo(
    val deviceName: String,
    val serialNumber: String,
    val date: String,
    val deviceAddress: String?,
    val shouldShowCommentSection: Boolean
)
