/*
 * Binds a layout whose only view is the fragment container held by FragmentHostBinding. Both
 * setters ignore their argument, so executeBindings has nothing to push and only clears the dirty
 * word. The flags still drive hasPendingBindings as in the other bindings: it is true from
 * construction until the first pass.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.device.DeviceViewModel;

public class DeviceFragmentBinding extends FragmentHostBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, and the lookup array has a single slot for the root
        // container.
        sViewsWithIds = null;
    }
    private  long mDirtyFlags = -1L;

    public DeviceFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(LifecycleOwnerWrapper viewModel) {
    }

    @Override
    public void setDevice(DeviceViewModel device) {
    }

    /**
     * Clearing the flags is the whole pass, and no view is touched whatever was set.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
                mDirtyFlags = 0;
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
     * Returns true for ids 2 and 5 even though those setters store nothing; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((LifecycleOwnerWrapper) variable);
        } else if (5 == variableId) {
            setDevice((DeviceViewModel) variable);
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
     * Slot 0, the root view, is the FragmentContainerView handed to the superclass as container.
     */
    private DeviceFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[0]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
