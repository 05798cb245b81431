/*
 * Abstract base that holds a firmware update and a display model as @Bindable variables and
 * declares their setters abstract. Callers can therefore set both through this type without
 * knowing which concrete layout binding they hold.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.updateFirmware.FirmwareUpdate;

public abstract class FirmwareUpdateBaseBinding extends ViewDataBinding {
    @Bindable
    protected FirmwareUpdate firmwareUpdate;

    @Bindable
    protected LifecycleOwnerWrapper displayModel;

    protected FirmwareUpdateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind.
     */
    public abstract void setFirmwareUpdate(FirmwareUpdate firmwareUpdate);

    public abstract void setDisplayModel(LifecycleOwnerWrapper displayModel);

}
