/*
 * Declares the views of a chart card (a title card, an icon, a line chart, two text views and an
 * action icon) and the view model and MeasurementGraphSection variables that concrete bindings
 * fill in through the abstract setters.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.summary.MeasurementGraphSection;
import app.ui.LifecycleOwnerWrapper;

public abstract class ChartCardBinding extends ViewDataBinding {

    /**
     * The view references are final and fixed at construction, so a binding never swaps its views
     * later.
     */
    public final androidx.cardview.widget.CardView titleCard;
    public final android.widget.ImageView iconView;
    public final com.github.mikephil.charting.charts.LineChart chart;
    public final android.widget.TextView firstText;
    public final android.widget.TextView secondText;
    public final android.widget.ImageView actionIcon;
    @Bindable
    protected LifecycleOwnerWrapper mViewModel;
    @Bindable
    protected MeasurementGraphSection mDevice;

    protected ChartCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView titleCard
        , android.widget.ImageView iconView
        , com.github.mikephil.charting.charts.LineChart lineChart
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        , android.widget.ImageView actionIcon
        , android.widget.LinearLayout rootView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleCard = titleCard;
        this.iconView = iconView;
        this.chart = lineChart;
        this.firstText = firstText;
        this.secondText = secondText;
        this.actionIcon = actionIcon;
    }

    public abstract void setViewModel(LifecycleOwnerWrapper viewModel);
    public abstract void setDevice(MeasurementGraphSection device);

    /**
     * Returns the section last stored by a subclass's setDevice, or null before any is set; the
     * view model has no matching getter.
     */
    public MeasurementGraphSection getDevice() {
        return mDevice;
    }
}
