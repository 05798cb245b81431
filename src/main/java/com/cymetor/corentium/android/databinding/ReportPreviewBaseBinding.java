/*
 * Abstract binding base for a report-preview form. The constructor forwards the binding component,
 * root and observable count to ViewDataBinding and keeps the send and cancel buttons, the two
 * switches, the header and the name and email input layouts as public fields. A subclass fills the
 * two @Bindable slots through the abstract setters and binds from them.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.ui.header.HeaderView;
import com.cymetor.corentium.android.ui.reportPreview.ReportPreviewViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.LifecycleOwnerWrapper;

public abstract class ReportPreviewBaseBinding extends ViewDataBinding {
    public final MaterialButton sendButton;
    public final Switch includeSwitch;
    public final HeaderView header;
    public final Switch anonymousSwitch;
    public final TextInputLayout emailLayout;
    public final TextInputLayout nameLayout;
    public final MaterialButton cancelButton;
    /**
     * Both slots are protected, so a subclass's setters and binding pass can read and write them
     * directly.
     */
    @Bindable
    protected ReportPreviewViewModel mReportPreview;
    @Bindable
    protected LifecycleOwnerWrapper mViewModel;

    protected ReportPreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton sendButton
        , Switch includeSwitch
        , ConstraintLayout reportPreviewRootLayout
        , HeaderView header
        , Switch anonymousSwitch
        , TextInputLayout emailLayout
        , TextInputEditText emailField
        , TextInputLayout nameLayout
        , TextInputEditText nameField
        , ScrollView body
        , MaterialButton cancelButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sendButton = sendButton;
        this.includeSwitch = includeSwitch;
        this.header = header;
        this.anonymousSwitch = anonymousSwitch;
        this.emailLayout = emailLayout;
        this.nameLayout = nameLayout;
        this.cancelButton = cancelButton;
    }
    /**
     * Declared here so callers can pass the view model and lifecycle wrapper without knowing the
     * concrete binding class.
     */
    public abstract void setReportPreview(ReportPreviewViewModel reportPreviewViewModel);
    public abstract void setViewModel(LifecycleOwnerWrapper viewModel);
}
