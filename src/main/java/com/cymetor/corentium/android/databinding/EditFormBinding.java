package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.summary.DatasetSummary;
import app.ui.LifecycleOwnerWrapper;

/**
 * Abstract binding for the edit form. It exposes views and the bindings of included layouts. Its
 * variables are the view model and a DatasetSummary.
 */
public abstract class EditFormBinding extends ViewDataBinding {

    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    public final android.widget.TextView nameLabel;
    public final RoomItemBaseBinding nameField;
    public final ChartCardBinding nameEdit;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView titleView;
    public final com.google.android.material.textfield.TextInputLayout secondLayout;
    public final RoomItemBaseBinding secondField;
    public final ChartCardBinding secondEdit;
    public final MeasurementCardBinding thirdEdit;
    public final android.widget.TextView helperText;
    public final RoomItemBaseBinding thirdField;
    public final ChartCardBinding fourthEdit;
    public final android.widget.TextView hintText;
    public final DeviceCardBinding cardView;
    public final android.widget.ImageView actionIcon;
    public final android.widget.TextView footerText;
    public final android.widget.TextView errorText;
    public final RoomItemBaseBinding fourthField;
    public final ChartCardBinding fifthEdit;
    /**
     * These bindable fields are read by the concrete subclass. Because they are protected, only
     * subclasses and classes in this package can write them.
     */
    @Bindable
    protected LifecycleOwnerWrapper mViewModel;
    @Bindable
    protected DatasetSummary mFormState;

    protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputLayout nameLayout
        , com.google.android.material.textfield.TextInputEditText nameEdit
        , android.widget.TextView nameLabel
        , RoomItemBaseBinding addDeviceRow
        , ChartCardBinding addDevice
        , android.widget.ImageView iconView
        , android.widget.TextView titleView
        , com.google.android.material.textfield.TextInputLayout secondLayout
        , com.google.android.material.textfield.TextInputEditText firstEdit
        , RoomItemBaseBinding removeDeviceRow
        , ChartCardBinding removeDevice
        , MeasurementCardBinding lastEdit
        , android.widget.TextView helperText
        , RoomItemBaseBinding secondaryActionRow
        , ChartCardBinding secondaryAction
        , android.view.View separator
        , androidx.cardview.widget.CardView cardView
        , android.widget.TextView hintText
        , DeviceCardBinding deviceCard
        , android.widget.ImageView actionIcon
        , android.widget.TextView footerText
        , android.widget.TextView errorText
        , RoomItemBaseBinding mainActionRow
        , ChartCardBinding mainAction
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameLayout = nameLayout;
        this.nameLabel = nameLabel;
        // Each field takes the parameter of its own type: the RoomItemBaseBinding goes to
        // nameField and the ChartCardBinding goes to nameEdit. secondField, thirdField
        // and fourthField follow the same pattern.
        this.nameField = addDeviceRow;
        this.nameEdit = addDevice;
        this.iconView = iconView;
        this.titleView = titleView;
        this.secondLayout = secondLayout;
        this.secondField = removeDeviceRow;
        this.secondEdit = removeDevice;
        this.thirdEdit = lastEdit;
        this.helperText = helperText;
        this.thirdField = secondaryActionRow;
        this.fourthEdit = secondaryAction;
        this.hintText = hintText;
        // cardView holds the DeviceCardBinding parameter, not the CardView parameter.
        this.cardView = deviceCard;
        this.actionIcon = actionIcon;
        this.footerText = footerText;
        this.errorText = errorText;
        this.fourthField = mainActionRow;
        this.fifthEdit = mainAction;
    }

    public abstract void setViewModel(LifecycleOwnerWrapper viewModel);
    public abstract void setSettings(DatasetSummary formState);

    public LifecycleOwnerWrapper getViewModel() { return mViewModel; }

    public DatasetSummary getSettings() { return mFormState; }

}
