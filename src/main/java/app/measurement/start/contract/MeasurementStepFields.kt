/*
 * Declares a step with five section titles and direct name, phone, email and device inputs. It
 * adds one AddressFields group and two separate ContactFields groups.
 */
package app.measurement.start.contract

import app.dialog.ToggleItem
import app.ui.Label
import app.ui.ViewComponent

interface MeasurementStepFields : ViewComponent {
    val firstSectionTitle: Label
    val secondSectionTitle: Label
    val thirdSectionTitle: Label
    val fourthSectionTitle: Label
    val name: ToggleItem
    val phone: ToggleItem
    val deviceInfo: ToggleItem

    val addressFields: AddressFields

    val contactSectionTitle: Label
    val personalFields: ContactFields
    val contactFields: ContactFields
    val emailField: ToggleItem
    val phoneField: ToggleItem
}
