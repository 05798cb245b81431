/*
 * Declares the views and two bindable variables of a device row layout, and leaves the binding
 * work to a subclass through the two abstract setters.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.device.DeviceViewModel;
import com.google.android.material.textview.MaterialTextView;

public abstract class DeviceBinding2 extends ViewDataBinding {
    /**
     * Public final view references, fixed at construction and never reassigned.
     */
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final RecyclerView measurementList;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ConstraintLayout deviceRow;
    @NonNull
    public final MaterialTextView statusText;
    @NonNull
    public final TextView lastSeenText;
    @NonNull
    public final ConstraintLayout actionsLayout;
    @NonNull
    public final ImageButton moreButton;
    /**
     * Bindable inputs that a subclass stores in its setters; protected so its binding pass can
     * read them.
     */
    @Bindable
    protected DeviceViewModel device;
    @Bindable
    protected LifecycleOwnerWrapper dataset;

    /**
     * Several parameters share a type (three ConstraintLayout, two ImageButton, two TextView), so
     * a swapped argument would compile but attach the wrong view; n goes to ViewDataBinding as the
     * observable local field count.
     */
    protected DeviceBinding2(final Object o, final View view, final int n, final ImageButton deleteButton, final RecyclerView measurementList, final TextView nameText, final ConstraintLayout deviceRow, final ConstraintLayout constraintLayout, final MaterialTextView statusText, final TextView lastSeenText, final ConstraintLayout actionsLayout, final ConstraintLayout constraintLayout2, final ImageButton moreButton) {
        super(o, view, n);
        this.deleteButton = deleteButton;
        this.measurementList = measurementList;
        this.nameText = nameText;
        this.deviceRow = deviceRow;
        this.statusText = statusText;
        this.lastSeenText = lastSeenText;
        this.actionsLayout = actionsLayout;
        this.moreButton = moreButton;
    }

    /**
     * Abstract, so callers can set both variables through this type without knowing the concrete
     * binding; both accept null.
     */
    public abstract void setDataset(@Nullable final LifecycleOwnerWrapper p0);

    public abstract void setDevice(@Nullable final DeviceViewModel p0);
}
