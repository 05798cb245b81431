/*
 * Implements DeviceStorageSource for one device. Connection, ownership check, sample-date
 * assignment and firmware update are sent as mutations through publisherFactory with
 * headerProvider, and d is called on each mutation publisher before any lambda is attached.
 * getSamplings runs a device query through dataSource with REFRESH_CACHE. Results are reduced to a
 * flag, a response object, or a three-part result whose error slot holds an invalid-token marker
 * or an exception.
 */
package app.device.graphql

import app.device.remote.DeviceStorageSource
import app.graphql.mutation.AssignSampleDateMutation
import app.graphql.mutation.ConfirmDeviceOwnershipMutation
import app.graphql.mutation.ConnectToDeviceMutation
import app.graphql.mutation.UpdateFirmwareVersionMutation
import app.network.device.DeviceQuery
import app.models.graphql.ConnectToDeviceResponse
import app.models.graphql.DataResponse
import app.models.graphql.InvalidTokenHolder
import app.models.graphql.RemoteDevice
import app.models.graphql.ViewerResponse
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.g
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.i

class GraphqlDeviceRepository(
    private val dataSource: b.d.d.b.c_2<b.d.d.d.g<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>,
    private val publisherFactory: b.d.d.d.d_2,
    private val headerProvider: com.mirego.trikot.http.c_2
) : DeviceStorageSource {
    /**
     * The g lambda ignores its argument and yields ConnectToDeviceResponse(false, null).
     */
    override fun getDevice(serialNumber: String): f.a.a_2<ConnectToDeviceResponse> =
        publisherFactory.a(ConnectToDeviceMutation(serialNumber), headerProvider)
            .also { it.d() }
            .e { it.data.connectToDevice }
            .g { ConnectToDeviceResponse(false, null) }

    /**
     * A null successful field counts as false; unlike getDevice and hasSamplingForDate, no g
     * lambda is attached here.
     */
    override fun isDeviceStored(deviceSerialNumber: String): f.a.a_2<Boolean> {
        return publisherFactory.a(ConfirmDeviceOwnershipMutation(deviceSerialNumber), headerProvider)
            .also { it.d() }
                .e { it.data.confirmDeviceOwnership.successful ?: false }
    }

    override fun getSamplings(serialNumber: String): f.a.a_2<b.d.d.b.e_2<RemoteDevice>> {
        // The key is query_device_ plus the serial, so each device has its own key string; the
        // lambda yields the device, or null when any link of the viewer chain is missing.
        return dataSource.a(
            b.d.d.d.g(
                DeviceQuery(serialNumber),
                "query_device_$serialNumber",
                b.d.d.b.d_2.a_2.REFRESH_CACHE
            )
        ).e { result ->
            b.d.d.b.f_2.a(result).d { viewerResponse ->
                viewerResponse?.data?.viewer?.company?.device
            }
        }.h()
    }

    override fun getSamplingsForDate(deviceSerialNumber: String, date: b.d.d.c.c.a_2): f.a.a_2<b.d.d.b.e_2<RemoteDevice>> {
        // The mutation publisher is handed to manager.b before d is called on it and before its
        // lambdas are chained.
        return com.mirego.trikot.streams.reactive.d_2 { manager ->
            publisherFactory.a(AssignSampleDateMutation(deviceSerialNumber, date), headerProvider)
                .also { attachedPublisher -> manager.b(attachedPublisher) }
                .also { it.d() }
                .e {
                    // Unauthorized is checked first, so a response flagged both unauthorized and
                    // successful still yields InvalidTokenHolder.invalidToken as the error.
                    if (it.data.assignLatestSampleRecordingDateToDevice.isUnauthorized)
                        b.d.d.b.e_2<RemoteDevice>(
                            false, null, InvalidTokenHolder.invalidToken
                        )
                    else if (it.data.assignLatestSampleRecordingDateToDevice.successful == true)
                        // Only successful == true passes the result on; false and null both fall
                        // through to the Exception branch.
                        b.d.d.b.e_2<RemoteDevice>(
                            false, it.data.assignLatestSampleRecordingDateToDevice.result, null
                        )
                    else
                        b.d.d.b.e_2<RemoteDevice>(
                            false, null, Exception("Request has not succeeded")
                        )
                }
                .g { b.d.d.b.e_2(false, null, it) }
                // Starts with a loading state until the mutation answers
                .i(b.d.d.b.e_2(true, null, null))
        }
    }

    /**
     * Sends UpdateFirmwareVersionMutation with the date and reduces it to successful, with null
     * and any g case both giving false.
     */
    override fun hasSamplingForDate(deviceSerialNumber: String, date: b.d.d.c.c.a_2): f.a.a_2<Boolean> {
        return publisherFactory.a(UpdateFirmwareVersionMutation(deviceSerialNumber, date), headerProvider)
            .also { it.d() }
            .e { it.data.updateDeviceFirmwareVersion.successful ?: false }
            .g { false }
    }
}
