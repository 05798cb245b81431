/*
 * Binds the email-report form: a header, two switches, email and name inputs, send and cancel
 * buttons, and a loading view. Setting the wrapper (id 2) or the report preview (id 5) marks a
 * dirty bit and requests a rebind. executeBindings then takes the preview's presenter, reads one
 * state object per control from it, and passes each control with its state and the wrapper to a
 * bind helper. If the preview or its presenter is null, every control is bound with null state.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import com.cymetor.pro.android.R;

public class EmailReportBindingImpl extends ReportPreviewBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 12 are id-only views. The two TextInputEditTexts get no state of their own;
        // their enclosing TextInputLayouts are bound instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 9);
        sViewsWithIds.put(R.id.form_container, 10);
        sViewsWithIds.put(R.id.recipient_emails_input_text, 11);
        sViewsWithIds.put(R.id.message_input, 12);
    }
    /**
     * The root layout and the loading view are bound only here, so they are kept private to this
     * class.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final com.cymetor.corentium.android.ui.loading.LoadingView mboundView8;

    public EmailReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 13 slots: 0 to 8 hold the views that carry expressions, and 9 to 12 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private EmailReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the parameter order of ReportPreviewBaseBinding. The two
        // Switches and the two TextInputLayouts share types, so a swap would compile but wire the
        // wrong control.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.Switch) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.cymetor.corentium.android.ui.header.HeaderView) bindings[1]
            , (android.widget.Switch) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.ScrollView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            );
        this.sendButton.setTag(null);
        this.includeSwitch.setTag(null);
        this.header.setTag(null);
        this.anonymousSwitch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (com.cymetor.corentium.android.ui.loading.LoadingView) bindings[8];
        this.mboundView8.setTag(null);
        this.emailLayout.setTag(null);
        this.nameLayout.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough because executeBindings tests the whole 0x7 mask.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 2 and 5 are the same values DatasetBindingImpl uses. Here they select the wrapper
        // and the report preview instead.
        if (2 == variableId) {
            setViewModel((app.ui.LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setReportPreview((com.cymetor.corentium.android.ui.reportPreview.ReportPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.ui.LifecycleOwnerWrapper ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the wrapper as changed. Several calls before the next pass just OR
            // into the same flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setReportPreview(com.cymetor.corentium.android.ui.reportPreview.ReportPreviewViewModel ReportPreview) {
        this.mReportPreview = ReportPreview;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ui.LifecycleOwnerWrapper viewModel = mViewModel;
        com.cymetor.corentium.android.ui.reportPreview.ReportPreviewViewModel reportPreview = mReportPreview;
        app.measurement.start.contract.CheckableItem includeSwitchState = null;
        app.ui.ViewState cancelButtonState = null;
        app.dialog.ToggleItem nameInputState = null;
        app.measurement.start.contract.CheckableItem anonymousSwitchState = null;
        app.ui.ViewState sendButtonState = null;
        app.dialog.MeasurementItem loadingState = null;
        app.dialog.ToggleItem emailInputState = null;
        app.dialog.CardContent headerState = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // The presenter is fetched in two null-guarded steps. A null at either step leaves all
            // eight states null.
            report.preview.navigation.ReportPreviewDependencies state = null;
            if (reportPreview != null) {
                state = reportPreview.getPresenter();
            }
            if (state != null) {
                // Each result is matched to a control by type: CheckableItem to the switches,
                // ToggleItem to the text inputs, ViewState to the buttons, MeasurementItem to the
                // loading view, and CardContent to the header.
                includeSwitchState = state.getReportState();
                cancelButtonState = state.getPreferences();
                nameInputState = state.getTokenStore();
                anonymousSwitchState = state.getPreviewState();
                sendButtonState = state.getStorage();
                loadingState = state.getDialogState();
                emailInputState = state.getSessionStore();
                headerState = state.getScreenModel();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.cymetor.corentium.android.binding.ActionButtonBindings.bindButton(this.sendButton, sendButtonState, viewModel);
            com.cymetor.corentium.android.binding.SwitchBindings.bindSwitch(this.includeSwitch, includeSwitchState, viewModel);
            com.cymetor.corentium.android.ui.header.HeaderBindings.bindHeader(this.header, headerState, viewModel);
            com.cymetor.corentium.android.binding.SwitchBindings.bindSwitch(this.anonymousSwitch, anonymousSwitchState, viewModel);
            // The loading view is reached through the private mboundView8 because the base binding
            // does not expose it.
            com.cymetor.corentium.android.ui.loading.LoadingViewBindings.bindLoadingView(this.mboundView8, loadingState, viewModel);
            // The inputs are bound through their TextInputLayouts, not through the inner
            // EditTexts.
            com.cymetor.corentium.android.binding.TextInputBindings.bindTextInput(this.emailLayout, emailInputState, viewModel);
            com.cymetor.corentium.android.binding.TextInputBindings.bindTextInput(this.nameLayout, nameInputState, viewModel);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bindButton(this.cancelButton, cancelButtonState, viewModel);
        }
    }
    // bit 0x1: viewModel, bit 0x2: reportPreview, bit 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
