/*
 * Shows an alert that cannot be cancelled, with a given explanation view and an OK button that
 * requests the given permissions under the given request code. The permission array and the
 * request code stay in the fragment. The click listener reads them from the fragment when OK is
 * pressed, and the result goes to the hosting activity's permission callback.
 */
package com.cymetor.corentium.android.ui.permissions

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

class PermissionDialogFragment(private val permissionExplanationView: ViewGroup?,
                               private val permissionArray: Array<String>,
                               private val requestCode: Int) : DialogFragment() {
    // The system makes the shown dialog again after a rotation, without its view and permissions:
    // it closes then, and the screen asks again while they are missing.
    constructor() : this(null, arrayOf(), 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment and the dialog are both made non-cancelable, so back and outside touches do
        // not close the dialog; pressing the positive button is the only way it closes.
        isCancelable = false
        // activity is null while the fragment is not attached; the dialog cannot be built then,
        // and an exception is thrown.
        return activity?.let { currentActivity ->
            AlertDialog.Builder(currentActivity)
                .setView(permissionExplanationView)
                .setCancelable(false)
                .setPositiveButton("OK", PermissionDialogClickListener(currentActivity, this))
                .create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    class PermissionDialogClickListener(private val activity: FragmentActivity, private val fragment: PermissionDialogFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // The results arrive in the activity's onRequestPermissionsResult with this
            // requestCode, so the caller must choose a code it can tell apart from its other
            // requests.
            ActivityCompat.requestPermissions(activity, fragment.permissionArray, fragment.requestCode)
        }
    }
}
