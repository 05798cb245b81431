package app.screen

/**
 * ScreenPresenter holds this through its callback StateHolder.
 */
interface Listener {
    fun onStart()

    fun onStop()
}
