/*
 * Shows the state of a sync dataset through a LoadingView. Each setter writes its base-class
 * field, sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits
 * under the lock, reads the dataset's state holder as a MeasurementItem and passes it, with the
 * display model, to LoadingViewBindings.bindLoadingView. Ids 2 and 5 reach the setters through
 * setVariable, and the constructor's invalidateAll forces the first bind.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.MeasurementItem;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.loading.LoadingView;
import com.cymetor.corentium.android.ui.loading.LoadingViewBindings;
import com.cymetor.corentium.android.ui.syncdatasets.SyncDataset;

public class SyncDatasetsLoadingBinding extends SyncDatasetsBaseBinding { 
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LoadingView loadingView;

    /**
     * 0x1 is the display model, 0x2 is the dataset and 0x4 is invalidateAll; the -1 is overwritten
     * in the constructor.
     */
    private long mDirtyFlags = -1;

    public SyncDatasetsLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped: the LoadingView at index 0, which is also the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void setDisplayModel(LifecycleOwnerWrapper displayModel) {
        this.displayModel = displayModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSyncDataset(SyncDataset syncDataset) {
        this.syncDataset = syncDataset;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        // Property id 5 is the value that setVariable maps back to setSyncDataset.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock keeps a change made during binding from being
            // wiped before it is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper displayModel = this.displayModel;
        MeasurementItem measurement = null;
        SyncDataset syncDataset = this.syncDataset;

        if ((dirtyFlags & 0x7L) != 0) {
            // The state holder is typed as MeasurementItem; a null dataset yields null, which is
            // still bound. Example: dirtyFlags 0x2 gives 0x2 & 0x7 = 2, so both blocks run.
            measurement = syncDataset != null ? syncDataset.getStateHolder() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            LoadingViewBindings.bindLoadingView(this.loadingView, measurement, displayModel);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // A lone 0x4 still satisfies the 0x7 test in executeBindings, so every view input
                // is rebound.
                mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 2 :
                setDisplayModel((LifecycleOwnerWrapper) variable);
                return true;
            case 5 :
                setSyncDataset((SyncDataset) variable);
                return true;
        }
        return false;
    }

    private SyncDatasetsLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.loadingView = (LoadingView) bindings[0];
        // Clears the tag that mapBindings used, once the view is held in a field.
        this.loadingView.setTag(null);
        super.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
