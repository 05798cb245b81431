package app

/** The platform the app runs on; the message pages get its name as the browser's user agent. */
class Platform(val name: String) {
    companion object {
        fun current() = Platform("Android ${android.os.Build.VERSION.RELEASE}")
    }
}
