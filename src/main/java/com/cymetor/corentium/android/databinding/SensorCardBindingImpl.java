/*
 * Binds a measurement card, made of a progress bar and value and unit texts, to a ProgressItem and
 * a LifecycleOwnerWrapper. Setters set a bit in mDirtyFlags under synchronized(this) and request a
 * rebind. executeBindings takes and clears the bits, reads the item's progress model, value label
 * and subtitle, and passes each with the state to binding adapters. Nothing is observed, so the
 * card refreshes only when a variable is set again.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetor.pro.android.R;

public class SensorCardBindingImpl extends MeasurementCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the progress wrapper is found by id, into slot 4; slots 0 to 3 are found by binding
        // tag.
        sViewsWithIds.put(R.id.progress_wrapper, 4);
    }

    public SensorCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SensorCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card; 0 observable slots are reserved because nothing here is observed.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of the four tag-mapped views; the id-mapped wrapper is left alone.
        this.card.setTag(null);
        this.progressBar.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x4, which the 0x7 mask matches, makes the next pass rebind all
                // four views.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setDataset((app.ui.LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setMeasurement((app.dataset.summary.ProgressItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataset(@Nullable app.ui.LifecycleOwnerWrapper State) {
        // Sets bit 0x1; with the single 0x7 mask, a state change rebinds all four views.
        this.dataset = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setMeasurement(@Nullable app.dataset.summary.ProgressItem SensorViewModel) {
        // Sets bit 0x2 and announces property 5; a null item leaves every bound value null on the
        // next pass.
        this.measurement = SensorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a concurrent setter's bit survives to
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // state
        app.ui.LifecycleOwnerWrapper state = dataset;
        // sensorViewModel
        app.dataset.summary.ProgressItem sensorViewModel = measurement;
        // sensorViewModel.subtitle
        app.ui.Label sensorViewModelSubtitle = null;
        // sensorViewModel.progress.valueLabel
        app.ui.Label sensorViewModelProgressValueLabel = null;
        // sensorViewModel.progress
        app.dialog.ValueModel sensorViewModelProgress = null;

        // Progress and subtitle are read from the item when it is non-null, and the value label
        // only when progress is non-null. For example, an item whose progress is null still has
        // its subtitle bound, while the card, progress bar and value text get null.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read sensorViewModel.progress
                    sensorViewModelProgress = sensorViewModel != null ? sensorViewModel.getProgress() : null;
                    // read sensorViewModel.subtitle
                    sensorViewModelSubtitle = sensorViewModel != null ? sensorViewModel.getSubtitle() : null;


                    if (sensorViewModelProgress != null) {
                        // read sensorViewModel.progress.valueLabel
                        sensorViewModelProgressValueLabel = sensorViewModelProgress.getValueLabel();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The card and the progress bar both receive the whole progress model; the two text
            // views get labels.
            com.cymetor.corentium.android.binding.TextInputBindings.bind(this.card, sensorViewModelProgress, state);
            com.cymetor.corentium.android.binding.ImageBindings.bindProgress(this.progressBar, sensorViewModelProgress, state);
            app.ui.DisplayBindings.bindLabel(this.valueText, sensorViewModelProgressValueLabel, state);
            app.ui.DisplayBindings.bindLabel(this.unitText, sensorViewModelSubtitle, state);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): sensorViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
