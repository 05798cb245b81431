/*
 * Declares the view references and two bindable variables of a device information screen; a
 * subclass does the binding through setState and setDeviceInfosViewModel.
 */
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

public abstract class DeviceInfosBinding extends ViewDataBinding {
    /**
     * Fixed at construction. header is a HeaderView, dataSection a TextView, and each item a
     * TextInputLayout.
     */
    @NonNull
    public final TextInputLayout clockItem;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final TextInputLayout firmwareItem;
    @NonNull
    public final TextInputLayout lastCalibrationItem;
    @NonNull
    public final TextView dataSection;
    @NonNull
    public final TextInputLayout calibrationItem;
    @NonNull
    public final TextInputLayout dateAddedItem;
    @NonNull
    public final TextInputLayout statusItem;
    /**
     * Bindable inputs that the concrete subclass stores in its setters and reads when it binds.
     */
    @Bindable
    protected DeviceInfosViewModel mDeviceInfosViewModel;
    @Bindable
    protected LifecycleOwnerWrapper mState;

    /**
     * The argument order must match the subclass's super call. Six TextInputLayout and six
     * TextInputEditText parameters share types, so a swap would compile but put the wrong view
     * behind a field.
     */
    protected DeviceInfosBinding(final Object o, final View view, final int n, final TextInputLayout calibrationItem, final TextInputEditText textInputEditText, final TextInputLayout dateAddedItem, final TextInputEditText textInputEditText2, final CardView cardView, final TextInputLayout statusItem, final TextInputEditText textInputEditText3, final TextInputLayout clockItem, final TextInputEditText textInputEditText4, final TextInputLayout firmwareItem, final TextInputEditText textInputEditText5, final HeaderView header, final TextInputLayout lastCalibrationItem, final TextInputEditText textInputEditText6, final ScrollView scrollView, final TextView dataSection) {
        super(o, view, n);
        this.calibrationItem = calibrationItem;
        this.dateAddedItem = dateAddedItem;
        this.statusItem = statusItem;
        this.clockItem = clockItem;
        this.firmwareItem = firmwareItem;
        this.header = header;
        this.lastCalibrationItem = lastCalibrationItem;
        this.dataSection = dataSection;
    }

    /**
     * setState takes the lifecycle owner wrapper and setDeviceInfosViewModel the screen's view
     * model; both are nullable.
     */
    public abstract void setState(@Nullable final LifecycleOwnerWrapper p0);

    public abstract void setDeviceInfosViewModel(@Nullable final DeviceInfosViewModel p0);
}
