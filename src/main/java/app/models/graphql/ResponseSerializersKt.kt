/*
 * Top-level function returning the serializer ResponseSerializers registers once.
 */
package app.models.graphql

fun getSerializer() = ResponseSerializers.serializer
