/*
 * Binds a date-section row layout to a MessageItem and a LifecycleOwnerWrapper. Each setter stores
 * its value, sets a dirty bit and requests a rebind. executeBindings later snapshots and clears
 * those bits under the instance lock, reads title, subtitle, description and badge from the item,
 * and pushes them through DisplayBindings, Button2 and TextInputBindings2. Any set bit rebinds
 * every view, so the setters may be called in any order and several changes fold into one pass.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.message.item.MessageItem;
import app.ui.Button2;
import app.ui.DisplayBindings;
import app.ui.ImageValue;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.ui.TextInputBindings2;
import com.cymetor.pro.android.R;

public class DateSectionBinding extends DataItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 6 is found by id rather than by a binding tag. It reaches the base class as the
        // LinearLayout and never gets a bound value here.
        sViewsWithIds.put(R.id.date_section, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public DateSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: slots 0 to 5 come from the layout's tagged views and
        // slot 6 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DateSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first executeBindings pass binds every
        // view even if no variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are replaced; this loses nothing
                // because 0x4 alone passes the 0x7 test and rebinds all views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 2 = state, 5 = viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 expects a LifecycleOwnerWrapper and id 5 a MessageItem; a value of another type
        // fails the cast. Any other id changes nothing and returns false.
        boolean variableSet = true;
            if (2 == variableId) {
                setState((LifecycleOwnerWrapper) variable);
            }
            else if (5 == variableId) {
                setViewModel((MessageItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setState(@Nullable LifecycleOwnerWrapper State) {
        this.mState = State;
        synchronized(this) {
            // Sets bit 0x1 under the same lock executeBindings uses, so a pass running on another
            // thread either sees this bit or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable MessageItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so no observable fields are registered
        // and there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock means a setter that runs during this pass sets its bit
            // again and triggers another rebind, so the change is not lost.
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper state = mState;
        MessageItem viewModel = mViewModel;
        Label viewModelTitle = null;
        Label viewModelDescription = null;
        Label viewModelSubtitle = null;
        ImageValue viewModelBadge = null;

        // All three bits are inside 0x7. Example: setViewModel alone leaves flags at 0x2, and 0x2
        // & 0x7 = 0x2, so all four values are read again and all five binders run.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null item the four values stay null, and the binders below still run with
                // those nulls.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.badge
                    viewModelBadge = viewModel.getBadge();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The container gets the whole item, while each text view gets one label: subtitle
                // goes to firstText, description to secondText and title to thirdText.
                TextInputBindings2.bindItem(this.mboundView1, viewModel, state);
                DisplayBindings.bindText(this.firstText, viewModelSubtitle, state);
                DisplayBindings.bindText(this.secondText, viewModelDescription, state);
                DisplayBindings.bindText(this.thirdText, viewModelTitle, state);
                // The badge image is bound with the state, and the last two arguments are passed
                // as null.
                Button2.bindImage(this.statusIcon, viewModelBadge
                    , state
                    , null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
