/*
 * Calls afterRead, then awaits count, returning readable, or null when await returns false.
 */
package io.ktor.utils.io

internal suspend fun ByteChannelSequentialBase.readUTF8LineToSuspend(count: Int): Any? {
    afterRead(count)
    if (!await(count)) return null
    return readable
}
