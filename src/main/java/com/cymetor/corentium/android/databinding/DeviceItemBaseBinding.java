/*
 * Abstract base that holds a device item state and a display model as @Bindable variables, which
 * the concrete device-item binding fills through its setters and reads when it rebinds.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.devices.view.item.DeviceItemState;
import app.ui.LifecycleOwnerWrapper;

public abstract class DeviceItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected DeviceItemState deviceItem;

    @Bindable
    protected LifecycleOwnerWrapper displayModel;

    protected DeviceItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
