/*
 * Selects the sync frame's action byte: START is sent as 1, END as 2.
 */
package app.device.command

enum class UpdateAction {
    START,
    END
}
