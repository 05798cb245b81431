/*
 * Exposes one ItemVisuals object for views to read from.
 */
package app.devices.view.item

interface VisualsProvider{
    val visuals: ItemVisuals
}
