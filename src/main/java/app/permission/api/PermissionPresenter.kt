/*
 * Exposes permission state and ready-built dialog components. Views bind to the items, and
 * whatever listener is put into actionListener receives their button clicks.
 */
package app.permission.api

import app.presentation.StateHolder
import app.permission.dialog.AnimationDialogItem
import async.core.AsyncResult

interface PermissionPresenter {
    val permissionGranted: AsyncResult<Boolean>

    val devicesItem: IconItem
    val bluetoothItem: AnimationDialogItem
    val locationAnimationItem: AnimationDialogItem
    val actionListener: StateHolder<PermissionActionListener>

}
