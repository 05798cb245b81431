/*
 * Builds the named RefreshToken GraphQL mutation for one refresh token, with g and h returning the
 * query and variables. RefreshTokenRepository sends it and reads successful and result, whose
 * fields are accessToken and refreshToken.
 */
package app.graphql.mutation

import app.graphql.token.RefreshTokenMutationResponse
import app.models.graphql.DataResponse
import b.d.d.d.a_2

class RefreshTokenMutation(refreshToken: String) :
        a_2<DataResponse<RefreshTokenMutationResponse>>(DataResponse.serializer(RefreshTokenMutationResponse.serializer())) {

    override fun g(): String = query

    override fun h(): Map<String, Any?>? = variables

    private val variables: Map<String, Any?>?
    private val query: String

    init {
        variables = mapOf(
                "refreshToken" to refreshToken
        )
        query = """
mutation RefreshToken(${"$"}refreshToken: String!) {
    refreshAccessToken(refreshToken: ${"$"}refreshToken) {
      result {
        accessToken
        refreshToken
      }
      successful
      messages {
        code
      } 
    }
}"""
    }
}
