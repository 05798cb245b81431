/*
 * Binds the onboarding layout from a settings view model. executeBindings reads the view model's
 * interactor, takes nine items from it plus its header provider's logo, and hands each one, with
 * the lifecycle owner wrapper, to static bind helpers for buttons, images, text and the video
 * view. The scroll view root is mapped but not bound. Each setter stores its variable, sets a
 * dirty bit under the lock, notifies listeners and requests a rebind; the next pass snapshots and
 * clears the bits.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devices.view.item.ItemDetails;
import app.ui.settings.SettingsHeaderProvider;
import app.ui.settings.SettingsViewModel;
import app.ui.ViewState;
import app.ui.Button2;
import app.ui.DisplayBindings;
import app.ui.ImageValue;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.binding.ActionButtonBindings;
import com.cymetor.corentium.android.ui.devices.OnboardingVideoBindings;

/**
 * Fills the eleven views from the settings view model's interactor. A change to either variable rebinds every
 * view.
 */
public class OnboardingBindingImpl extends OnboardingBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public OnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots and no id map, so every view is located by its layout tag; the scroll view
        // root is slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow OnboardingBinding2's parameter order, so slots are out of sequence:
        // slot 1 is the icon image, slot 4 the primary button and slot 9 the title text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.cymetor.corentium.android.ui.devices.OnboardingVideoView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to place the views.
        this.iconImage.setTag(null);
        this.primaryButton.setTag(null);
        this.titleText.setTag(null);
        this.nextButton.setTag(null);
        this.skipButton.setTag(null);
        this.backButton.setTag(null);
        this.secondIconImage.setTag(null);
        this.videoView.setTag(null);
        this.actionButton.setTag(null);
        this.scrollView.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Starts with only the invalidate-all bit set, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 selects the view model and id 5 the settings; other ids return false, and a
        // wrong-typed value for a known id fails at the cast.
        if (2 == variableId) {
            setViewModel((LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setSettings((com.cymetor.corentium.android.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LifecycleOwnerWrapper ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable uses for this variable.
        notifyPropertyChanged(2);
        // Requesting the rebind instead of binding at once batches the work: several setter calls
        // before the pass runs end in one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setSettings(@Nullable com.cymetor.corentium.android.ui.settings.SettingsViewModel Settings) {
        this.settings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With local field count 0 nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter that runs during this
            // pass leaves a new bit and triggers a further rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper viewModel = this.viewModel;
        com.cymetor.corentium.android.ui.settings.SettingsViewModel settings = this.settings;
        ViewState settingsHelpButton = null;
        ImageValue settingsLogo = null;
        ViewState settingsProButton = null;
        ItemDetails settingsSyncItem = null;
        Label settingsVersionText = null;
        ViewState settingsLogoutButton = null;
        ViewState settingsMessagesButton = null;
        ViewState settingsOnboardingVideoButton = null;
        Label settingsStatusBanner = null;
        ImageValue settingsHeaderProviderLogo = null;

        // All three bits share one branch: setSettings alone gives 0x2, and 0x2 & 0x7 is nonzero,
        // so every item is re-read and every view rebound.
        if ((dirtyFlags & 0x7L) != 0) {
                SettingsViewModel settingsF = null;
                SettingsHeaderProvider settingsHeaderProvider = null;

                // Each null along the chain stops the lookup: a null settings, interactor or
                // header provider leaves the items that depend on it null, and the bind helpers
                // then receive null.
                if (settings != null) {
                    settingsF = settings.getInteractor();
                }

                if (settingsF != null) {
                    settingsHelpButton = settingsF.getHelpButton();
                    settingsLogo = settingsF.getDeveloperLogo();
                    settingsProButton = settingsF.getProButton();
                    settingsSyncItem = settingsF.getSyncItem();
                    settingsVersionText = settingsF.getVersionText();
                    settingsLogoutButton = settingsF.getLogoutButton();
                    settingsMessagesButton = settingsF.getMessagesButton();
                    settingsOnboardingVideoButton = settingsF.getOnboardingVideoButton();
                    settingsStatusBanner = settingsF.getStatusBanner();
                    settingsHeaderProvider = settingsF.getHeaderProvider();
                }

                if (settingsHeaderProvider != null) {
                    settingsHeaderProviderLogo = settingsHeaderProvider.getLogo();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Views pair with items by position, not by name: the icon image shows the header
            // provider's logo, the title text the version text, and the next, skip and back
            // buttons the help, logout and messages buttons.
            Button2.bindImage(this.iconImage, settingsHeaderProviderLogo, viewModel, null, null);
            ActionButtonBindings.bindButton(this.primaryButton, settingsProButton, viewModel);
            DisplayBindings.bindText(this.titleText, settingsVersionText, viewModel);
            ActionButtonBindings.bindButton(this.nextButton, settingsHelpButton, viewModel);
            ActionButtonBindings.bindButton(this.skipButton, settingsLogoutButton, viewModel);
            ActionButtonBindings.bindButton(this.backButton, settingsMessagesButton, viewModel);
            // The second image shows the developer logo, and the video view is driven by the sync
            // item.
            Button2.bindImage(this.secondIconImage, settingsLogo, viewModel, null, null);
            OnboardingVideoBindings.bindOnboardingVideo(this.videoView, settingsSyncItem, viewModel);
            ActionButtonBindings.bindButton(this.actionButton, settingsOnboardingVideoButton, viewModel);
            DisplayBindings.bindText(this.descriptionText, settingsStatusBanner, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): settings
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
