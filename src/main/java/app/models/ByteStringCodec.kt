/*
 * Converts tag byte arrays to and from strings, and maps an ordinal number to a DatasetField.
 */
package app.models

fun tagBytesToString(byteArray: ByteArray): String = byteArray.decodeToString()
fun stringToTagBytes(s: String?): ByteArray? = s?.encodeToByteArray()

// Unknown ordinals fall back to TAG_COMPANY_2
fun fromOrdinal(id: Int): DatasetField = DatasetField.values().firstOrNull { it.ordinal == id } ?: DatasetField.TAG_COMPANY_2
