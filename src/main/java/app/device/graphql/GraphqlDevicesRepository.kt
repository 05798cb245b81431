/*
 * Implements DeviceSamplingSource by sending DevicesDatasetsQuery through the injected dataSource
 * and reading the company's devices from each result's viewer chain, null if a link is missing.
 */
package app.device.graphql

import app.device.remote.DeviceSamplingSource
import app.network.device.DevicesDatasetsQuery
import app.models.graphql.DataResponse
import app.models.graphql.RemoteDevice
import app.models.graphql.ViewerResponse
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h

class GraphqlDevicesRepository(
    private val dataSource: b.d.d.b.c_2<b.d.d.d.g<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>,
    private val shouldInvalidate: com.mirego.trikot.streams.reactive.b_2<Boolean>
) : DeviceSamplingSource {

    /**
     * Only sets the injected shouldInvalidate property to true; no call is made on dataSource.
     */
    override fun clear() {
        shouldInvalidate.value = true
    }

    /**
     * USE_CACHE is chosen when useCache is true and REFRESH_CACHE otherwise; the empty id list
     * always goes with the fixed key query_devices.
     */
    override fun getDevices(useCache: Boolean): f.a.a_2<b.d.d.b.e_2<List<RemoteDevice>>> {
        return dataSource.a(
            b.d.d.d.g(
                DevicesDatasetsQuery(
                    emptyList()
                ),
                "query_devices",
                if (useCache) b.d.d.b.d_2.a_2.USE_CACHE else b.d.d.b.d_2.a_2.REFRESH_CACHE
            )
        ).e { result ->
            b.d.d.b.f_2.a(result).d { viewerResponse ->
                viewerResponse?.data?.viewer?.company?.devices
            }
        }.h()
    }

    override fun getDevicesBySerial(datasetExternalIds: List<String>): f.a.a_2<b.d.d.b.e_2<List<RemoteDevice>>> {
        // The key is query_devices_ plus the ids joined with no separator, so D1 and D2 give
        // query_devices_D1D2. An empty list gives query_devices_, which is a different key from
        // the one getDevices uses, even though both send the same empty-list query.
        return dataSource.a(
            b.d.d.d.g(
                DevicesDatasetsQuery(
                    datasetExternalIds
                ),
                "query_devices_${datasetExternalIds.fold("") { acc, routeName -> "$acc$routeName" }}",
                b.d.d.b.d_2.a_2.REFRESH_CACHE
            )
        ).e { result ->
            b.d.d.b.f_2.a(result).d { viewerResponse ->
                viewerResponse?.data?.viewer?.company?.devices
            }
        }.h()
    }
}
