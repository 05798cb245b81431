package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.deviceInfos.DeviceInfosViewModel;
import com.cymetor.corentium.android.ui.header.HeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the device info form binding. The constructor receives the mapped views and exposes the
 * input layouts, header and title as fields. The view model and owner wrapper are set through the
 * abstract setters.
 */
public abstract class DeviceInfosBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayout addressLayout;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputLayout serialLayout;
    @NonNull
    public final TextInputLayout locationLayout;
    @Bindable
    protected DeviceInfosViewModel deviceInfo;
    @Bindable
    protected LifecycleOwnerWrapper dataset;

    protected DeviceInfosBinding(final Object o, final View view, final int n, final TextInputLayout nameLayout, final TextInputEditText textInputEditText, final TextInputLayout serialLayout, final TextInputEditText textInputEditText2, final CardView cardView, final TextInputLayout locationLayout, final TextInputEditText textInputEditText3, final TextInputLayout addressLayout, final TextInputEditText textInputEditText4, final TextInputLayout emailLayout, final TextInputEditText textInputEditText5, final HeaderView headerView, final TextInputLayout phoneLayout, final TextInputEditText textInputEditText6, final ScrollView scrollView, final TextView titleText) {
        // n is the number of local observed fields, passed on to ViewDataBinding.
        super(o, view, n);
        this.nameLayout = nameLayout;
        this.serialLayout = serialLayout;
        this.locationLayout = locationLayout;
        this.addressLayout = addressLayout;
        this.emailLayout = emailLayout;
        this.headerView = headerView;
        this.phoneLayout = phoneLayout;
        this.titleText = titleText;
    }

    public abstract void setDataset(@Nullable final LifecycleOwnerWrapper p0);

    public abstract void setDeviceInfo(@Nullable final DeviceInfosViewModel p0);
}
