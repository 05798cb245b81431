/*
 * Binds a messages view model and a lifecycle wrapper to a header, an action button, a title and a
 * RecyclerView. The model's repository feeds the header, button and title, while its messages
 * LiveData, observed through local field 0, feeds the list. Setters and the LiveData observer each
 * set one dirty bit. executeBindings snapshots and clears the bits and runs only the groups whose
 * mask matches, so a new message list rebinds just the RecyclerView.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetor.corentium.android.binding.ActionButtonBindings;
import com.cymetor.corentium.android.binding.list.ListBindings;
import com.cymetor.corentium.android.ui.header.HeaderBindings;
import com.cymetor.corentium.android.ui.header.HeaderView;
import com.cymetor.corentium.android.ui.messages.MessagesViewModel;
import com.cymetor.pro.android.R;
import com.google.android.material.button.MaterialButton;

import app.dialog.CardContent;
import app.screen.ScreenPresenter;
import app.ui.DisplayBindings;
import app.ui.Item;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.ui.ViewState;

import java.util.List;

public class MessagesBinding extends MessagesBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The web view has no binding expression, so it is found by id into slot 5.
        sViewsWithIds.put(R.id.messageWebView, 5);
    }
    private final ConstraintLayout rootLayout;

    public MessagesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, slot 0, for the messages LiveData.
        super(bindingComponent, root, 1
            , (HeaderView) bindings[1]
            , (MaterialButton) bindings[4]
            , (WebView) bindings[5]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.header.setTag(null);
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.list.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit and appears in both masks, 0xd and 0xe, so every
                // view is rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 routes to setViewModel and 5 to setMessages; unknown ids return false.
        if (2 == variableId) {
            setViewModel((LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setMessages((MessagesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LifecycleOwnerWrapper viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is only in the 0xe mask, so a new wrapper rebinds the header, button and title
            // but not the list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setMessages(MessagesViewModel messages) {
        this.messagesViewModel = messages;
        synchronized(this) {
            // 0x4 is in both masks, so a new messages model rebinds everything and re-registers
            // its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessagesList((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessagesList(LiveData<List<Item>> MessagesList, int fieldId) {
        // Field id 0 is how the LiveData observer reports a new value. Setting 0x1 and returning
        // true requests a rebind of the 0xd group only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper viewModel = this.viewModel;
        List<Item> messagesMessagesValue = null;
        ViewState repositoryAction = null;
        LiveData<List<Item>> messagesViewModelMessages = null;
        CardContent repositoryTracker = null;
        MessagesViewModel messagesViewModel = this.messagesViewModel;
        Label repositoryButtons = null;
        ScreenPresenter repository = null;

        // 0xd is invalidate-all, the messages model or a list change. Example: with flags 0x1, 0x1
        // & 0xd is 1 and 0x1 & 0xe is 0, so only the list is read and rebound.
        if ((dirtyFlags & 0xdL) != 0) {

                if (messagesViewModel != null) {
                    // read messages.messages
                    messagesViewModelMessages = messagesViewModel.getMessages();
                }
                // Called even with null, so observation follows the current model's LiveData and
                // is dropped when there is none.
                updateLiveDataRegistration(0, messagesViewModelMessages);

                if (messagesViewModelMessages != null) {
                    // read messages.messages.value
                    messagesMessagesValue = messagesViewModelMessages.getValue();
                }
        }
        // 0xe is invalidate-all, the messages model or the wrapper. A null model or repository
        // leaves the tracker, action and label null for the binders.
        if ((dirtyFlags & 0xeL) != 0) {

                if (messagesViewModel != null) {
                    // read messages.repository
                    repository = messagesViewModel.getRepository();
                }

                if (repository != null) {
                    // read messages.repository.action
                    repositoryAction = repository.getAction();
                    // read messages.repository.buttons
                    repositoryButtons = repository.getButtons();
                    // read messages.repository.tracker
                    repositoryTracker = repository.getTracker();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            HeaderBindings.bindHeader(this.header, repositoryTracker, viewModel);
            ActionButtonBindings.bind(this.button, repositoryAction, viewModel);
            // The title view is bound with the repository's buttons label.
            DisplayBindings.bind(this.title, repositoryButtons, viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // bindItems receives null when the model, its LiveData or the LiveData's current value
            // is null.
            ListBindings.bindItems(this.list, messagesMessagesValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messages.messages
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): messages
        flag 3 (0x8L): null
    flag mapping end*/
}
