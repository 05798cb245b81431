/*
 * Forwards each NavigationCallback call to the callback stored in value, so the real callback can
 * be attached after this object is handed out; value must be set before any call, or the non-null
 * assertion throws.
 */
package app.measurement.start

import app.dataset.navigation.NavigationCallback
import app.dialog.TaggedModel
import app.presentation.StateHolder
import app.presentation.cynelia.CyneLiaNavigationInfo

class DelegatingStartMeasurementView : StateHolder<NavigationCallback> (), NavigationCallback {

    override fun onStart ( ) = value!!.onStart ( )

    override fun onFinish ( ) = value!!.onFinish ( )

    override fun onResult (
        cyneLiaNavigationInfo: CyneLiaNavigationInfo, result: Any?) =
        value!!.onResult(cyneLiaNavigationInfo, result)

    override fun onSelect (
        metaSelectInputLayout: TaggedModel, tag: String) =
        value!!.onSelect(metaSelectInputLayout, tag)
}
