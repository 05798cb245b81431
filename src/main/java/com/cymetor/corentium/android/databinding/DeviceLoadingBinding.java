/*
 * Binds a device view model's measurement and a lifecycle wrapper onto a single DeviceLoadingView,
 * which is the layout's root. Each setter stores its value, ORs a dirty bit under the object lock
 * and requests a rebind. executeBindings later snapshots and clears the bits, reads the
 * measurement and hands it with the wrapper to DeviceLoadingBindings. The dirty bits are the only
 * state that the setters and the binding pass share.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.ui.device.DeviceViewModel;
import com.cymetor.corentium.android.ui.loading.DeviceLoadingBindings;
import com.cymetor.corentium.android.ui.loading.DeviceLoadingView;

import app.dialog.MeasurementItem;
import app.ui.LifecycleOwnerWrapper;

public class DeviceLoadingBinding extends DeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final DeviceLoadingView loadingView;

    public DeviceLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // With a size of 1, mapBindings finds the single tagged view, the root itself, and returns
        // it at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DeviceLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.loadingView = (DeviceLoadingView) bindings[0];
        // Clears the tag that mapBindings used to find the view; setRootTag then links the root to
        // this binding.
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. It replaces the all-ones initial value, which has
                // already been assigned before this constructor body runs, so the first pass
                // matches the 0x7 mask.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 goes to setState and id 5 to setDeviceViewModel. Any other id returns false, so the
        // caller knows the variable was not accepted.
        if (2 == variableId) {
            setState((LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setDeviceViewModel((DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(LifecycleOwnerWrapper state) {
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDeviceViewModel(DeviceViewModel deviceViewModel) {
        this.mDeviceViewModel = deviceViewModel;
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
        // Snapshots and clears under the lock, so a setter that runs during the pass marks a bit
        // for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper state = this.mState;
        DeviceViewModel deviceViewModel = this.mDeviceViewModel;
        MeasurementItem deviceViewModelMeasurement = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (deviceViewModel != null) {
                    // read deviceViewModel.measurement
                    deviceViewModelMeasurement = deviceViewModel.getMeasurement();
                }
        }
        // 0x7 covers state, the view model and invalidate-all, so any change rebinds. A null view
        // model passes a null measurement.
        if ((dirtyFlags & 0x7L) != 0) {
            DeviceLoadingBindings.bindDeviceLoading(this.loadingView, deviceViewModelMeasurement, state);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): deviceViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
