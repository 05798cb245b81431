/*
 * Binds the welcome screen layout to a WelcomeState and to a LifecycleOwnerWrapper held as
 * displayModel. Each setter records its value, marks a dirty bit and requests a rebind.
 * executeBindings snapshots and clears those bits, follows welcomeState to its contract, reads
 * five values from the contract, and hands each one with displayModel to a binder. The setters
 * override declarations in WelcomeBaseBinding, so callers can set the variables through the base
 * type or through setVariable by id.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.TitledModel;
import app.firmware.link.UpdateFirmwareViewContract;
import app.ui.Button2;
import app.ui.DisplayBindings;
import app.ui.ImageValue;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.ui.ViewState;
import com.cymetor.corentium.android.binding.ActionButtonBindings;
import com.cymetor.corentium.android.ui.separator.LabelSeparatorBindings;
import com.cymetor.corentium.android.ui.separator.LabelSeparatorView;
import com.cymetor.corentium.android.ui.welcome.WelcomeState;
import com.cymetor.pro.android.R;
import com.google.android.material.button.MaterialButton;

public class WelcomeBinding extends WelcomeBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // logo and warningMessageContainer are found by id into slots 6 and 7. They are passed to
        // the base class, but here they never have their tags cleared or values bound.
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.warningMessageContainer, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public WelcomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an 8-slot array: slot 0 is the root ConstraintLayout, slots 1 to 5
        // are the bound views and slots 6 and 7 are the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are cast from their slots in the order the base constructor's parameters list
        // them, not in slot order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (MaterialButton) bindings[1]
            , (ImageView) bindings[6]
            , (LabelSeparatorView) bindings[2]
            , (MaterialButton) bindings[3]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[7]
            );
        this.icon.setTag(null);
        this.primaryButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.separator.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first pass binds every view before either
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4; that bit alone passes the 0x7 test, so the
                // next pass still rebinds everything.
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

    // variable ids: 2 = displayModel, 5 = welcomeState
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 expects a LifecycleOwnerWrapper and id 5 a WelcomeState; a value of the wrong type
        // fails the cast with ClassCastException. An unknown id returns false and changes nothing.
        boolean variableSet = true;
            if (2 == variableId) {
                setDisplayModel((LifecycleOwnerWrapper) variable);
            }
            else if (5 == variableId) {
                setWelcomeState((WelcomeState) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the wrapper, marks bit 0x1 under the lock and notifies id 2 before asking for a
     * rebind. Every binder call in executeBindings receives this wrapper.
     */
    @Override
    public void setDisplayModel(@Nullable LifecycleOwnerWrapper DisplayModel) {
        this.mDisplayModel = DisplayModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2, so the next pass re-reads the contract and all five of its values.
     */
    @Override
    public void setWelcomeState(@Nullable WelcomeState WelcomeState) {
        this.mWelcomeState = WelcomeState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Returns false because the local field count is 0 and no observable fields are tracked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under one lock, so a setter that runs during the pass sets
            // its bit again and schedules another rebind.
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper displayModel = mDisplayModel;
        WelcomeState welcomeState = mWelcomeState;
        UpdateFirmwareViewContract welcomeStateContract = null;
        Label welcomeStateContract_resources = null;
        ViewState welcomeStateContract_analytics = null;
        ImageValue welcomeStateScreenIcon = null;
        ViewState welcomeStateContract_logger = null;
        TitledModel welcomeStateContract_screen = null;

        // Example: setWelcomeState leaves 0x2, and a following setDisplayModel makes it 0x3.
        // Because 0x3 & 0x7 is nonzero, a single pass re-reads the contract and rebinds all five
        // views.
        if ((dirtyFlags & 0x7L) != 0) {
                if (welcomeState != null) {
                    // read welcomeState.contract
                    welcomeStateContract = welcomeState.getContract();
                }


                // There are two null guards: with no welcomeState the contract stays null, and
                // with no contract all five values stay null and the binders receive nulls.
                if (welcomeStateContract != null) {
                    // read welcomeState.contract.analytics
                    welcomeStateContract_analytics = welcomeStateContract.getAnalytics();
                    // read welcomeState.contract.resources
                    welcomeStateContract_resources = welcomeStateContract.getResources();
                    // read welcomeState.contract.connectionState
                    welcomeStateScreenIcon = welcomeStateContract.getConnectionState();
                    // read welcomeState.contract.logger
                    welcomeStateContract_logger = welcomeStateContract.getLogger();
                    // read welcomeState.contract.screen
                    welcomeStateContract_screen = welcomeStateContract.getScreen();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The contract's connectionState value feeds the icon image, and the last two
                // arguments are null.
                Button2.bindImage(this.icon, welcomeStateScreenIcon
                    , displayModel
                    , null, null);
                // The analytics value drives the primary button and the logger value the secondary
                // button; screen goes to the separator and resources to the title text, each with
                // displayModel.
                ActionButtonBindings.bindButton(this.primaryButton, welcomeStateContract_analytics, displayModel);
                LabelSeparatorBindings.bindLabelSeparator(this.separator, welcomeStateContract_screen, displayModel);
                ActionButtonBindings.bindButton(this.secondaryButton, welcomeStateContract_logger, displayModel);
                DisplayBindings.bindText(this.titleText, welcomeStateContract_resources, displayModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): displayModel
        flag 1 (0x2L): welcomeState
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
