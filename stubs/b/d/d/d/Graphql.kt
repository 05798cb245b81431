// Stand-in for Trikot's GraphQL query base (obfuscated b.d.d.d): f_2 is a query (g() its text,
// h() its variables, a_2 the base that also reads the answer with its deserializer), c_2 a variable
// already written as JSON, d_2 the factory that makes a query's executable publisher, and g the
// data-source request for a query under a cache key and policy.
package b.d.d.d

import com.mirego.trikot.streams.reactive.executable.b_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

interface f_2<T> {
    fun g(): String
    fun h(): Map<String, Any?>?
    val deserializer: KSerializer<T>

    /** The JSON request body: the query and its variables. */
    fun requestBody(): String = JsonObject(mapOf("query" to JsonPrimitive(g()), "variables" to toJson(h()))).toString()

    /** Reads the JSON answer. */
    fun parse(body: String): T = json.decodeFromString(deserializer, body)

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}

abstract class a_2<T>(override val deserializer: KSerializer<T>) : f_2<T> {
    override fun h(): Map<String, Any?>? = emptyMap()
}

/** A variable given as JSON text; it goes into the request as that JSON, not as a string. */
class c_2(val json: String)

interface d_2 {
    fun <T> a(request: f_2<T>, httpHeaderProvider: com.mirego.trikot.http.c_2): b_2<T>
}

class g<T>(val query: f_2<T>, private val cacheKey: String, private val cachePolicy: b.d.d.b.d_2.a_2) : b.d.d.b.d_2 {
    override fun a(): String = cacheKey
    override fun b(): b.d.d.b.d_2.a_2 = cachePolicy
}

private fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is c_2 -> Json.parseToJsonElement(value.json)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { (key, item) -> key.toString() to toJson(item) })
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    else -> JsonPrimitive(value.toString())
}
