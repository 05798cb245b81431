/*
 * Reads and writes one JSON-encoded value per storage key, where the key is the request's a()
 * rendered as a string.
 */
package app.streams

import app.environment.Storage
import com.mirego.trikot.streams.reactive.j
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class StorageRepository<R : b.d.d.b.d_2, T>(
    private val simpleStorage: Storage,
    private val deserializer: KSerializer<T>
) : b.d.d.b.c_2<R, T> {

    /**
     * ignoreUnknownKeys and coerceInputValues let records with extra fields decode, replacing
     * invalid enum values or nulls with defaults; encodeDefaults writes every property.
     */
    private val jsonFormat = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
        allowSpecialFloatingPointValues = true
        coerceInputValues = true
    }

    override fun a(request: R): f.a.a_2<b.d.d.b.g<T, Throwable>> {
        val bytesToResult: (ByteArray?) -> b.d.d.b.g<T, Throwable> = { bytes ->
            try {
                @Suppress("TooGenericExceptionCaught")
                val data: T = jsonFormat.decodeFromString(deserializer, bytes!!.decodeToString())
                b.d.d.b.g.a.a(data)
            } catch (e: Exception) {
                // Unreadable content is dropped from the storage
                simpleStorage.delete(request.a().toString())
                b.d.d.b.g.a.c(e)
            }
        }

        return j.g(j.e(simpleStorage.readBytes(request.a().toString()), bytesToResult)) { b.d.d.b.g.a.c(it) }
    }

    override fun b(request: R, data: T?) {
        // Null data writes nothing, so it never clears an existing entry.
        data?.let {
            val bytes = jsonFormat.encodeToString(deserializer, it).encodeToByteArray()
            // The write result is ignored
            j.j(j.d(simpleStorage.writeBytes(request.a().toString(), bytes)), b.d.d.f.b.b_2()) { _: Boolean -> }
        }
    }
}
