/*
 * Declares the base binding for a card layout with a card view, a RecyclerView and a title. It
 * also declares two nullable variables, a lifecycle-owner wrapper and a DataPointSection, each
 * with an abstract setter.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dataset.summary.DataPointSection;
import app.ui.LifecycleOwnerWrapper;

public abstract class DeviceCardBinding extends ViewDataBinding {

    public final CardView cardView;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    /**
     * Stores the three view references in final fields, so a binding instance stays tied to the
     * one layout it was created for.
     */
    protected DeviceCardBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, RecyclerView recyclerView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    public abstract void setState(@Nullable app.ui.LifecycleOwnerWrapper state);

    public abstract void setSensorModel(@Nullable app.dataset.summary.DataPointSection sensorModel);

    @Bindable
    protected LifecycleOwnerWrapper mState;
    @Bindable
    protected DataPointSection mSensorModel;
}
