/*
 * Fetches the company's dataset settings, meaning the option lists and default values for
 * building, floor, foundation, mitigation, room, ventilation and measurement, in one query that
 * takes no variables.
 */
package app.network.device

import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.graphql.client.GraphQlRequest

class DatasetSettingsQuery : GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {

    /**
     * The operation has no variables declaration, so this class overrides no variables map.
     */
    override val queryText = """
{
  viewer {
    company {
      datasetSettings {
        buildingTypeOptions
        defaultBuildingType
        defaultDelayInSeconds
        defaultDurationInSeconds
        defaultFloor
        defaultFoundationType
        defaultMitigationSystem
        defaultRoomType
        defaultVentilation
        defaultMeasurementType
        floorOptions
        foundationTypeOptions
        mitigationSystemOptions
        roomTypeOptions
        ventilationOptions
      }
    }
  }
}  
"""
}
