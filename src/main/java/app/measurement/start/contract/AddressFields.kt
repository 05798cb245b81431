/*
 * Declares the five address inputs a view component exposes, each as a ToggleItem.
 */
package app.measurement.start.contract

import app.dialog.ToggleItem
import app.ui.ViewComponent

interface AddressFields : ViewComponent {
    val city: ToggleItem
    val zipCode: ToggleItem
    val postalAddress: ToggleItem
    val state: ToggleItem
    val country: ToggleItem
}
