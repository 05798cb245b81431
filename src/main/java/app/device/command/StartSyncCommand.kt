/*
 * Produces the START sync frame, carrying both values in payload bytes b3 to b6.
 */
package app.device.command

class StartSyncCommand(private val firstValue: Int, private val secondValue: Int) {
    fun toBytes(): ByteArray {
        return buildSyncCommand(UpdateAction.START, firstValue, secondValue)
    }
}
