/*
 * Holds the metadata sections of a dataset in serializable form, built from a DatasetMetaData
 * through the companion's from function.
 */
package app.models.graphql

import app.models.BuildingMetadata
import app.models.ContactMetadata
import app.models.CustomerMetadata
import app.models.DatasetMetaData
import app.models.MeasurementMetadata
import app.models.OwnerMetadata
import app.models.UserMetadata
import kotlinx.serialization.Serializable

/**
 * Each section defaults to a new no-argument instance, so a missing key decodes to that instance;
 * only user and contact may also be null.
 */
@Serializable
data class RemoteDatasetMetaData(
    var building: BuildingMetadata = BuildingMetadata(),
    var customer: CustomerMetadata = CustomerMetadata(),
    var measurement: MeasurementMetadata = MeasurementMetadata(),
    var owner: OwnerMetadata = OwnerMetadata(),
    var user: UserMetadata? = UserMetadata(),
    val contact: ContactMetadata? = ContactMetadata()
) {
    companion object {

        /**
         *  Copies the sections of the given dataset metadata as they are.
         */
        fun from(datasetMetaData: DatasetMetaData) = with(datasetMetaData) {
            // The six sections are passed by position, so their order must match the constructor's
            // parameter order.
            RemoteDatasetMetaData(
                building, customer, measurement, owner, user, contact
            )

        }
    }
}
