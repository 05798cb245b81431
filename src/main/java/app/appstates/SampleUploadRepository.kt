/*
 * Turns a list of samples into one or more authenticated JSON POST requests and merges their
 * outcomes into a single stream. Each sample is stamped with submittedAt and the list is split
 * into chunks. Each chunk becomes an AddSamplesRequest body sent to the device's samples path. The
 * requests are wrapped in StatusRequest with the bearer provider and combined, and any status code
 * of 400 or above makes the stream fail.
 */
package app.appstates

import app.config.AppConfig
import app.http.status.HttpStatus
import app.http.status.StatusRequest
import app.models.Sample
import b.a.a.m.preferences.DatasetUploader
import b.a.a.m.headers.BearerHeaders
import app.streams.combineList
import app.streams.formatWithArguments
import com.mirego.trikot.http.j
import com.mirego.trikot.streams.reactive.StreamsProcessorException
import kotlinx.serialization.json.Json

class SampleUploadRepository(
    private val configuration: AppConfig.ApiUrls,
    private val authenticationHeaderProvider: BearerHeaders,
): DatasetUploader {
    // Samples are sent in several requests of at most this many samples
    private val maxSamplesPerRequest = 450
    /**
     * The {{serialNumber}} placeholder is filled from the argument with the same key, so serial
     * ABC yields /devices/ABC/samples.
     */
    private val samplesPath = "/devices/{{serialNumber}}/samples"

    /**
     * Example: 1000 samples give chunks of 450, 450 and 100, so three requests are sent; an empty
     * list gives no requests.
     */
    override fun uploadDataset(serialNumber: String, samples: List<Sample>, submittedAt: b.d.d.c.c.a_2): f.a.a_2<b.d.d.b.e_2<HttpStatus>> =
        samples.map {
                it.withSampleTransferred(submittedAt)
            }
            .chunked(size = maxSamplesPerRequest)
            .map {
                j().apply {
                    f( baseUrl = configuration.baseUrl)
                    j( path = samplesPath.formatWithArguments(
                        arguments = arrayOf("serialNumber" to serialNumber)),
                    )
                    i( method = com.mirego.trikot.http.d_2.POST)
                    // A new Json instance is built for each chunk; encodeDefaults writes fields
                    // that hold default values, and allowSpecialFloatingPointValues lets NaN or
                    // Infinity be encoded, while the other flags only affect decoding.
                    g( body = Json {
                        encodeDefaults = true
                        ignoreUnknownKeys = true
                        isLenient = true
                        allowSpecialFloatingPointValues = true
                        coerceInputValues = true
                    }.encodeToString(
                            serializer = AddSamplesRequest.serializer(),
                            value = AddSamplesRequest(serialNumber = serialNumber, samples = it, submitted = submittedAt)
                        )
                    )
                    h( headers = mapOf("Content-Type" to "application/json"))
                }
            }
            .let { requests ->
        com.mirego.trikot.streams.reactive.d_2 { cancellableScope ->
                com.mirego.trikot.streams.reactive.j.i(
                    com.mirego.trikot.streams.reactive.j.e(
                        combineList(requests.map { request ->
                            val executable = StatusRequest(request, authenticationHeaderProvider)
                            // Each executable is registered with the cancellable scope before d()
                            // is called on it.
                            cancellableScope.b(executable)
                            executable.d()
                            executable
                        })
                    ) { results ->
                        val errors = results.filter { it.code >= 400 }
                        if (errors.isNotEmpty())
                            throw StreamsProcessorException("Sample upload errors: $errors")
                        else b.d.d.b.e_2<HttpStatus>(false, null, null)
                    },
                    b.d.d.b.e_2<HttpStatus>(true, null, null)
                )
            }
            }
}
