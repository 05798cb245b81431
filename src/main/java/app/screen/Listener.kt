/*
 * Two callbacks a screen raises, one to reload and one to close.
 */
package app.screen

interface Listener {
    fun onReload()

    fun onClose()
}
