/*
 * Holds the six views of the meta dialog layout and its two variables, the ScreenState shown and a
 * LifecycleOwnerWrapper. A subclass implements the setters. getAlertModel reads the field item and
 * getPresenter reads the field state, so both are null until set.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.state.ScreenState;
import app.ui.LifecycleOwnerWrapper;

/**
 * Views and variables of meta_dialog_fragment, in the order AlertBannerBinding passes them.
 */
public abstract class ListItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView alertBackground;
    @NonNull
    public final ImageView alertImage;
    @NonNull
    public final LinearLayout alertButton;
    @NonNull
    public final ConstraintLayout alertContainer;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    @Bindable
    protected ScreenState item;
    @Bindable
    protected LifecycleOwnerWrapper state;

    /**
     * Views are assigned by position, so the two ImageViews, or title and subtitle, would take
     * each other's place if swapped.
     */
    protected ListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView alertBackground, ImageView alertImage, LinearLayout alertButton
        , ConstraintLayout alertContainer, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertBackground = alertBackground;
        this.alertImage = alertImage;
        this.alertButton = alertButton;
        this.alertContainer = alertContainer;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setAlertModel(@Nullable ScreenState alertModel);

    @Nullable
    public ScreenState getAlertModel() {
        return item;
    }

    public abstract void setPresenter(@Nullable LifecycleOwnerWrapper presenter);

    @Nullable
    public LifecycleOwnerWrapper getPresenter() {
        return state;
    }
}
