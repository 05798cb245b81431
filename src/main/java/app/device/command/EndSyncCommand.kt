/*
 * Produces the END sync frame with both values set to zero.
 */
package app.device.command

class EndSyncCommand {
    fun toBytes(): ByteArray {
        return buildSyncCommand(UpdateAction.END, 0x00, 0x00)
    }
}
