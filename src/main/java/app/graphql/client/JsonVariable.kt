package app.graphql.client

import kotlinx.serialization.json.JsonElement

/** A variable already encoded as JSON, sent as that JSON. */
fun JsonVariable(element: JsonElement) = b.d.d.d.c_2(element.toString())
