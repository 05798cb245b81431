/*
 * Binds an OnboardingVideoView to an ItemDetails. The close button takes the details' icon. A
 * lambda given to a_2.c with details.hidden shows or hides the video container. Showing makes the
 * container visible, stops its parent from intercepting touches, and loads the URI parsed from
 * details.label into the VideoView. Playback starts, and the loading image hides, only once the
 * clip is prepared. Hiding undoes these steps and stops playback.
 */
@file:JvmName("OnboardingVideoBindings")

package com.cymetor.corentium.android.ui.devices

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

import app.devices.view.item.ItemDetails
import app.ui.LifecycleOwnerWrapper
import app.ui.bindButton

import com.cymetor.corentium.android.ViewIds
import com.mirego.trikot.streams.reactive.a_2

@SuppressLint("ClickableViewAccessibility")
@BindingAdapter("onboardingVideo", "lifecycleOwnerWrapper")
fun bindOnboardingVideo(onboardingVideo: OnboardingVideoView,
                        details: ItemDetails?,
                        lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    details ?: return
    val closeButton = onboardingVideo.findViewById<ImageButton>(ViewIds.onboarding_video_close_button)
    closeButton.bindButton(details.icon, lifecycleOwnerWrapper)

    // Each value of details.hidden either tears the player down or sets it up again.
    a_2.c(details.hidden, lifecycleOwnerWrapper.lifecycleOwner) { isVisible: Boolean ->
        if (isVisible) {
            // A true value, whatever the parameter's name says, takes the hidden branch.
            onboardingVideo.findViewById<ViewGroup>(ViewIds.onboarding_video_container).visibility = View.GONE
            onboardingVideo.mediaController.hide()
            // Removes the DisallowInterceptTouchListener that the visible branch sets, so the
            // parent can intercept touches again.
            onboardingVideo.findViewById<ConstraintLayout>(ViewIds.onboarding_video_container).setOnTouchListener(null)
            onboardingVideo.findViewById<VideoView>(ViewIds.onboarding_video_view).stopPlayback()
            onboardingVideo.findViewById<VideoView>(ViewIds.onboarding_video_view).setVideoURI(null)
        } else {
            onboardingVideo.findViewById<ViewGroup>(ViewIds.onboarding_video_container).visibility = View.VISIBLE
            // While the container is visible, each touch on it keeps the parent from intercepting,
            // and the listener returns true, so the touch is consumed there.
            onboardingVideo.findViewById<ConstraintLayout>(ViewIds.onboarding_video_container).setOnTouchListener(DisallowInterceptTouchListener)

            onboardingVideo.findViewById<VideoView>(ViewIds.onboarding_video_view).run {
                // This is the view's own mediaController, the same one the hidden branch hides.
                this.setMediaController(onboardingVideo.mediaController)

                // details.label is used as the video location, for example a resource or network
                // URI string.
                setVideoURI(Uri.parse(details.label))
                requestFocus()

                // start runs only after preparation, so nothing plays while the clip is still
                // loading. The loading image stays up until then.
                setOnPreparedListener {
                    onboardingVideo.findViewById<ImageView>(ViewIds.onboarding_video_loading).visibility = View.GONE
                    onboardingVideo.findViewById<VideoView>(ViewIds.onboarding_video_view).start()
                }
            }
        }
    }
}
