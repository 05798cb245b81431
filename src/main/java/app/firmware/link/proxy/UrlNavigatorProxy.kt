package app.firmware.link.proxy

import app.firmware.link.UrlNavigator
import app.presentation.StateHolder

/**
 * A proxy object that forwards the [UrlNavigator] method calls to another, internal [UrlNavigator]
 * object.
 */
class UrlNavigatorProxy : StateHolder<UrlNavigator>(),
    UrlNavigator {

    /**
     * Each method throws NullPointerException until a delegate is set. Arguments, including a null
     * link, pass through unchanged.
     */
    override fun openUrl(url: String) {
        value!!.openUrl(url)
    }

    override fun openLink(link: Any?, url: String) {
        value!!.openLink(link, url)
    }

    override fun openLinkWithTag(link: Any?, url: String) {
        value!!.openLinkWithTag(link, url)
    }
}
