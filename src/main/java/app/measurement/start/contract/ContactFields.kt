/*
 * Extends the address inputs with name, email, phone and an address-section state.
 */
package app.measurement.start.contract

import app.dialog.ToggleItem
import app.ui.ViewState

interface ContactFields : AddressFields {
    val addressSection: ViewState
    val name: ToggleItem
    val email: ToggleItem
    val phone: ToggleItem
}
