/*
 * Supplies a single ItemVisualsImpl created with the provider, so every read of visuals returns
 * that same instance.
 */
package app.devices.view.item.impl

import app.devices.view.item.VisualsProvider
import app.sensors.ImageAsset
import app.ui.ImageValue
import app.ui.mutable.MutableImageValue
import app.ui.mutable.imageFlowProvider

class DeviceItemProvider() : VisualsProvider {

    private val itemVisuals = ItemVisualsImpl()

    private val backgroundImageProvider: ImageValue =
        MutableImageValue(imageFlowProvider(image = ImageAsset.DEVICES_LOADING_IMAGE))

    /**
     * Typed as the concrete ItemVisualsImpl, so callers reach the mutable label, view state and
     * images without casting.
     */
    override val visuals: ItemVisualsImpl
        get() = itemVisuals
}
