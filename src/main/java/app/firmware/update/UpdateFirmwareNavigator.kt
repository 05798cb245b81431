/*
 * Lets the update screen ask to be left; this is its only navigation action.
 */
package app.firmware.update

interface UpdateFirmwareNavigator {
    fun goBack()
}
