/*
 * Builds the permission screen's components once. Translated texts go into each item, and button
 * actions route through the listener proxy. Visibility streams derived from DeviceStatusApi decide
 * what shows. Property initializers run top to bottom, so the visibility streams are declared
 * before the items that read them.
 */
package app.permission.impl

import app.api.DeviceStatusApi
import app.permission.api.PermissionPresenter
import app.permission.dialog.impl.AnimationDialogItemImpl
import app.permission.dialog.impl.IconItemImpl
import app.sensors.AnimationType
import app.translation.TranslationKey
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import app.i18n.I18N
import shared.i18n.DefaultI18N
import app.ui.action.ButtonAction

class PermissionPresenterImpl(
    permissionUseCase: DeviceStatusApi,
    i18N: I18N
) : PermissionPresenter {

    companion object {
        /** The presenter with the app's translations. */
        fun create(permissionUseCase: DeviceStatusApi): PermissionPresenter =
            PermissionPresenterImpl(permissionUseCase, DefaultI18N)
    }

    /**
     * Buttons call this proxy only when clicked. A PermissionActionListener must therefore be
     * stored in it before any click, or the proxy throws.
     */
    override val actionListener = PermissionListenerProxy()

    /**
     * Must stay above bluetoothItem, because an initializer that reads a property declared below
     * it gets null at runtime.
     */
    val permissionRequired = j.h(permissionUseCase.isConnected())

    /**
     * Built from isUploading, passed through j.a and then j.h. It controls locationItem's
     * visibility, so it must also stay declared before that item.
     */
    override val permissionGranted = j.h(
        j.a(permissionUseCase.isUploading())
    )

    override val devicesItem: IconItemImpl = IconItemImpl().apply {
        val viewToHome = i18N.translate(TranslationKey.PERMISSION_LOCATION_PERMISSION_ALERT_DIALOG_MESSAGE)
        label.setText(m.b(viewToHome))
    }

    override val bluetoothItem: AnimationDialogItemImpl = AnimationDialogItemImpl(AnimationType.BLUETOOTH_ANIMATION).apply {
        val headerMessage = i18N.translate(TranslationKey.PERMISSION_BLUETOOTH_DEACTIVATED_HEADER_MESSAGE)
        header.setText(m.b(headerMessage))

        val bluetoothMessage = i18N.translate(TranslationKey.PERMISSION_BLUETOOTH_DEACTIVATED_MESSAGE)
        message.setText(m.b(bluetoothMessage))

        // uppercase() converts with the invariant locale rather than the device's locale, for both
        // button labels.
        actionButton.setText(m.b(i18N.translate(TranslationKey.PERMISSION_BLUETOOTH_SETTINGS).uppercase()))
        actionButton.setAction(
            m.b(ButtonAction {
                actionListener.onBluetoothSettingsClick()
            })
        )
        setHidden(permissionRequired)
    }

    private val locationItem = AnimationDialogItemImpl(AnimationType.LOCATION_ANIMATION).apply {
        val headerMessage = i18N.translate(TranslationKey.PERMISSION_LOCALISATION_NOT_ENABLED_MESSAGE_HEADER)
        header.setText(m.b(headerMessage))
        val locationMessage = i18N.translate(TranslationKey.PERMISSION_LOCALISATION_NOT_ENABLED_MESSAGE)
        message.setText(m.b(locationMessage))
        actionButton.setText(m.b(i18N.translate(TranslationKey.PERMISSION_APPLICATION_SETTINGS).uppercase()))
        actionButton.setAction(
            m.b(ButtonAction {
                actionListener.onLocationSettingsClick()
            })
        )
        setHidden(permissionGranted)
    }

    /**
     * Returns the same privately held instance on every read.
     */
    override val locationAnimationItem: AnimationDialogItemImpl
        get() = locationItem
}
