/*
 * Abstract base that holds a sync dataset and a display model as @Bindable variables and declares
 * abstract setters for both. Code can then drive a concrete sync-dataset binding through this type
 * alone.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.syncdatasets.SyncDataset;

public abstract class SyncDatasetsBaseBinding extends ViewDataBinding {
    @Bindable
    protected SyncDataset syncDataset;

    @Bindable
    protected LifecycleOwnerWrapper displayModel;

    protected SyncDatasetsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the dataset, set its dirty bit and request a rebind.
     */
    public abstract void setSyncDataset(SyncDataset syncDataset);

    public abstract void setDisplayModel(LifecycleOwnerWrapper displayModel);

}
