/*
 * Abstract base for a data-item binding. It holds a message item and a LifecycleOwnerWrapper as
 * @Bindable variables and exposes three text views and a status icon as public final fields, so
 * subclasses and callers can reach those views directly.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.message.item.MessageItem;
import app.ui.LifecycleOwnerWrapper;

public abstract class DataItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected MessageItem mViewModel;

    @Bindable
    protected LifecycleOwnerWrapper mState;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final ImageView statusIcon;

    /**
     * A subclass passes the views in after casting them from its mapBindings array; each field is
     * final and is set only here.
     */
    protected DataItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout dataItemRoot, TextView firstText, TextView secondText, TextView thirdText,
            ImageView statusIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.statusIcon = statusIcon;
    }

}
