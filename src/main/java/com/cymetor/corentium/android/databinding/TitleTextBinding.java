/*
 * Binds a title into the info TextView it inherits from DeviceInfoBinding. The setters reuse the
 * inherited viewModel and deviceInfo fields for the display model and the titled item, set a dirty
 * bit and request a rebind. executeBindings takes and clears the bits under the lock, reads the
 * item's title Label and calls DisplayBindings.bindLabel with it and the display model.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.TitledItem;
import app.ui.DisplayBindings;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;

public class TitleTextBinding extends DeviceInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * 0x1 is the display model, 0x2 is the title source and 0x4 is invalidateAll; the constructor
     * replaces the -1 by calling invalidateAll.
     */
    private long mDirtyFlags = -1;

    public TitleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is mapped: the TextView at index 0, which is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public void setDisplayModel(LifecycleOwnerWrapper displayModel) {
        // The display model is kept in the inherited viewModel field, which executeBindings reads
        // back.
        this.viewModel = displayModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setTitleSource(TitledItem titleSource) {
        // The titled item is kept in the inherited deviceInfo field, which executeBindings reads
        // back as a TitledItem.
        this.deviceInfo = titleSource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper displayModel = viewModel;
        Label title = null;
        TitledItem titleSource = deviceInfo;

        if ((dirtyFlags & 0x7L) != 0) {
            // A missing title source leaves title null, and bindLabel still receives it. Example:
            // after setDisplayModel alone, 0x1 & 0x7 = 1, so both blocks run.
            title = titleSource != null ? titleSource.getTitle() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The label and the display model are bound together on every pass, whichever of the
            // two changed.
            DisplayBindings.bindLabel(this.infoText, title, displayModel);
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
                // Setting 0x4 alone is enough, because executeBindings tests the 0x7 mask.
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
                setTitleSource((TitledItem) variable);
                return true;
        }
        return false;
    }

    private TitleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // infoText is set by the super call from bindings[0]; its binding tag is cleared only
        // after that.
        this.infoText.setTag(null);
        super.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
