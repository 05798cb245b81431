/*
 * Wraps the payload in a code-3 frame, which needs exactly 16 bytes.
 */
package app.device.command

class ParametersCommand(private val payload: ByteArray) {
    fun toBytes(): ByteArray {
        return buildParametersCommand(
            code = 3,
            payload = payload
        )
    }
}
