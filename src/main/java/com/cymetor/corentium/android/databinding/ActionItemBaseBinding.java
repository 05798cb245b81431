/*
 * Abstract base that holds the two @Bindable variables, an action item and a display model, which
 * the concrete action-button binding writes in its setters and reads in executeBindings.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.navigation.items.SelectableItem;
import app.ui.LifecycleOwnerWrapper;

public abstract class ActionItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected SelectableItem actionItem;

    @Bindable
    protected LifecycleOwnerWrapper displayModel;

    protected ActionItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
