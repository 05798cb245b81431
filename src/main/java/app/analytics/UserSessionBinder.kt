/*
 * Ties the analytics identity to the login state. Creating an instance subscribes to the token
 * repository's loading stream at once. Each true value fetches the dataset source, and the profile
 * id and name are then sent to Analytics.track. Each false value calls Analytics.clear. Every
 * subscription is given a new CancellableScope created inline.
 */
package app.analytics

import b.a.a.m.preferences.DatasetSelection
import app.device.remote.DatasetSource
import com.mirego.trikot.streams.reactive.a
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.subscribe
import shared.analytics.Analytics
import app.scope.cancel.CancellableScope

class UserSessionBinder {
    constructor(remoteUserRepository: DatasetSource, tokenRepository: DatasetSelection) {
        // While logged in, the remote user is reported to analytics; on logout it is cleared
        tokenRepository.observeLoading()
            .a()
            .subscribe(CancellableScope()){ isLoggedIn ->
                if (isLoggedIn) {
                    // A separate inner subscription is opened for every true value, so repeated
                    // logins each add one.
                    remoteUserRepository.getDataset()
                        .c { it.data }
                        .d()
                        .subscribe(CancellableScope()) { remoteUser ->
                            Analytics.track(
                                userId = remoteUser.profile.id,
                                properties = mapOf(AnalyticsKeys.userName to remoteUser.profile.name)
                            )
                        }
                } else {
                    Analytics.clear()
                }
            }
    }

}
