/*
 * Builds dialog states for display. Each method creates a new ScreenStateImpl under the caller's
 * id and passes i18N.c (or i18N.d) of a key to headerModel and footerModel through Y3. Most
 * methods then set messageType and append a_2 button entries to actions in the order they should
 * be listed. The object has no fields, so calls share no state, need no set order, and each
 * returns a separate instance. Two button styles recur: a leading one given Colors.white,
 * SensorSpecs.icon and ImageAsset.LIGHT_BUTTON, and a trailing one given only Colors.black.
 */
package app.dialog

import app.sensors.Colors
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.state.ScreenState
import app.state.impl.ScreenStateImpl
import app.translation.TranslationKey
import b.d.d.e.b_2
import b.d.d.e.d_2
import b.d.d.g.y.a_2
import b.d.d.g.z.g
import b.d.d.g.z.h
import com.mirego.trikot.streams.reactive.m
import java.util.Locale

/**
 * Nothing is cached between calls, so callers pass the i18N instance and their actions again on
 * every call, and a new state object comes back each time.
 */
object DialogFactory {

    /**
     * Builds an INFORMATION dialog with a single button in the plain black style, with no icon and
     * no ImageAsset. closeAction is its only action.
     */
    fun createCalibrationCertificateDialog(
        id: String,
        i18N: b_2,
        closeAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.DEVICE_CALIBRATION_CERTIFICATE_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.DEVICE_CALIBRATION_CERTIFICATE_DIALOG_MESSAGE)))
            messageType = ScreenState.MessageType.INFORMATION
            actions += a_2().apply {
                // uppercase(Locale.getDefault()) follows the default locale, so one key can uppercase differently
                // per device language; under a Turkish locale "i" becomes a dotted capital.
                Y3(m.b(i18N.c(TranslationKey.DEVICE_CALIBRATION_DIALOG_CLOSE_BUTTON_LABEL).uppercase(Locale.getDefault())))
                Z3(m.b(g(Colors.black)))
                T3(m.b(closeAction))
            }
        }
    }

    /**
     * Sets no messageType, so the result keeps whatever value ScreenStateImpl starts with.
     * disconnectAction is the only nullable action in this method and decides whether one or two
     * buttons are built.
     */
    fun createDatasetErrorDialog(
        id: String,
        i18N: b_2,
        disconnectAction: h?,
        cancelAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.DATASET_DETAILS_ERROR_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.DATASET_DETAILS_ERROR_DIALOG_MESSAGE)))
            // With disconnectAction null, actions gets one entry (cancel). With an action, it gets
            // two entries, and disconnect comes first because it is added before the cancel
            // button.
            if (disconnectAction != null) {
                actions.add(a_2()
                    .apply {
                        Y3(m.b(i18N.c(TranslationKey.DATASET_DETAILS_ERROR_DIALOG_DISCONNECT_BUTTON_LABEL).uppercase(Locale.getDefault())))
                        Z3(m.b(g(Colors.white)))
                        V3(m.b(SensorSpecs.icon))
                        a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                        T3(m.b(disconnectAction))
                    }
                )
            }

            // The cancel button is added unconditionally, so this dialog always has at least one
            // action, whatever disconnectAction is.
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(cancelAction))
                }
            )
        }
    }

    /**
     * Same shape as the calibration dialog, but messageType is ERROR, and the title, message and
     * label keys come from the memory-full set.
     */
    fun createMemoryFullDialog(
        id: String,
        i18N: b_2,
        closeAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.DEVICE_MEMORY_FULL_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.DEVICE_MEMORY_FULL_DIALOG_MESSAGE)))
            messageType = ScreenState.MessageType.ERROR
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.DEVICE_MEMORY_FULL_CLOSE_BUTTON_LABEL).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(closeAction))
                }
            )
        }
    }

    /**
     * Builds three buttons in this order: finalize, add information, close. The first two get
     * identical styling (white, icon, LIGHT_BUTTON). Only the close button gets the black style.
     */
    fun createFinalizeReportDialog(
        id: String,
        i18N: b_2,
        finalizeTestAction: f.a.a_2<h>,
        addInformationAction: f.a.a_2<h>,
        closeAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.FINALIZE_REPORT_DIALOG_TITLE)))
            footerModel.Y3(
                m.b(i18N.c(TranslationKey.FINALIZE_REPORT_DIALOG_DESCRIPTION)))
            messageType = ScreenState.MessageType.INFORMATION
            actions.add(a_2()
                .apply {
                    // This label comes from i18N.d rather than i18N.c, as the retry, update and
                    // stop-test labels elsewhere in this object do.
                    Y3(m.b(i18N.d(TranslationKey.FINALIZE_REPORT_DIALOG_FINALIZE_TEST_BUTTON)))
                    Z3(m.b(g(Colors.white)))
                    V3(m.b(SensorSpecs.icon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    // finalizeTestAction is declared as f.a.a_2<h> rather than h. It is therefore
                    // handed to T3 as it is, without the m.b wrapping that closeAction gets.
                    T3(finalizeTestAction)
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(
                        m.b(i18N.c(TranslationKey.FINALIZE_REPORT_DIALOG_ADD_INFORMATION_BUTTON)))
                    Z3(m.b(g(Colors.white)))
                    V3(m.b(SensorSpecs.icon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    // addInformationAction has the same declared type as finalizeTestAction and is
                    // likewise passed straight to T3.
                    T3(addInformationAction)
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.FINALIZE_REPORT_DIALOG_CLOSE_BUTTON)
                        .uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(closeAction))
                }
            )
        }
    }

    /**
     * The update button is wired to stopAction, so whatever the caller passes as stopAction runs
     * from the button labelled with UPDATE_FIRMWARE_DIALOG_UPDATE_BUTTON. cancelAction goes to the
     * black cancel button.
     */
    fun createUpdateFirmwareDialog(
        id: String,
        i18N: b_2,
        stopAction: h,
        cancelAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.UPDATE_FIRMWARE_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.UPDATE_FIRMWARE_DIALOG_DESCRIPTION)))
            messageType = ScreenState.MessageType.INFORMATION
            actions.add(a_2()
                .apply {
                    // The label comes from i18N.d, and the result is uppercased like the other
                    // button labels.
                    Y3(m.b(i18N.d(TranslationKey.UPDATE_FIRMWARE_DIALOG_UPDATE_BUTTON).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.white)))
                    V3(m.b(SensorSpecs.icon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    T3(m.b(stopAction))
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(cancelAction))
                }
            )
        }
    }

    /**
     * Builds an ERROR dialog with one black close button, in the same shape as the memory-full
     * dialog but with the offline-report keys.
     */
    fun createGenerateReportOfflineDialog(
        id: String,
        i18N: b_2,
        closeAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.GENERATE_REPORT_OFFLINE_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.GENERATE_REPORT_OFFLINE_DIALOG_DESCRIPTION)))
            messageType = ScreenState.MessageType.ERROR
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.GENERATE_REPORT_OFFLINE_DIALOG_CLOSE_BUTTON).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(closeAction))
                }
            )
        }
    }

    /**
     * Unlike the fixed dialogs, the title, description and close label arrive as d_2 keys. They
     * come before id and i18N in the parameter list, so positional callers must keep that order.
     * All three secondary parameters default to null, giving a one-button dialog.
     */
    fun createCustomDialog(
        titleKey: d_2,
        descriptionKey: d_2,
        closeButtonKey: d_2,
        id: String,
        i18N: b_2,
        closeAction: h,
        secondaryLabelKey: d_2? = null,
        secondaryAction: h? = null,
        secondaryButton: a_2? = null
    ): ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(titleKey)))
            footerModel.Y3(m.b(i18N.c(descriptionKey)))
            messageType = ScreenState.MessageType.INFORMATION

            // The close button passes SensorSpecs.descriptor to Z3 where other dialogs pass
            // g(Colors...). It also gets SensorSpecs.icon but no a4 value.
            actions += a_2().apply {
                Y3(m.b(i18N.c(closeButtonKey).uppercase(Locale.getDefault())))
                Z3(m.b(SensorSpecs.descriptor))
                V3(m.b(SensorSpecs.icon))
                T3(m.b(closeAction))
            }

            // A ready-made secondary button wins over one built from a label key and an action
            if (secondaryButton != null) {
                // The supplied a_2 is appended as the caller built it. Nothing here uppercases its
                // label or sets its styling, so it looks however the caller configured it.
                actions += secondaryButton
            } else if (secondaryLabelKey != null && secondaryAction != null) {
                actions += a_2().apply {
                    Y3(m.b(i18N.c(secondaryLabelKey).uppercase(Locale.getDefault())))
                    Z3(m.b(SensorSpecs.descriptor))
                    V3(m.b(SensorSpecs.icon))
                    T3(m.b(secondaryAction))
                }
            }
        }
    }

    /**
     * Like the dataset error dialog, this one leaves messageType unset. The log-out button comes
     * first in the leading style, and the BUTTON_CANCEL button second.
     */
    fun createReportConfigurationSessionErrorDialog(
        id: String,
        i18N: b_2,
        logOutAction: h,
        cancelAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(
                m.b(i18N.c(TranslationKey.REPORT_CONFIGURATION_SESSION_ERROR_TITLE)))
            footerModel.Y3(
                m.b(i18N.c(TranslationKey.REPORT_CONFIGURATION_SESSION_ERROR_MESSAGE)))
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.REPORT_CONFIGURATION_SESSION_ERROR_BUTTON_TITLE).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.white)))
                    V3(m.b(SensorSpecs.icon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    T3(m.b(logOutAction))
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(cancelAction))
                }
            )
        }
    }

    /**
     * Builds an ERROR dialog. closeAction is bound to the button labelled with BUTTON_CANCEL, so
     * the parameter name and the label key differ.
     */
    fun createMessagesErrorDialog(
        id: String,
        i18N: b_2,
        retryAction: h,
        closeAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.MESSAGES_ERROR_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.MESSAGES_ERROR_DIALOG_DESCRIPTION)))
            messageType = ScreenState.MessageType.ERROR
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.d(TranslationKey.BUTTON_RETRY).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.white)))
                    V3(m.b(SensorSpecs.icon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    T3(m.b(retryAction))
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(closeAction))
                }
            )
        }
    }

    /**
     * The dialog's text comes from ONBOARDING_VIDEO_DIALOG_MESSAGE placed in headerModel.
     * footerModel receives no text here.
     */
    fun createOnboardingVideoDialog(
        id: String,
        i18N: b_2,
        closeAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(
                m.b(i18N.c(TranslationKey.ONBOARDING_VIDEO_DIALOG_MESSAGE)))
            // Instead of a text, footerModel receives W3 with m.b(true), which is the only W3 call
            // in this object.
            footerModel.W3(m.b(true))
            messageType = ScreenState.MessageType.INFORMATION
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.ONBOARDING_VIDEO_DIALOG_CLOSE_BUTTON_LABEL).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(closeAction))
                }
            )
        }
    }

    /**
     * The second button uses its own SETTINGS_PRO_CYMETOR_DIALOG_CANCEL_TITLE key rather than the
     * shared BUTTON_CANCEL used by the other cancel buttons.
     */
    fun createSettingsProDialog(
        id: String,
        i18N: b_2,
        redirectAction: h,
        cancelAction: h
    ): ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.SETTINGS_PRO_CYMETOR_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.SETTINGS_PRO_CYMETOR_DIALOG_BODY)))
            messageType = ScreenState.MessageType.INFORMATION
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.SETTINGS_PRO_CYMETOR_DIALOG_BUTTON_TITLE).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.white)))
                    V3(m.b(SensorSpecs.icon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    T3(m.b(redirectAction))
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(
                        m.b(i18N.c(TranslationKey.SETTINGS_PRO_CYMETOR_DIALOG_CANCEL_TITLE).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(cancelAction))
                }
            )
        }
    }

    /**
     * Both actions are required, so this dialog always has exactly two buttons. The manager button
     * comes first in the white/icon/LIGHT_BUTTON style, and the employee button second in black.
     */
    fun createWelcomeRegisterDialog(
        id: String,
        i18N: b_2,
        managerAction: h,
        employeeAction: h
    ): ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.WELCOME_REGISTER_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.WELCOME_REGISTER_DIALOG_MESSAGE)))
            messageType = ScreenState.MessageType.INFORMATION
            actions.add(a_2()
                .apply {
                    Y3(
                        m.b(i18N.c(TranslationKey.WELCOME_REGISTER_MANAGER_BUTTON).uppercase(Locale.getDefault())
                            ))
                    Z3(m.b(g(Colors.white)))
                    V3(m.b(SensorSpecs.icon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    T3(m.b(managerAction))
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(
                        m.b(i18N.c(TranslationKey.WELCOME_REGISTER_EMPLOYEE_BUTTON).uppercase(Locale.getDefault())
                            ))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(employeeAction))
                }
            )
        }
    }

    /**
     * Sets no messageType, and each action adds its button only when non-null. With both defaults
     * left null, the dialog has a title and description but an empty actions.
     */
    fun createDialogWithOptionalActions(
        titleKey: d_2,
        descriptionKey: d_2,
        id: String,
        i18N: b_2,
        retryAction: h? = null,
        cancelAction: h? = null
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(titleKey)))
            footerModel.Y3(m.b(i18N.c(descriptionKey)))
            // For example, passing only cancelAction yields one black cancel entry. Passing both
            // yields two entries, with retry first because its block runs before the cancel block.
            if (retryAction != null) {
                actions.add(a_2()
                    .apply {
                        Y3(m.b(i18N.d(TranslationKey.BUTTON_RETRY).uppercase(Locale.getDefault())))
                        Z3(m.b(g(Colors.white)))
                        V3(m.b(SensorSpecs.icon))
                        a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                        T3(m.b(retryAction))
                    }
                )
            }

            if (cancelAction != null) {
                actions.add(a_2()
                    .apply {
                        Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
                        Z3(m.b(g(Colors.black)))
                        T3(m.b(cancelAction))
                    }
                )
            }
        }
    }

    /**
     * Sets no messageType. The stop-test button comes first, ahead of the cancel button.
     */
    fun createStopMeasurementDialog(
        id: String,
        i18N: b_2,
        stopAction: h,
        cancelAction: h
    ) : ScreenState {
        return ScreenStateImpl(id).apply {
            headerModel.Y3(m.b(i18N.c(TranslationKey.STOP_MEASUREMENT_DIALOG_TITLE)))
            footerModel.Y3(m.b(i18N.c(TranslationKey.STOP_MEASUREMENT_DIALOG_DESCRIPTION)))
            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.d(TranslationKey.BUTTON_STOP_TEST).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.white)))
                    // This is the only button in this object given SensorSpecs.stopIcon instead of
                    // SensorSpecs.icon.
                    V3(m.b(SensorSpecs.stopIcon))
                    a4(m.b(g(ImageAsset.LIGHT_BUTTON)))
                    T3(m.b(stopAction))
                }
            )

            actions.add(a_2()
                .apply {
                    Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
                    Z3(m.b(g(Colors.black)))
                    T3(m.b(cancelAction))
                }
            )
        }
    }
}
