/*
 * Binds the report preview screen. executeBindings gets the presenter from previewState, reads
 * five items from it, and passes each one with the view model to the header, loading, PDF and
 * action-button bind helpers. The root layout and the loading view are held only in this class.
 * Each setter marks one dirty bit, and any bit rebinds all five views.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.CardContent;
import app.dialog.LinkedItem;
import app.dialog.MeasurementItem;
import report.preview.navigation.ReportPreviewRouter;
import b.d.d.g.y.a_2;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.binding.ActionButtonBindings;
import com.cymetor.corentium.android.ui.header.HeaderBindings;
import com.cymetor.corentium.android.ui.loading.LoadingViewBindings;
import com.cymetor.corentium.android.ui.reportPreview.PdfViewBindings;
import com.cymetor.corentium.android.ui.reportPreview.ReportPreviewViewModel2;
import com.cymetor.pro.android.R;

public class ReportPreviewBindingImpl extends ReportPreviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the fragment container is found by id, at slot 6; the other six slots come from
        // layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.cymetor.corentium.android.ui.loading.LoadingView loadingView;

    public ReportPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, header 1, PDF view 2, secondary button 3, primary button 4, loading
        // view 5 and fragment container 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReportPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (com.cymetor.corentium.android.ui.header.HeaderView) bindings[1]
            , (com.cymetor.corentium.android.ui.reportPreview.PdfView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        // Clears the tags used to locate each view; the fragment container, found by id, is left
        // as it is.
        this.primaryButton.setTag(null);
        this.headerView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingView = (com.cymetor.corentium.android.ui.loading.LoadingView) bindings[5];
        this.loadingView.setTag(null);
        this.pdfView.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit, so the first pass binds every view.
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
        // Id 2 selects the view model and id 5 the preview state; other ids return false, and a
        // wrong-typed value for a known id fails at the cast.
        if (2 == variableId) {
            setViewModel((LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setPreviewState((ReportPreviewViewModel2) variable);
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
        // Uses the same id as setVariable, so property listeners see the change under the expected
        // id.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPreviewState(@Nullable ReportPreviewViewModel2 PreviewState) {
        this.previewState = PreviewState;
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
            // Snapshot and reset happen under one lock: a setter that runs mid-pass leaves a fresh
            // bit and causes a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper viewModel = this.viewModel;
        ReportPreviewViewModel2 previewState = this.previewState;
        a_2 primaryButtonItem = null;
        LinkedItem pdfItem = null;
        MeasurementItem loadingItem = null;
        CardContent headerItem = null;
        a_2 secondaryButtonItem = null;

        // One branch for all bits: setPreviewState alone gives 0x2, and 0x2 & 0x7 is nonzero, so
        // all five items are re-read.
        if ((dirtyFlags & 0x7L) != 0) {
                ReportPreviewRouter previewStateValue = null;

                // A null previewState or presenter leaves all five items null, and each view is
                // then bound with null.
                if (previewState != null) {
                    previewStateValue = previewState.getPresenter();
                }

                if (previewStateValue != null) {
                    // Items pair with views by position: getDataStore feeds the primary button,
                    // getTokenStore the PDF view, getPreviewState the loading view, getScreenModel
                    // the header and getCache the secondary button.
                    primaryButtonItem = previewStateValue.getDataStore();
                    pdfItem = previewStateValue.getTokenStore();
                    loadingItem = previewStateValue.getPreviewState();
                    headerItem = previewStateValue.getScreenModel();
                    secondaryButtonItem = previewStateValue.getCache();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            ActionButtonBindings.bindButton(this.primaryButton, primaryButtonItem, viewModel);
            HeaderBindings.bindHeader(this.headerView, headerItem, viewModel);
            LoadingViewBindings.bindLoadingView(this.loadingView, loadingItem, viewModel);
            PdfViewBindings.bindPdfView(this.pdfView, pdfItem, viewModel);
            ActionButtonBindings.bindButton(this.secondaryButton, secondaryButtonItem, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): previewState
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
