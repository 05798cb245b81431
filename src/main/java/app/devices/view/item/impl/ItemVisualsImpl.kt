/*
 * Item visuals built around fixed assets. The logo and badge images come from constant
 * ImageAssets. The title label and the divider state start as fresh mutable objects for other code
 * to fill in.
 */
package app.devices.view.item.impl

import app.devices.view.item.ItemVisuals
import app.sensors.ImageAsset
import app.ui.mutable.MutableImageValue
import app.ui.mutable.MutableLabel
import app.ui.mutable.MutableViewState
import app.ui.mutable.imageFlowProvider

class ItemVisualsImpl : ItemVisuals {
    /**
     * Starts with no text; nothing in this class sets one.
     */
    override val title: MutableLabel = MutableLabel()

    override val logo: MutableImageValue =
        MutableImageValue(imageFlowProvider(image = ImageAsset.DEVICES_BACKGROUND_LOGO))

    override val divider: MutableViewState = MutableViewState()

    override val badge: MutableImageValue =
        MutableImageValue(imageFlowProvider(image = ImageAsset.UNREAD_BADGE))

}
