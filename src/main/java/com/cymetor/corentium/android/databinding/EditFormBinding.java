/*
 * Declares the views and nested bindings of an edit form: two text input layouts, six text views,
 * two icons, four pairs of RoomItemBaseBinding and ChartCardBinding rows, a MeasurementCardBinding
 * and a DeviceCardBinding. It also holds the view model and DatasetSummary variables, which a
 * concrete subclass fills in through the abstract setters. The constructor only stores references.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.summary.DatasetSummary;
import app.ui.LifecycleOwnerWrapper;

public abstract class EditFormBinding extends ViewDataBinding {

    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    public final android.widget.TextView nameLabel;
    /**
     * Each RoomItemBaseBinding field takes the constructor argument whose name ends in Row, and
     * each ChartCardBinding field takes the argument without it, so addDevice holds the
     * addDeviceRow argument; mind this crossing when changing the argument order.
     */
    public final RoomItemBaseBinding addDevice;
    public final ChartCardBinding addDeviceRow;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView titleView;
    public final com.google.android.material.textfield.TextInputLayout secondLayout;
    public final RoomItemBaseBinding removeDevice;
    public final ChartCardBinding removeDeviceRow;
    public final MeasurementCardBinding lastEdit;
    public final android.widget.TextView helperText;
    public final RoomItemBaseBinding secondaryAction;
    public final ChartCardBinding secondaryActionRow;
    public final android.widget.TextView hintText;
    /**
     * cardView holds the DeviceCardBinding passed as deviceCard, not the CardView argument of the
     * same name.
     */
    public final DeviceCardBinding cardView;
    public final android.widget.ImageView actionIcon;
    public final android.widget.TextView footerText;
    public final android.widget.TextView errorText;
    public final RoomItemBaseBinding mainAction;
    public final ChartCardBinding mainActionRow;
    @Bindable
    protected LifecycleOwnerWrapper mViewModel;
    /**
     * No getter exposes mFormState, so subclasses read the field directly.
     */
    @Bindable
    protected DatasetSummary mFormState;

    /**
     * Callers must pass the arguments in this exact order; several neighbours share a type, so a
     * swap still compiles and puts the wrong view in a field.
     */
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
        this.addDevice = addDeviceRow;
        this.addDeviceRow = addDevice;
        this.iconView = iconView;
        this.titleView = titleView;
        this.secondLayout = secondLayout;
        this.removeDevice = removeDeviceRow;
        this.removeDeviceRow = removeDevice;
        this.lastEdit = lastEdit;
        this.helperText = helperText;
        this.secondaryAction = secondaryActionRow;
        this.secondaryActionRow = secondaryAction;
        this.hintText = hintText;
        this.cardView = deviceCard;
        this.actionIcon = actionIcon;
        this.footerText = footerText;
        this.errorText = errorText;
        this.mainAction = mainActionRow;
        this.mainActionRow = mainAction;
    }

    public abstract void setViewModel(LifecycleOwnerWrapper viewModel);
    public abstract void setSettings(DatasetSummary formState);

}
