/*
 * Binds a layout without variables or expressions: it finds the root ConstraintLayout, clears that
 * view's tag, tags the root with itself and tracks one dirty flag so the framework knows whether a
 * pass is still pending.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of view_start_measurement_step_one, which has no variables: its views are looked up by id by the code that
 * shows it. Dirty bit 1 comes only from invalidateAll, and a pass clears it.
 */
public class DatasetInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits are set at first; invalidateAll in the constructor replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public DatasetInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is mapped, the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DatasetInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every id is accepted and the value dropped, so setVariable never reports an unknown
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass has nothing to apply and just resets the flag, after which hasPendingBindings is
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
