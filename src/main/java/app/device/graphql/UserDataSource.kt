/*
 * Supplies the viewer profile as a DatasetSource. getDataset builds a ViewerProfileQuery request
 * keyed "query_user" with REFRESH_CACHE, passes it to graphqlDataSource, and keeps only the viewer
 * field of each response.
 */
package app.device.graphql

import app.device.remote.DatasetSource
import app.models.graphql.DataResponse
import app.models.graphql.RemoteUser
import app.models.graphql.ViewerResponse
import app.network.device.ViewerProfileQuery
import b.d.d.b.a
import b.d.d.b.c_2
import b.d.d.b.d_2
import b.d.d.b.e_2
import b.d.d.d.g
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import f.a.a_2

class UserDataSource(private val graphqlDataSource: c_2<g<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>) :
        DatasetSource {
    override fun getDataset(): a_2<e_2<RemoteUser>> {
        val query = g(
                ViewerProfileQuery(), "query_user", d_2.a_2.REFRESH_CACHE
        )
        return com.mirego.trikot.streams.reactive.d_2 {
            graphqlDataSource.a(query)
                    .e { result ->
                        result.a().d { dataResponse ->
                            dataResponse?.data?.viewer
                        }
                    }
        }.h()
    }
}
