/*
 * Fetches the signed-in viewer's profile, covering email, name, phone and preferred unit system,
 * plus the company name, with no variables.
 */
package app.network.device

import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.graphql.client.GraphQlRequest

class ViewerProfileQuery : GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {

    /**
     * The commas after id and after the profile block are insignificant separators in GraphQL
     * syntax.
     */
    override val queryText = """
{
  viewer {
    id,
    profile {
      id
      email
      name
      phoneNumber
      preferredUnitSystem
    },
    company {
      name
    }
  }
}  
"""
}
