package app.environment

import async.core.AsyncResult

/**
 * Placeholder until real storage is set. Every method throws NotImplementedError at the call
 * itself instead of returning a failed AsyncResult.
 */
class UnavailableStorage : Storage {
    override fun readBytes(relativePath: String): AsyncResult<ByteArray?> =
        TODO("Environment.storage has not been set")

    override fun listFiles(relativePath: String): AsyncResult<List<String>> =
        TODO("Environment.storage has not been set")

    override fun writeBytes(relativePath: String, content: ByteArray): AsyncResult<Boolean> =
        TODO("Environment.storage has not been set")

    override fun delete(relativePath: String): AsyncResult<Boolean> =
        TODO("Environment.storage has not been set")
}
