/*
 * Binds an alert banner item from a ScreenState and a LifecycleOwnerWrapper, both stored in fields
 * of ListItemBindingBase. Each setter records one dirty bit under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits in one step and uses them to pick what
 * to refresh. The message type drives the background and container styles. The actions, header and
 * footer are bound to the button and the two text views together with the presenter.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.dialog.MetaDialogBindings;
import com.cymetor.pro.android.R;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.common.ui.binding.TextBinderKt;
import app.ui.ViewState;
import app.state.ScreenState;

import java.util.List;

public class AlertBannerBinding extends ListItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only alert_image is found by ID, in slot 6. With the bound slots 1 to 5 and the root at
        // slot 0, that makes the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.alert_image, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bits are 0x1 for the alert model, 0x2 for the presenter and 0x4 for a full refresh. Starting
     * at -1L sets every bit, so hasPendingBindings is already true before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AlertBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlertBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that were used to locate the bound views once they are mapped.
        this.alertBackground.setTag(null);
        this.alertButton.setTag(null);
        this.alertContainer.setTag(null);
        this.title.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // The full-refresh bit makes the first executeBindings bind every view, even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Any id other than 3 or 2 returns false, so the caller can tell the variable does not
        // belong to this layout.
        if (3 == variableId) {
            setAlertModel((ScreenState) variable);
        }
        else if (2 == variableId) {
            setPresenter((LifecycleOwnerWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlertModel(ScreenState AlertModel) {
        this.item = AlertModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(LifecycleOwnerWrapper Presenter) {
        this.state = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed in one locked step. A setter that runs during the
            // pass then sets a fresh bit that triggers the next pass, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // alertModel
        ScreenState alertModel = item;
        // presenterGetValue
        LifecycleOwnerWrapper presenterGetValue = state;
        ScreenState.MessageType alertModelMessageType = null;
        Label titleValue = null;
        Label subtitleValue = null;
        List<ViewState> alertModelActions = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a presenter-only change leaves flags at 0x2. Since 0x2 & 0x5 is 0, the
            // message type is not read and the style calls below are skipped. Since 0x2 & 0x7 is
            // 2, the actions and texts still rebind with the new presenter.
            if ((dirtyFlags & 0x5L) != 0 && alertModel != null) {
                alertModelMessageType = alertModel.getMessageType();
            }
            // A null model leaves actions, header and footer null, and those nulls are passed on
            // to the binders below.
            if (alertModel != null) {
                alertModelActions = alertModel.getActions();
                subtitleValue = alertModel.getFooter();
                titleValue = alertModel.getHeader();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            MetaDialogBindings.bindAlertBackgroundStyle(this.alertBackground, alertModelMessageType);
            MetaDialogBindings.bindContainerStyle(this.alertContainer, alertModelMessageType);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            MetaDialogBindings.bindActions(this.alertButton, alertModelActions, presenterGetValue);
            TextBinderKt.bind(this.title, titleValue, presenterGetValue);
            TextBinderKt.bind(this.subtitle, subtitleValue, presenterGetValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
