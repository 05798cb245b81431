/*
 * Groups the property-information and dataset-overview sections into one view model.
 */
package app.cynelia.sections

import app.ui.ViewModel

interface CyneLiaComponent : ViewModel {
    val propertyInformation: PropertyInformationSection
    val overviewSections: DatasetOverviewSections
}
