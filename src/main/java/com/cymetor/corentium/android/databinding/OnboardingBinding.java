/*
 * Declares the base binding for an onboarding screen. It exposes public final references to the
 * icon, logo, title, list, close button, the two permission views, the loading view, the video
 * view and the floating error. It also declares three nullable variables, a lifecycle-owner
 * wrapper, a permission view model and a devices view model, each with an abstract setter.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cymetor.corentium.android.ui.devices.DevicesLoadingView;
import com.cymetor.corentium.android.ui.devices.DevicesViewModel;
import com.cymetor.corentium.android.ui.devices.OnboardingVideoView;
import com.cymetor.corentium.android.ui.floatingError.FloatingError;
import com.cymetor.corentium.android.ui.permissions.PermissionView;
import com.cymetor.corentium.android.ui.permissions.PermissionViewModel;

import app.ui.LifecycleOwnerWrapper;

public abstract class OnboardingBinding extends ViewDataBinding {

    public final ImageView icon;
    public final PermissionView permissionView;
    public final TextView title;
    public final RecyclerView recyclerView;
    public final ImageButton closeButton;
    public final DevicesLoadingView devicesLoadingView;
    public final PermissionView secondPermissionView;
    public final OnboardingVideoView onboardingVideoView;
    public final ImageView logoImage;
    public final FloatingError floatingError;

    /**
     * Forwards the observable slot count to ViewDataBinding and stores the view references in
     * final fields, so they stay fixed for the life of the binding.
     */
    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, PermissionView permissionView, TextView title, RecyclerView recyclerView, ConstraintLayout rootRef, ImageButton closeButton, LottieAnimationView lottieAnimationView, DevicesLoadingView devicesLoadingView, PermissionView secondPermissionView, OnboardingVideoView onboardingVideoView, SwipeRefreshLayout swipeRefresh, ImageView logoImage, FloatingError floatingError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.permissionView = permissionView;
        this.title = title;
        this.recyclerView = recyclerView;
        this.closeButton = closeButton;
        this.devicesLoadingView = devicesLoadingView;
        this.secondPermissionView = secondPermissionView;
        this.onboardingVideoView = onboardingVideoView;
        this.logoImage = logoImage;
        this.floatingError = floatingError;
    }

    /**
     * The setters are abstract, so the concrete binding decides how each value is stored and when
     * the layout rebinds.
     */
    public abstract void setState(@Nullable app.ui.LifecycleOwnerWrapper state);

    public abstract void setPermissionViewModel(@Nullable com.cymetor.corentium.android.ui.permissions.PermissionViewModel permissionViewModel);

    public abstract void setDevicesViewModel(@Nullable com.cymetor.corentium.android.ui.devices.DevicesViewModel devicesViewModel);

    @Bindable
    protected LifecycleOwnerWrapper uiState;
    @Bindable
    protected PermissionViewModel permissionViewModel;
    @Bindable
    protected DevicesViewModel devicesViewModel;
}
