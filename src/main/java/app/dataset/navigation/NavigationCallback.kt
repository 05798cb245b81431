/*
 * Receives navigation events: start, a result paired with its navigation info, finish, and a
 * tagged selection.
 */
package app.dataset.navigation

import app.dialog.TaggedModel
import app.presentation.cynelia.CyneLiaNavigationInfo

interface NavigationCallback {

    fun onStart()
    fun onResult(info: CyneLiaNavigationInfo, result: Any?)
    fun onFinish()
    fun onSelect(model: TaggedModel, value: String)
}
