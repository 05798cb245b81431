/*
 * Callbacks for the two settings buttons shown in the permission dialogs.
 */
package app.permission.api

interface PermissionActionListener {
    fun onLocationSettingsClick()
    fun onBluetoothSettingsClick()
}
