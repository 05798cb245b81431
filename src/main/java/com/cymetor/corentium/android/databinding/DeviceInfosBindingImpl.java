/*
 * Binds a device-information form to a DeviceInfosViewModel and a LifecycleOwnerWrapper. Setting
 * either variable sets one bit of mDirtyFlags under synchronized(this) and requests a rebind.
 * executeBindings takes and clears the bits, reads the view model's navigation object and its
 * eight entries with null checks, and passes each with the state to a binding adapter. Nothing is
 * observed, so the form refreshes only when a variable is set again or the binding is invalidated.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetor.pro.android.R;

public class DeviceInfosBindingImpl extends DeviceInfosBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight views with no binding expression are found by id and fill slots 9 to 16: the
        // scroll view, the form card and six edit-text fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 9);
        sViewsWithIds.put(R.id.device_infos_form, 10);
        sViewsWithIds.put(R.id.date_added_input, 11);
        sViewsWithIds.put(R.id.firmware_date_input, 12);
        sViewsWithIds.put(R.id.device_time_input, 13);
        sViewsWithIds.put(R.id.device_status_input, 14);
        sViewsWithIds.put(R.id.last_calibration_date_input, 15);
        sViewsWithIds.put(R.id.calibration_date_input, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps the root into 17 slots, filling 0 to 8 by binding tag and 9 to 16 through
     * sViewsWithIds.
     */
    public DeviceInfosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DeviceInfosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots are reserved, as this layout watches no LiveData. The edit texts
        // reach the base class, but only their enclosing input layouts get values here.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.cymetor.corentium.android.ui.header.HeaderView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags of the nine tag-mapped views; the id-mapped views are not
        // touched.
        this.calibrationItem.setTag(null);
        this.dateAddedItem.setTag(null);
        this.statusItem.setTag(null);
        this.clockItem.setTag(null);
        this.firmwareItem.setTag(null);
        this.header.setTag(null);
        this.lastCalibrationItem.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dataSection.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-invalidation bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x4, which the 0x7 mask matches, makes the next pass rebind
                // every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, read under the setters' lock, counts as pending.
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
            setState((app.ui.LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setDeviceInfosViewModel((com.cymetor.corentium.android.ui.deviceInfos.DeviceInfosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable app.ui.LifecycleOwnerWrapper State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDeviceInfosViewModel(@Nullable com.cymetor.corentium.android.ui.deviceInfos.DeviceInfosViewModel DeviceInfosViewModel) {
        this.mDeviceInfosViewModel = DeviceInfosViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots registered there is no change to handle, so this returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter running during the pass
            // keeps its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // state
        app.ui.LifecycleOwnerWrapper state = mState;
        // deviceInfosViewModel
        com.cymetor.corentium.android.ui.deviceInfos.DeviceInfosViewModel deviceInfosViewModel = mDeviceInfosViewModel;
        // deviceInfosViewModel.navigation
        app.devices.info.navigation.DeviceInfosNavigation deviceInfosViewModelNavigation = null;
        // deviceInfosViewModel.navigation.calibrationItem
        app.dialog.ToggleItem deviceInfosViewModelNavigationCalibrationItem = null;
        // deviceInfosViewModel.navigation.clockItem
        app.dialog.ToggleItem deviceInfosViewModelNavigationClockItem = null;
        // deviceInfosViewModel.navigation.firmwareItem
        app.dialog.ToggleItem deviceInfosViewModelNavigationFirmwareItem = null;
        // deviceInfosViewModel.navigation.statusItem
        app.dialog.ToggleItem deviceInfosViewModelNavigationStatusItem = null;
        // deviceInfosViewModel.navigation.lastCalibrationItem
        app.dialog.ToggleItem deviceInfosViewModelNavigationLastCalibrationItem = null;
        // deviceInfosViewModel.navigation.dateAddedItem
        app.dialog.ToggleItem deviceInfosViewModelNavigationDateAddedItem = null;
        // deviceInfosViewModel.navigation.screen
        app.dialog.CardContent deviceInfosViewModelNavigationScreen = null;
        // deviceInfosViewModel.navigation.dataSection
        app.ui.Label deviceInfosViewModelNavigationDataSection = null;

        // 0x7 covers state, view model and full invalidation, so any pending bit runs this block.
        // If the view model or its navigation is null, every item stays null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (deviceInfosViewModel != null) {
                // read deviceInfosViewModel.navigation
                deviceInfosViewModelNavigation = deviceInfosViewModel.getNavigation();
            }


            if (deviceInfosViewModelNavigation != null) {
                // read deviceInfosViewModel.navigation.calibrationItem
                deviceInfosViewModelNavigationCalibrationItem = deviceInfosViewModelNavigation.getCalibrationItem();
                // read deviceInfosViewModel.navigation.clockItem
                deviceInfosViewModelNavigationClockItem = deviceInfosViewModelNavigation.getClockItem();
                // read deviceInfosViewModel.navigation.firmwareItem
                deviceInfosViewModelNavigationFirmwareItem = deviceInfosViewModelNavigation.getFirmwareItem();
                // read deviceInfosViewModel.navigation.statusItem
                deviceInfosViewModelNavigationStatusItem = deviceInfosViewModelNavigation.getStatusItem();
                // read deviceInfosViewModel.navigation.lastCalibrationItem
                deviceInfosViewModelNavigationLastCalibrationItem = deviceInfosViewModelNavigation.getLastCalibrationItem();
                // read deviceInfosViewModel.navigation.dateAddedItem
                deviceInfosViewModelNavigationDateAddedItem = deviceInfosViewModelNavigation.getDateAddedItem();
                // read deviceInfosViewModel.navigation.screen
                deviceInfosViewModelNavigationScreen = deviceInfosViewModelNavigation.getScreen();
                // read deviceInfosViewModel.navigation.dataSection
                deviceInfosViewModelNavigationDataSection = deviceInfosViewModelNavigation.getDataSection();
            }
        }
        // Uses the same mask as the reads above, so values are read and applied in the same pass.
        if ((dirtyFlags & 0x7L) != 0) {

            // Six form rows go through bindInputText with their ToggleItem; the header gets the
            // screen content and the data section gets its label, each together with the state.
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.calibrationItem, deviceInfosViewModelNavigationCalibrationItem, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.dateAddedItem, deviceInfosViewModelNavigationDateAddedItem, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.statusItem, deviceInfosViewModelNavigationStatusItem, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.clockItem, deviceInfosViewModelNavigationClockItem, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.firmwareItem, deviceInfosViewModelNavigationFirmwareItem, state);
            com.cymetor.corentium.android.ui.header.HeaderBindings.bindHeader(this.header, deviceInfosViewModelNavigationScreen, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.lastCalibrationItem, deviceInfosViewModelNavigationLastCalibrationItem, state);
            app.ui.DisplayBindings.bindLabel(this.dataSection, deviceInfosViewModelNavigationDataSection, state);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): deviceInfosViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
