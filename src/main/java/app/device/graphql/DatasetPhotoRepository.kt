/*
 * Uploads a dataset photo in two HTTP steps and reports a Signature. A POST to baseUrl with a JSON
 * body naming the file yields a Signature, and PhotoUploadStep then sends the photo bytes by PUT
 * to that signature's url. Each step turns its outcome into DataResult<Signature>, holding either
 * the Signature as data or a Throwable as error, so both steps share one result type; every
 * DataResult built here has false as its first argument.
 */
package app.device.graphql

import app.http.status.HttpStatus
import app.http.status.StatusRequest
import app.models.DatasetPhoto
import app.models.Signature
import app.models.UploadSignature
import b.a.a.m.headers.AuthenticationTokenHeaders
import app.device.remote.DatasetLookupSource
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import core.data.DataResult
import async.core.AsyncResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class DatasetPhotoRepository(
    private val baseUrl: String,
    private val apiHeaderProvider: AuthenticationTokenHeaders
) : DatasetLookupSource {
    /**
     * uploadPhoto's result and a PhotoUploadStep bound to this photo are passed to j.n; the step's
     * input type matches what uploadPhoto yields, and only the photo's id reaches the POST while
     * its content is held by the step.
     */
    override fun lookupDataset(datasetPhoto: DatasetPhoto): AsyncResult<DataResult<Signature>> =
        j.n(uploadPhoto(datasetPhoto.id), PhotoUploadStep(datasetPhoto))

    private fun uploadPhoto(id: String): AsyncResult<DataResult<Signature>> {
        // A new builder and a new Json instance are made on every call, and the builder is given
        // baseUrl, an empty string, POST, the JSON body and a JSON Content-Type header.
        val requestBuilder = com.mirego.trikot.http.j()
        requestBuilder.f(baseUrl)
        requestBuilder.j("")
        requestBuilder.i(com.mirego.trikot.http.d_2.POST)
        // The JSON body names the file after the photo id. For example, id "42" becomes name
        // "42.jpg".
        requestBuilder.g(
            Json { JsonBodyConfigurer(this) }.encodeToString(
                UploadSignature.serializer(),
                UploadSignature(name = "$id.jpg")
            )
        )
        requestBuilder.h(mapOf("Content-Type" to "application/json"))

        // The status request is added to cancellableScope before d() is called on it; a decoded
        // Signature goes to PhotoUploadSuccessMapper and a Throwable to PhotoUploadErrorMapper.
        return d_2 { cancellableScope ->
            val uploadPhotoStatusRequest = uploadPhotoStatusRequest(requestBuilder)
            cancellableScope.add(uploadPhotoStatusRequest)
            uploadPhotoStatusRequest.d()
            j.g(j.n(uploadPhotoStatusRequest, PhotoUploadSuccessMapper), PhotoUploadErrorMapper)
        }
    }

    private fun uploadPhotoStatusRequest(requestBuilder: com.mirego.trikot.http.j): com.mirego.trikot.http.o.a_2<Signature> =
        com.mirego.trikot.http.o.a_2(
            Signature.serializer(),
            requestBuilder,
            apiHeaderProvider
        )

    object PhotoUploadSuccessMapper : (Signature) -> AsyncResult<DataResult<Signature>> {
        override fun invoke(result: Signature): AsyncResult<DataResult<Signature>> =
            l.a.a(DataResult(false, result, null))
    }

    /**
     * Any Throwable from the POST becomes a result with null data, which makes PhotoUploadStep
     * take its else branch.
     */
    object PhotoUploadErrorMapper : (Throwable) -> DataResult<Signature> {
        override fun invoke(result: Throwable) = DataResult<Signature>(false, null, result)
    }

    /**
     * encodeDefaults writes properties even when they hold default values, and
     * allowSpecialFloatingPointValues permits NaN and infinities; the lenient, unknown-key and
     * coercion flags govern decoding.
     */
    object JsonBodyConfigurer : (JsonBuilder) -> Unit {
        fun JsonBuilder.configureJson() {
            encodeDefaults = true
            ignoreUnknownKeys = true
            isLenient = true
            allowSpecialFloatingPointValues = true
            coerceInputValues = true
        }
        override fun invoke(jsonBuilder: JsonBuilder) = jsonBuilder.configureJson()
    }

    class PhotoUploadStep(private val datasetPhoto: DatasetPhoto) :
        (DataResult<Signature>) -> AsyncResult<DataResult<Signature>> {
         /**
          * Only a non-null Signature leads to the PUT, with its url as target and the photo's
          * content as an image/jpeg body, sent through a StatusRequest on which d() is called
          * before it is handed to ImageUploadResultMapper.
          */
         override fun invoke(dataSourceState: DataResult<Signature>): AsyncResult<DataResult<Signature>> {
            val signature = dataSourceState.data
            return if (signature != null) {
                val requestBuilder1 = com.mirego.trikot.http.j()
                requestBuilder1.f(signature.url)
                requestBuilder1.j("")
                requestBuilder1.i(com.mirego.trikot.http.d_2.PUT)
                requestBuilder1.g(datasetPhoto.content)
                requestBuilder1.h(mapOf("Content-Type" to "image/jpeg"))

                val statusRequest = StatusRequest(requestBuilder1)
                statusRequest.d()
                j.n(statusRequest, ImageUploadResultMapper(signature, dataSourceState))
            } else {
                // Callers get a placeholder Signature with empty URLs, never null
                // data, plus the first step's error.
                l.a.a(
                    DataResult(
                        false,
                        Signature(signed_url = "", url = ""),
                        dataSourceState.error
                    )
                )
            }
        }

        /**
         * On success this carries the first step's signature and error into the result of the PUT.
         */
        class ImageUploadResultMapper(
            private val signature: Signature,
            private val dataSourceState: DataResult<Signature>
        ) : (HttpStatus) -> AsyncResult<DataResult<Signature>> {
            /**
             * Any code other than the SUCCESS value gives null data and a new
             * IllegalStateException, dropping the first step's error; for example code 403 yields
             * "Photo upload returned HTTP status 403".
             */
            override fun invoke(result: HttpStatus): AsyncResult<DataResult<Signature>> =
                if (result.code == com.mirego.trikot.http.i.SUCCESS.d()) {
                    l.a.a(
                        DataResult(
                            false,
                            signature,
                            dataSourceState.error
                        )
                    )
                } else {
                    l.a.a(
                        DataResult<Signature>(
                            false,
                            null,
                            IllegalStateException("Photo upload returned HTTP status ${result.code}")
                        )
                    )
                }
        }
    }
}
