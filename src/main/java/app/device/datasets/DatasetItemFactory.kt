/*
 * Builds a dataset row whose icon marks either potential tampering or a completed test, chosen by
 * the boolean flag.
 */
package app.device.datasets

import app.ui.ViewData
import app.ui.datasets.DatasetViewData
import app.sensors.ImageAsset

internal object DatasetItemFactory : (Boolean) -> ViewData {
    fun createItem(potentialTampering: Boolean): ViewData {
        return DatasetViewData(
            icon = if (potentialTampering) {
                ImageAsset.DATASET_ITEM_POTENTIAL_TAMPERING
            } else {
                ImageAsset.DATASET_ITEM_TEST_COMPLETED
            }
        )
    }

    /**
     * Lets the object itself be passed wherever a (Boolean) -> ViewData function is expected.
     */
    override fun invoke(potentialTampering: Boolean): ViewData = createItem(potentialTampering)
}
