/*
 * Binds a DataPointSection's graph label and a lifecycle wrapper to a card's title view; the
 * events RecyclerView is located by id and gets no binding here. Setters record dirty bits under
 * the lock and request a rebind. executeBindings snapshots and clears the bits and calls
 * DisplayBindings whenever any bit in 0x7 is set.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetor.pro.android.R;
import app.dataset.summary.DataPointSection;
import app.ui.DisplayBindings;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;

public class EventsCardBinding extends DeviceCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The events list is looked up by id into slot 2 and is not retagged below.
        sViewsWithIds.put(R.id.events, 2);
    }

    public EventsCardBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the card, 1 the title, 2 the events list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EventsCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.cardView.setTag(null);
        // Tags are cleared after lookup; setRootTag then ties the root view to this binding.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. The all-ones field initializer has already run
                // before this constructor body, so this value is what the first pass sees.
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
        // Id 2 maps to setState and 5 to setSensorModel; other ids return false.
        if (2 == variableId) {
            setState((LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setSensorModel((DataPointSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(LifecycleOwnerWrapper state) {
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSensorModel(DataPointSection sensorModel) {
        this.mSensorModel = sensorModel;
        synchronized(this) {
            // Notifies with id 5, the same id that setVariable accepts for this variable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper state = this.mState;
        DataPointSection sensorModel = this.mSensorModel;
        Label sensorModelGraph = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // With a null sensor model the title is still bound, with a null label, rather
                // than skipped.
                if (sensorModel != null) {
                    // read sensorModel.graph
                    sensorModelGraph = sensorModel.getGraph();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            DisplayBindings.bind(this.titleView, sensorModelGraph, state);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): sensorModel
        flag 2 (0x4L): null
    flag mapping end*/
}
