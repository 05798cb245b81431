package app.analysis

import app.environment.Toggleable

/**
 * A [Toggleable] that always stays disabled; assigned values are ignored.
 */
class LocalBooleanSetting : Toggleable {
    /**
     * The empty setter discards every write, so reads always return false.
     */
    override var isEnabled: Boolean = false
        set(value) {}
}
