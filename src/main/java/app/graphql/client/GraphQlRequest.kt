package app.graphql.client

import kotlinx.serialization.KSerializer

/** A GraphQL query of the app: its text and variables, and the serializer of its answer. */
abstract class GraphQlRequest<T>(deserializer: KSerializer<T>) : b.d.d.d.a_2<T>(deserializer) {
    abstract val queryText: String
    open val variables: Map<String, Any?>? = emptyMap()

    override fun g(): String = queryText

    override fun h(): Map<String, Any?>? = variables
}
