/*
 * Binds a device item state and a display model to one DeviceListItemView, which is the whole
 * mapped layout. The setters record a dirty bit and request a rebind. executeBindings clears the
 * bits under the lock and hands both values to DeviceListItemBindings.bindDeviceListItem whenever
 * any bit is set. setVariable maps ids 2 and 5 to the setters.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.devices.view.item.DeviceItemState;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.devices.DeviceListItemBindings;
import com.cymetor.corentium.android.ui.devices.DeviceListItemView;

public class DeviceItemBinding2 extends DeviceItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final DeviceListItemView deviceListItem;

    /**
     * Bits: 0x1 is the display model, 0x2 is the device item and 0x4 is invalidateAll; the
     * constructor's invalidateAll call replaces the initial -1.
     */
    private long mDirtyFlags = -1;

    public DeviceItemBinding2(DataBindingComponent bindingComponent, View root) {
        // One slot: index 0 is the DeviceListItemView itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public void setDisplayModel(LifecycleOwnerWrapper displayModel) {
        this.displayModel = displayModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setDeviceItem(DeviceItemState deviceItem) {
        this.deviceItem = deviceItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 5 matches the case in setVariable that calls this setter.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags atomically, so a set that arrives mid-bind triggers its own
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper displayModel = this.displayModel;
        DeviceItemState deviceItem = this.deviceItem;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null device item or display model is passed through unchanged; the call runs for
            // any of the three bits, for example 0x1 & 0x7 = 1.
            DeviceListItemBindings.bindDeviceListItem(this.deviceListItem, deviceItem, displayModel);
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
                // Setting only 0x4 is enough, because executeBindings tests the combined 0x7 mask,
                // not the individual bits.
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
                setDeviceItem((DeviceItemState) variable);
                return true;
        }
        return false;
    }

    private DeviceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.deviceListItem = (DeviceListItemView) bindings[0];
        // Clears the tag that mapBindings relied on, so the view's tag is free once mapping is
        // done.
        this.deviceListItem.setTag(null);
        super.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
