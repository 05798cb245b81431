/*
 * Builds an IconItem whose icon is always the devices background logo. Only the label's text is
 * left for the caller to set, as PermissionPresenterImpl does.
 */
package app.permission.dialog.impl

import app.permission.api.IconItem
import app.sensors.ImageAsset
import common.ui.mutable.MutableComponent
import common.ui.mutable.MutableImage
import app.ui.mutable.MutableLabel
import common.ui.mutable.imageFlow

class IconItemImpl : MutableComponent(), IconItem {
    private val labelItem = MutableLabel()
    override val label: MutableLabel = labelItem

    private val iconItem = MutableImage(
        imageFlow(
            animation = ImageAsset.DEVICES_BACKGROUND_LOGO
        )
    )
    override val icon: MutableImage = iconItem
}
