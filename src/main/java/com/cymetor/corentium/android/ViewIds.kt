/*
 * Exposes the view ids of the com.cymetor.pro.android R class as properties of one Kotlin object,
 * so other code can read them as ViewIds.name. Each property is read once from R.id, when the
 * object is first used, and holds the same int as its R.id field. The ids are used to find views
 * in inflated layouts.
 */
package com.cymetor.corentium.android

import com.cymetor.pro.android.R

/** Ids of the views that the Kotlin binders and activities look up with findViewById. */
object ViewIds {
    /**
     * REPORT_CONFIG_WEBVIEW_ID holds the same id as webView at the end of the list, so a lookup by
     * either name finds the same view.
     */
    val REPORT_CONFIG_WEBVIEW_ID = R.id.webView
    val battery = R.id.battery
    val bluetooth_settings_button = R.id.bluetooth_settings_button
    val button = R.id.button
    val cancelButton = R.id.cancelButton
    val commentImage = R.id.commentImage
    val configure_email_button = R.id.configure_email_button
    val connectionIcon = R.id.connectionIcon
    val defectImage = R.id.defectImage
    val description = R.id.description
    val deviceCard = R.id.deviceCard
    val deviceImage = R.id.deviceImage
    val deviceName = R.id.deviceName
    val deviceNumber = R.id.deviceNumber
    val floating_error_container = R.id.floating_error_container
    val helper = R.id.helper
    val image = R.id.image
    val image_background = R.id.image_background
    val info1 = R.id.info1
    val info2 = R.id.info2
    val infoImage = R.id.infoImage
    val loadingLabel = R.id.loadingLabel
    val locked = R.id.locked
    val message = R.id.message
    val messageWebView = R.id.messageWebView
    val message_header = R.id.message_header
    val onboarding_video_close_button = R.id.onboarding_video_close_button
    val onboarding_video_container = R.id.onboarding_video_container
    val onboarding_video_loading = R.id.onboarding_video_loading
    val onboarding_video_view = R.id.onboarding_video_view
    val permission_icon = R.id.permission_icon
    val permission_message = R.id.permission_message
    val progressBar = R.id.progressBar
    val progressBox = R.id.progressBox
    val progressLabel = R.id.progressLabel
    val removeImageButton = R.id.removeImageButton
    val rssi = R.id.rssi
    val share_report_button = R.id.share_report_button
    val shrinking_container = R.id.shrinking_container
    val state = R.id.state
    val status = R.id.status
    val subTitle = R.id.subTitle
    val title = R.id.title
    val warningMessage = R.id.warningMessage
    val webView = R.id.webView
}
