/*
 * Holds the single FragmentContainerView of a host layout and declares setters for a view model
 * and a DeviceViewModel; subclasses such as DeviceFragmentBinding decide what, if anything, those
 * setters do.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.device.DeviceViewModel;

public abstract class FragmentHostBinding extends ViewDataBinding {

    public final FragmentContainerView container;

    protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(LifecycleOwnerWrapper viewModel);
    public abstract void setDevice(DeviceViewModel device);

}
