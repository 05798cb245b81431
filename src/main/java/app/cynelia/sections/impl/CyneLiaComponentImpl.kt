/*
 * Builds both dataset sections at construction, handing each the same translator and the same
 * AsyncResult of DeviceDetails, so they draw on one shared source.
 */
package app.cynelia.sections.impl

import app.cynelia.sections.CyneLiaComponent
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.ui.items.BaseItem
import async.core.AsyncResult

class CyneLiaComponentImpl(
    i18N: I18N,
    datasetPresenter: AsyncResult<DeviceDetails>
) : BaseItem(), CyneLiaComponent {
    override val propertyInformation = PropertyInformationSectionImpl(i18N, datasetPresenter)
    override val overviewSections = DatasetOverviewSectionsImpl(i18N, datasetPresenter)
}
