/*
 * Abstract binding base for a messages screen. It holds the header, action button, message list
 * and title views passed in by a subclass, plus two @Bindable slots that the subclass's setters
 * fill before binding.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetor.corentium.android.ui.header.HeaderView;
import com.cymetor.corentium.android.ui.messages.MessagesViewModel;
import com.google.android.material.button.MaterialButton;

import app.ui.LifecycleOwnerWrapper;

public abstract class MessagesBaseBinding extends ViewDataBinding {
    public final HeaderView header;
    public final MaterialButton button;
    public final RecyclerView list;
    public final TextView title;
    @Bindable
    protected MessagesViewModel messagesViewModel;
    @Bindable
    protected LifecycleOwnerWrapper viewModel;

    protected MessagesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderView header
        , MaterialButton button
        , WebView messageWebView
        , RecyclerView list
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.button = button;
        this.list = list;
        this.title = title;
    }
    /**
     * Each implementation stores its argument into the matching slot, marks a dirty bit and
     * requests a rebind.
     */
    public abstract void setMessages(MessagesViewModel messagesViewModel);
    public abstract void setViewModel(LifecycleOwnerWrapper viewModel);
}
