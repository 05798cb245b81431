/*
 * Declares the base binding for a device screen with two nullable variables, a lifecycle-owner
 * wrapper and a DeviceViewModel. Each has an abstract setter and a protected @Bindable field for
 * the subclass to fill.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.ui.device.DeviceViewModel;

import app.ui.LifecycleOwnerWrapper;

public abstract class DeviceBinding extends ViewDataBinding {

    /**
     * Passes the local field count to ViewDataBinding, which sizes its observer slots from it.
     */
    protected DeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setState(@Nullable app.ui.LifecycleOwnerWrapper state);

    public abstract void setDeviceViewModel(@Nullable com.cymetor.corentium.android.ui.device.DeviceViewModel deviceViewModel);

    @Bindable
    protected LifecycleOwnerWrapper mState;
    @Bindable
    protected DeviceViewModel mDeviceViewModel;
}
