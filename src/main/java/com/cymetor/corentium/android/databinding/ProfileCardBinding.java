/*
 * Fills a measurement summary card from a MeasurementSummaryRow. The setters OR bits into a dirty
 * word and request a rebind, and executeBindings drains the word and calls DisplayBindings for
 * each of seven text views and Button2 for the icon. Slots 0 to 8 of the ten lookup slots are
 * found by binding tags and slot 9, the separator, by id. Three text views are fields of this
 * class, and the other bound views are inherited fields.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cymetor.pro.android.R;

import app.dataset.summary.MeasurementSummaryRow;
import app.ui.Button2;
import app.ui.DisplayBindings;
import app.ui.ImageValue;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;

/**
 * Binds one room card to a MeasurementSummaryRow; the presenter is passed unchanged to every display
 * binder.
 */
public class ProfileCardBinding extends RoomItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the separator is found by id, and it takes slot 9, the last of the ten slots that
        // mapBindings fills.
        sViewsWithIds.put(R.id.separator, 9);
    }
    private final android.widget.TextView valueView;
    private final android.widget.TextView unitView;
    private final android.widget.TextView labelView;
    /**
     * Bit 0x1 marks the presenter, 0x2 the room model and 0x4 a full invalidation; starting at -1
     * sets every bit, so a first pass is pending.
     */
    private  long dirtyFlags = -1L;

    public ProfileCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPresenter(LifecycleOwnerWrapper presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setRoomModel(MeasurementSummaryRow roomModel) {
        this.mRoomModel = roomModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // This local shadows the field of the same name, so the field is reached here only through
        // this.dirtyFlags.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LifecycleOwnerWrapper presenter = this.mPresenter;
        MeasurementSummaryRow roomModel = this.mRoomModel;
        Label minimumValue = null;
        Label averageValue = null;
        Label maximumRow = null;
        Label minimumRow = null;
        Label title = null;
        Label maximumValue = null;
        ImageValue icon = null;
        Label averageRow = null;
        // The null check shares the condition with the flag test, so a null room model leaves
        // every value null and the views below are still bound with null.
        if ((dirtyFlags & 0x7L) != 0 && roomModel != null) {
            minimumValue = roomModel.getMinimumValue();
            averageValue = roomModel.getAverageValue();
            maximumRow = roomModel.getMaximumRow();
            minimumRow = roomModel.getMinimumRow();
            title = roomModel.getTitle();
            maximumValue = roomModel.getMaximumValue();
            icon = roomModel.getIcon();
            averageRow = roomModel.getAverageRow();
        }

        // Each view takes a specific getter's value, going by the code and not by the names:
        // average value to roomName, maximum value to roomSubtitle, minimum row to valueView,
        // average row to unitView, maximum row to labelView, minimum value to roomValue and title
        // to roomDescription; check this table before moving a value.
        if ((dirtyFlags & 0x7L) != 0) {
            DisplayBindings.bind(this.roomName, averageValue, presenter);
            Button2.bind(this.roomIcon, icon, presenter, null, null);
            DisplayBindings.bind(this.roomSubtitle, maximumValue, presenter);
            DisplayBindings.bind(this.valueView, minimumRow, presenter);
            DisplayBindings.bind(this.unitView, averageRow, presenter);
            DisplayBindings.bind(this.labelView, maximumRow, presenter);
            DisplayBindings.bind(this.roomValue, minimumValue, presenter);
            DisplayBindings.bind(this.roomDescription, title, presenter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 sets the presenter and id 5 the room model, matching the ids each setter passes to
     * notifyPropertyChanged; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setPresenter((LifecycleOwnerWrapper) variable);
        } else if (5 == variableId) {
            setRoomModel((MeasurementSummaryRow) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x4 drops any pending bits, but nothing is lost because executeBindings treats
        // every bit under 0x7 the same.
        synchronized (this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Slots 4, 6 and 8 become this class's own text views, and slots 5, 0, 1, 7, 3, 9 and 2 go to
     * the superclass in the order its constructor takes them.
     */
    private ProfileCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.roomName.setTag(null);
        this.roomOverview.setTag(null);
        this.roomIcon.setTag(null);
        this.roomSubtitle.setTag(null);
        this.valueView = (android.widget.TextView) bindings[4];
        this.valueView.setTag(null);
        this.unitView = (android.widget.TextView) bindings[6];
        this.unitView.setTag(null);
        this.labelView = (android.widget.TextView) bindings[8];
        this.labelView.setTag(null);
        this.roomValue.setTag(null);
        this.roomDescription.setTag(null);
        setRootTag(root);
        // invalidateAll comes after every field is set, so the first pass finds all views in
        // place.
        invalidateAll();
    }

}
