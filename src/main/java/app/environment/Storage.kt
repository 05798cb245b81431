package app.environment

import async.core.AsyncResult

/**
 * Abstraction over local storage, providing a file API over bytes.
 */
interface Storage {

    /**
     * Reads bytes from the file at `relativePath`.
     */
    fun readBytes(relativePath: String): AsyncResult<ByteArray?>

    /**
     * Lists the entries at `relativePath`.
     */
    fun listFiles(relativePath: String): AsyncResult<List<String>>

    /**
     * Write the given bytes to `relativePath`.
     */
    fun writeBytes(relativePath: String, content: ByteArray): AsyncResult<Boolean>

    /**
     * Delete the file at `relativePath`.
     */
    fun delete(relativePath: String): AsyncResult<Boolean>
}
