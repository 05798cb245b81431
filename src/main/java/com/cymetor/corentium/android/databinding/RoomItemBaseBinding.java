/*
 * Holds the views and two variables of a room summary item and leaves setPresenter and
 * setRoomModel to a subclass, which stores into mRoomModel and mPresenter. The divider view is
 * accepted by the constructor but not stored, so it cannot be reached through this type.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import app.dataset.summary.MeasurementSummaryRow;

public abstract class RoomItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected MeasurementSummaryRow mRoomModel;
    @Bindable
    protected LifecycleOwnerWrapper mPresenter;
    public final TextView roomName;
    public final androidx.cardview.widget.CardView roomOverview;
    public final ImageView roomIcon;
    public final TextView roomSubtitle;
    public final TextView roomDescription;
    public final TextView roomValue;

    /**
     * Views are stored under matching names but arrive by position. A subclass must pass its
     * mapped slots in exactly this sequence.
     */
    protected RoomItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView roomName
        , androidx.cardview.widget.CardView roomOverview
        , ImageView roomIcon
        , TextView roomSubtitle
        , TextView roomDescription
        , View divider
        , TextView roomValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roomName = roomName;
        this.roomOverview = roomOverview;
        this.roomIcon = roomIcon;
        this.roomSubtitle = roomSubtitle;
        this.roomDescription = roomDescription;
        this.roomValue = roomValue;
    }
    public abstract void setPresenter(LifecycleOwnerWrapper Presenter);

    public abstract void setRoomModel(MeasurementSummaryRow RoomModel);
}
