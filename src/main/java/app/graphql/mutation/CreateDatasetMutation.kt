/*
 * Builds the createDataset GraphQL mutation that uploads one dataset for a device, with its
 * samples and metadata. The constructor flattens Dataset fields, the remote metadata and the
 * samples into the variables map. The g and h overrides return the query and that map, and unlike
 * the other mutations, h here declares a non-null map. The response requests startedAt, externalId
 * and message codes.
 */
package app.graphql.mutation

import app.models.Dataset
import app.models.DatasetMeasurementType
import app.models.RecordKeys
import app.models.Sample
import app.models.graphql.CreateDatasetMutationResponse
import app.models.graphql.DataResponse
import app.models.graphql.RemoteDatasetMetaData
import app.models.graphql.RemoteSampleInput
import b.d.d.d.a_2
import b.d.d.d.c_2
import kotlin.time.ExperimentalTime
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@OptIn(ExperimentalTime::class)
class CreateDatasetMutation(
        deviceSerialNumber: String,
        dataset: Dataset,
        samples: List<Sample>,
        remoteDatasetMetaData: RemoteDatasetMetaData,
        timeZone: String,
        starterUserId: String?
) : a_2<DataResponse<CreateDatasetMutationResponse>>(DataResponse.serializer(CreateDatasetMutationResponse.serializer())) {

    override fun g(): String = query

    override fun h(): Map<String, Any?> = variables

    private val variables: Map<String, Any?>
    private val query: String

    init {
        // The keys must match the $-variables in the query. A missing type is sent as NONE.
        // Durations are cut to whole seconds, so 90.7 s goes out as 90. externalId uses the same
        // buildKey as CommentDatasetMutation, so later comments reach this dataset. A null
        // starterUserId is sent as null, matching the nullable ID the query declares.
        // Metadata and samples are encoded to JSON text first, and each sample
        // passes through toReading().
        variables = mapOf(
                "datasetType" to (dataset.datasetMetaData.measurementType ?: DatasetMeasurementType.NONE).toString(),
                "deviceSerialNumber" to deviceSerialNumber,
                "externalId" to RecordKeys.buildKey(deviceSerialNumber, dataset.date),
                "durationInSeconds" to dataset.duration.toDouble(kotlin.time.DurationUnit.SECONDS).toInt(),
                "delayInSeconds" to dataset.metadataValue.toDouble(kotlin.time.DurationUnit.SECONDS).toInt(),
                "name" to (dataset.datasetMetaData.datasetName ?: ""),
                "startedAt" to dataset.date.e(),
                "potentialTamperingDetected" to dataset.potentialTampering,
                "timeZone" to timeZone,
                "deviceCalibrationExpiresAt" to dataset.deviceCalibrationExpiresAt.e(),
                "metadata" to c_2(Json {
                    // Only encodeDefaults and allowSpecialFloatingPointValues matter for this
                    // encode call. With them, properties left at default values still appear, and
                    // a NaN or infinite number is written instead of throwing. ignoreUnknownKeys,
                    // isLenient and coerceInputValues only affect decoding.
                    encodeDefaults = true
                    ignoreUnknownKeys = true
                    isLenient = true
                    allowSpecialFloatingPointValues = true
                    coerceInputValues = true
                }.encodeToString(
                        RemoteDatasetMetaData.serializer(), remoteDatasetMetaData)),
                "samples" to c_2(
                        Json {
                            // This encoder uses the same settings as the metadata encoder, built
                            // as a separate instance. An empty samples list encodes as the text
                            // [].
                            encodeDefaults = true
                            ignoreUnknownKeys = true
                            isLenient = true
                            allowSpecialFloatingPointValues = true
                            coerceInputValues = true
                        }.encodeToString(ListSerializer(
                                RemoteSampleInput.serializer()), samples.map { it.toReading() })),
                "starterUserId" to starterUserId

        )
        // Thirteen variables are declared here, matching the thirteen map keys. Some createDataset
        // arguments and the metadata declaration have no comma. This is valid because GraphQL
        // treats commas as insignificant, so adding or removing them changes nothing.
        query = """
mutation(${"$"}datasetType: DatasetType!, 
        ${"$"}deviceSerialNumber: String!, 
        ${"$"}durationInSeconds: Int!, 
        ${"$"}delayInSeconds: Int!, 
        ${"$"}externalId: String!,
        ${"$"}name: String!,
        ${"$"}startedAt: DateTime!,
        ${"$"}metadata: DatasetMetadataInput!
        ${"$"}samples: [SampleInput!]!
        ${"$"}timeZone: String!,
        ${"$"}potentialTamperingDetected: Boolean!,
        ${"$"}deviceCalibrationExpiresAt: DateTime!,
        ${"$"}starterUserId: ID) {
    createDataset(datasetType: ${"$"}datasetType
                deviceSerialNumber: ${"$"}deviceSerialNumber
                durationInSeconds: ${"$"}durationInSeconds
                delayInSeconds: ${"$"}delayInSeconds
                externalId: ${"$"}externalId
                name: ${"$"}name
                startedAt: ${"$"}startedAt,
                metadata: ${"$"}metadata,
                samples: ${"$"}samples,
                timeZone: ${"$"}timeZone,
                potentialTamperingDetected: ${"$"}potentialTamperingDetected,
                deviceCalibrationExpiresAt: ${"$"}deviceCalibrationExpiresAt,
                starterUserId: ${"$"}starterUserId) {
        successful
        result {
          startedAt
          externalId
        }
        messages {
            code
        }
    }
}"""
    }
}
