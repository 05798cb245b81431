/*
 * Pairs a photo id with its raw bytes and compares, hashes and prints them by the array's
 * contents, since ByteArray's own equals and hashCode go by identity.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
class DatasetPhoto(
    val id: String,
    val content: ByteArray,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DatasetPhoto

        if (id != other.id) return false
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Combines the two hashes as 31 * id hash + content hash, so photos that are equal under
        // equals always share a hash code.
        result = 31 * result + content.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "DatasetPhoto(id=$id, content=${content.contentToString()})"
    }
}
