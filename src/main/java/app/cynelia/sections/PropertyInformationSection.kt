/*
 * Declares the property information section: a title label and one toggle row.
 */
package app.cynelia.sections

import app.dialog.ToggleItem
import app.ui.Label
import app.ui.ViewModel

interface PropertyInformationSection : ViewModel {
    val title: Label
    val propertyInfo: ToggleItem
}
