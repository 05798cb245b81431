/*
 * Binds a section row whose only bound view is a description TextView. setViewModel and setItem
 * store into the BaseSectionBinding fields, OR a bit into mDirtyFlags and request a rebind, and
 * executeBindings then passes the SeriesInfo and the view model to DisplayBindings. The layout has
 * two lookup slots, the root ConstraintLayout and the text view, and neither is found by id.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dataset.summary.SeriesInfo;
import app.ui.DisplayBindings;
import app.ui.LifecycleOwnerWrapper;

public class SectionContentBinding extends BaseSectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.TextView descriptionView;
    /**
     * Bits 0x1 and 0x2 record the view model and the item, and 0x4 a full invalidation; starting
     * at -1 leaves a pass pending from creation.
     */
    private  long mDirtyFlags = -1L;

    public SectionContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public void setViewModel(LifecycleOwnerWrapper viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setItem(SeriesInfo item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper viewModel = this.mViewModel;
        SeriesInfo item = this.mItem;
        // Any of the three bits triggers the single binder call, and with a null item
        // DisplayBindings is called with null.
        if ((dirtyFlags & 0x7L) != 0) {
            DisplayBindings.bind(this.descriptionView, item, viewModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 goes to setViewModel and id 5 to setItem, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((LifecycleOwnerWrapper) variable);
        } else if (5 == variableId) {
            setItem((SeriesInfo) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * No views are passed to the superclass; both slots are held here, and their tags are cleared
     * before invalidateAll schedules the first pass.
     */
    private SectionContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[1];
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
