/*
 * Navigation callbacks that open a URL, either alone or paired with a nullable link object.
 */
package app.firmware.link

interface UrlNavigator {
    fun openUrl(
        url: String
    )

    fun openLink(
        link: Any?,
        url: String
    )

    fun openLinkWithTag(
        link: Any?,
        url: String
    )
}
