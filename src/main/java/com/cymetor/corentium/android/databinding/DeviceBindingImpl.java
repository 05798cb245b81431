/*
 * Binds a device screen layout to a DeviceViewModel and a LifecycleOwnerWrapper. Setters and the
 * items observer each set one bit in mDirtyFlags under synchronized(this) and request a rebind.
 * executeBindings then takes and clears the bits, reads the view model's getter chain with null
 * checks, and passes the values with the state to static binding adapters. Two masks split the
 * work: the navigation-driven views rebind on state, view model or full invalidation, and the
 * measurement list rebinds on view model, full invalidation or an items change.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetor.pro.android.R;

public class DeviceBindingImpl extends DeviceBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two views with no binding expression are found by resource id rather than by a binding
        // tag. The number is the slot mapBindings fills, so header lands in slot 11 and
        // update_icons_wrapper in slot 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.update_icons_wrapper, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These buttons, like the root layout above, receive bound values but have no public field in
     * the base class, so this class keeps its own references to them.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView10;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView7;

    /**
     * Maps the inflated root into 13 slots, finding tagged views by their binding tags and the two
     * id-only views through sViewsWithIds, then passes the array on.
     */
    public DeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type for the base class; the 1 reserves one observable
        // slot, which the items LiveData occupies.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageButton) bindings[5]
            );
        // Clears the binding tags of the eleven views found by tag once they are mapped; the two
        // views found by id are not touched.
        this.deleteButton.setTag(null);
        this.measurementList.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.google.android.material.button.MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.deviceRow.setTag(null);
        this.lastSeenText.setTag(null);
        this.actionsLayout.setTag(null);
        this.moreButton.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with the full-invalidation bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setDataset((app.ui.LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setDevice((com.cymetor.corentium.android.ui.device.DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataset(@Nullable app.ui.LifecycleOwnerWrapper State) {
        this.dataset = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDevice(@Nullable com.cymetor.corentium.android.ui.device.DeviceViewModel DeviceViewModel) {
        this.device = DeviceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDataChanged((androidx.lifecycle.LiveData<java.util.List<app.ui.Item>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true, which lets the base class schedule a rebind.
     * As 0x1 matches 0xd but not 0xe, an items update rebinds only the RecyclerView.
     */
    private boolean onDataChanged(androidx.lifecycle.LiveData<java.util.List<app.ui.Item>> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter running during this pass
        // leaves its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // state
        app.ui.LifecycleOwnerWrapper state = dataset;
        // deviceViewModel
        com.cymetor.corentium.android.ui.device.DeviceViewModel deviceViewModel = device;
        // deviceViewModel.items.value
        java.util.List<app.ui.Item> deviceViewModelItemsValue = null;
        // deviceViewModel.items
        androidx.lifecycle.LiveData<java.util.List<app.ui.Item>> deviceViewModelItems = null;
        // deviceViewModel.navigation.itemsModel.styles.style
        app.ui.ViewState deviceViewModelNavigationItemsModelStylesStyle = null;
        // deviceViewModel.navigation.listItems.background
        app.ui.ViewState deviceViewModelNavigationListItemsBackground = null;
        // deviceViewModel.navigation.itemsModel.styles.secondaryText
        app.ui.Label deviceViewModelNavigationItemsModelStylesSecondaryText = null;
        // deviceViewModel.navigation.headerItem.textHolder
        app.ui.Label deviceViewModelNavigationHeaderItemTextHolder = null;
        // deviceViewModel.navigation.headerItem.actionHolder
        app.ui.ViewState deviceViewModelNavigationHeaderItemActionHolder = null;
        // deviceViewModel.navigation
        app.navigation.NavigationScreen deviceViewModelNavigation = null;
        // deviceViewModel.navigation.headerItem
        app.navigation.items.ItemHolder deviceViewModelNavigationHeaderItem = null;
        // deviceViewModel.navigation.itemsModel
        app.navigation.items.ItemsContainer deviceViewModelNavigationItemsModel = null;
        // deviceViewModel.navigation.headerItem.iconState
        app.ui.ImageValue deviceViewModelNavigationHeaderItemIconState = null;
        // deviceViewModel.navigation.itemsModel.styles
        app.navigation.items.ItemSpecs deviceViewModelNavigationItemsModelStyles = null;
        // deviceViewModel.navigation.listItems
        app.navigation.items.BackgroundItem deviceViewModelNavigationListItems = null;
        // deviceViewModel.navigation.itemsModel.styles.primaryText
        app.ui.Label deviceViewModelNavigationItemsModelStylesPrimaryText = null;

        // 0xe covers state, view model and full invalidation. Each getter runs only when its
        // parent is non-null, so a null view model or a null link leaves every value below it
        // null, and the adapters then receive null.
        if ((dirtyFlags & 0xeL) != 0) {
                    // read deviceViewModel.navigation
                    deviceViewModelNavigation = deviceViewModel != null ? deviceViewModel.getInteractor() : null;


                    if (deviceViewModelNavigation != null) {
                        // read deviceViewModel.navigation.itemsModel
                        deviceViewModelNavigationItemsModel = deviceViewModelNavigation.getItemsModel();
                        // read deviceViewModel.navigation.listItems
                        deviceViewModelNavigationListItems = deviceViewModelNavigation.getListItems();
                        // read deviceViewModel.navigation.headerItem
                        deviceViewModelNavigationHeaderItem = deviceViewModelNavigation.getHeaderItem();
                    }


                    if (deviceViewModelNavigationItemsModel != null) {
                        // read deviceViewModel.navigation.itemsModel.styles
                        deviceViewModelNavigationItemsModelStyles = deviceViewModelNavigationItemsModel.getStyles();
                    }


                    if (deviceViewModelNavigationHeaderItem != null) {
                        // read deviceViewModel.navigation.headerItem.actionHolder
                        deviceViewModelNavigationHeaderItemActionHolder = deviceViewModelNavigationHeaderItem.getActionHolder();
                        // read deviceViewModel.navigation.headerItem.textHolder
                        deviceViewModelNavigationHeaderItemTextHolder = deviceViewModelNavigationHeaderItem.getTextHolder();
                        // read deviceViewModel.navigation.headerItem.iconState
                        deviceViewModelNavigationHeaderItemIconState = deviceViewModelNavigationHeaderItem.getIconState();
                    }

                    if (deviceViewModelNavigationListItems != null) {
                        // read deviceViewModel.navigation.listItems.background
                        deviceViewModelNavigationListItemsBackground = deviceViewModelNavigationListItems.getBackground();
                    }

                    if (deviceViewModelNavigationItemsModelStyles != null) {
                        // read deviceViewModel.navigation.itemsModel.styles.style
                        deviceViewModelNavigationItemsModelStylesStyle = deviceViewModelNavigationItemsModelStyles.getStyle();
                        // read deviceViewModel.navigation.itemsModel.styles.secondaryText
                        deviceViewModelNavigationItemsModelStylesSecondaryText = deviceViewModelNavigationItemsModelStyles.getSecondaryText();
                        // read deviceViewModel.navigation.itemsModel.styles.primaryText
                        deviceViewModelNavigationItemsModelStylesPrimaryText = deviceViewModelNavigationItemsModelStyles.getPrimaryText();
                    }
        }
        // 0xd covers an items change, view model and full invalidation; items are re-read so the
        // observed LiveData follows the current view model.
        if ((dirtyFlags & 0xdL) != 0) {



                if (deviceViewModel != null) {
                    // read deviceViewModel.items
                    deviceViewModelItems = deviceViewModel.getItems();
                }
                // Registers the LiveData in slot 0 so its changes reach onFieldChange. A different
                // object replaces the old registration and null drops it, so a null view model
                // stops list updates.
                updateLiveDataRegistration(0, deviceViewModelItems);


                if (deviceViewModelItems != null) {
                    // read deviceViewModel.items.value
                    deviceViewModelItemsValue = deviceViewModelItems.getValue();
                }
        }
        // Each adapter here also takes state, which is why a state-only change passes this test.
        if ((dirtyFlags & 0xeL) != 0) {

            app.ui.ButtonBinder.bind(this.deleteButton, deviceViewModelNavigationItemsModelStylesStyle, state);
            app.ui.DisplayBindings.bindLabel(this.nameText, deviceViewModelNavigationItemsModelStylesPrimaryText, state);
            // statusText and actionsLayout receive whole holder objects, the header item and the
            // list items, rather than one of their values.
            com.cymetor.corentium.android.binding.TextInputBindings.bind(this.statusText, deviceViewModelNavigationHeaderItem, state);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bind(this.mboundView10, deviceViewModelNavigationListItemsBackground, state);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bind(this.mboundView7, deviceViewModelNavigationHeaderItemActionHolder, state);
            app.ui.DisplayBindings.bindLabel(this.deviceRow, deviceViewModelNavigationHeaderItemTextHolder, state);
            app.ui.DisplayBindings.bindLabel(this.lastSeenText, deviceViewModelNavigationItemsModelStylesSecondaryText, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bind(this.actionsLayout, deviceViewModelNavigationListItems, state);
            com.cymetor.corentium.android.binding.ImageBindings.bindImage(this.moreButton, deviceViewModelNavigationHeaderItemIconState, state, null, null);
        }
        // Only the RecyclerView depends on the items value, and its adapter takes no state, so it
        // rebinds on bits 0x1, 0x4 or 0x8 but not on 0x2.
        if ((dirtyFlags & 0xdL) != 0) {

            com.cymetor.corentium.android.binding.list.ListBindings.bindItems(this.measurementList, deviceViewModelItemsValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): state
        flag 2 (0x4L): deviceViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
