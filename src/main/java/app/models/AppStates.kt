/*
 * Holds three serializable on/off flags under a fixed serial name; only welcomeMessageState must
 * be given when constructing.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.AppStates")
data class AppStates(
    var welcomeMessageState: Boolean,
    var analyticsMessageState: Boolean = false,
    var onboardingVideoState: Boolean = false

) {
    companion object {
        /**
         * Starting value with all three flags set to false.
         */
        val DEFAULT = AppStates(
            welcomeMessageState = false,
            analyticsMessageState = false,
            onboardingVideoState = false
        )
    }
}
