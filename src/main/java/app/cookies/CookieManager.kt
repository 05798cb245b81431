/*
 * Takes cookies tied to an optional url and exposes a callback holder.
 */
package app.cookies

import app.models.SessionCookie
import app.presentation.StateHolder

interface CookieManager {
    val callback: StateHolder<Callback>
    fun updateCookies(url: String?, cookies: List<SessionCookie>)
}
