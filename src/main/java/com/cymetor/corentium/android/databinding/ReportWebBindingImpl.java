/*
 * Binds the header of the report configuration screen. Setting the wrapper (id 2) or the
 * configuration (id 5) marks a dirty bit and requests a rebind. executeBindings then reads the
 * dataset option card content through the configuration's inner view model and passes it, with the
 * wrapper, to HeaderBindings. The web view is only mapped into the bindings array; no state is
 * bound to it here.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import com.cymetor.pro.android.R;

public class ReportWebBindingImpl extends ReportWebBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The web view has only an id, so it lands in slot 2.
        sViewsWithIds.put(R.id.webView, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ReportWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: 0 is the root layout, 1 is the header and 2 is the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReportWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cymetor.corentium.android.ui.header.HeaderView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.header.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone forces the header to be bound on the first pass, even while both
                // variables are null.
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
        if (2 == variableId) {
            setReport((app.ui.LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setReportConfiguration((com.cymetor.corentium.android.ui.reportConfiguration.ReportConfigurationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReport(app.ui.LifecycleOwnerWrapper Report) {
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setReportConfiguration(com.cymetor.corentium.android.ui.reportConfiguration.ReportConfigurationViewModel ReportConfiguration) {
        this.mReportConfiguration = ReportConfiguration;
        // Bit 0x2 marks the configuration as changed; it is ORed in, so earlier pending bits are
        // kept.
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
        app.ui.LifecycleOwnerWrapper report = mReport;
        com.cymetor.corentium.android.ui.reportConfiguration.ReportConfigurationViewModel reportConfiguration = mReportConfiguration;
        app.dialog.CardContent screenModel = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // Two view models are unwrapped: the UI-level configuration holds an inner one
                // returned by getViewModel. A null at either step leaves screenModel null, so the
                // header is bound with null content.
                app.report.configuration.ReportConfigurationViewModel configuration = null;
                if (reportConfiguration != null) {
                    configuration = reportConfiguration.getViewModel();
                }
                if (configuration != null) {
                    screenModel = configuration.getDatasetOption();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The header is rebound whenever any of the three bits is set, because it depends on
            // both variables.
            com.cymetor.corentium.android.ui.header.HeaderBindings.bindHeader(this.header, screenModel, report);
        }
    }
    // bit 0x1: report, bit 0x2: reportConfiguration, bit 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
