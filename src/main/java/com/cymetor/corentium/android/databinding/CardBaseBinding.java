/*
 * Abstract view-binding base for a card layout. A subclass passes in its inflated views, and the
 * constructor forwards the binding component, root view and observable-field count to
 * ViewDataBinding and exposes the card container.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned; callers reach the card container through
     * it.
     */
    public final CardView card;

    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView clickView
        , ImageView errorIcon
        , CardView card
        , ImageView deviceIcon
        , ConstraintLayout details
        , TextView timeStamp
        , TextView detailsTitle
        , TextView errorMessage
        , ImageView primaryIcon
        , ImageView secondaryIcon
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }
}
