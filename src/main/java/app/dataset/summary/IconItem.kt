/*
 * Pairs one image with one label; MeasurementGraphSection uses it for details.
 */
package app.dataset.summary

import app.ui.Element
import app.ui.ImageValue
import app.ui.Label

interface IconItem : Element {
    val icon: ImageValue
    val label: Label
}
