/*
 * Binds the device measurement layout. Each setter stores its variable, sets its bit in a
 * dirty-flag word under the instance lock and requests a rebind. executeBindings later takes and
 * clears those bits, pulls four items out of the header items and hands each one, with the view
 * model, to the static bind methods of the measurement view classes. Any dirty bit rebinds all
 * four views.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.items.HeaderItems;
import app.navigation.items.TitledItem;
import app.navigation.items.ValueItem;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.device.MeasurementViewBindings;
import com.cymetor.corentium.android.ui.device.RadonMeasurementViewBindings;

public class DeviceMeasurementsBindingImpl extends DeviceMeasurementsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public DeviceMeasurementsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, all found by layout tag: the root at 0, the radon view at 1, and the
        // primary, tertiary and secondary measurement views at 2, 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceMeasurementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cymetor.corentium.android.ui.device.MeasurementView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cymetor.corentium.android.ui.device.MeasurementView) bindings[4]
            , (com.cymetor.corentium.android.ui.device.RadonMeasurementView) bindings[1]
            , (com.cymetor.corentium.android.ui.device.MeasurementView) bindings[3]
            );
        // Clears the tags mapBindings used to place these views.
        this.primaryMeasurement.setTag(null);
        this.measurementRoot.setTag(null);
        this.secondaryMeasurement.setTag(null);
        this.radonMeasurement.setTag(null);
        this.tertiaryMeasurement.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first pass binds every view even before
        // any variable is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to setDeviceState and id 2 to setViewModel; other ids return false. A value of
        // the wrong type for a known id throws ClassCastException at the cast.
        if (1 == variableId) {
            setDeviceState((HeaderItems) variable);
        }
        else if (2 == variableId) {
            setViewModel((LifecycleOwnerWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeviceState(@Nullable HeaderItems DeviceState) {
        this.deviceState = DeviceState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable uses for this variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable LifecycleOwnerWrapper ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            // Snapshot and reset happen in one locked step, so a setter that runs during the pass
            // sets a fresh bit and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeaderItems deviceState = this.deviceState;
        LifecycleOwnerWrapper viewModel = this.viewModel;
        ValueItem primaryItem = null;
        ValueItem secondaryItem = null;
        TitledItem radonItem = null;
        ValueItem tertiaryItem = null;

        // The mask 0x7 covers all three bits: setViewModel alone leaves 0x2, and 0x2 & 0x7 is
        // nonzero, so the items are re-read from deviceState as well. A null deviceState leaves
        // every item null, and each view is then bound with null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (deviceState != null) {
                    secondaryItem = deviceState.getSecondField();
                    radonItem = deviceState.getHeader();
                    primaryItem = deviceState.getFirstField();
                    tertiaryItem = deviceState.getThirdField();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            MeasurementViewBindings.bindMeasurement(this.primaryMeasurement, primaryItem, viewModel);
            MeasurementViewBindings.bindMeasurement(this.secondaryMeasurement, secondaryItem, viewModel);
            RadonMeasurementViewBindings.bindRadonMeasurement(this.radonMeasurement, radonItem, viewModel);
            MeasurementViewBindings.bindMeasurement(this.tertiaryMeasurement, tertiaryItem, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
