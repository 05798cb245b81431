package com.cymetor.corentium.android.ui.devices

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.MediaController
import com.cymetor.pro.android.R

/**
 * The onboarding video's player, its loading image and close button; the media controller is
 * kept for the player's controls.
 */
class OnboardingVideoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    val mediaController = MediaController(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_onboarding_video, this, true)
    }
}
