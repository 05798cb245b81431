/*
 * Drives a devices screen from two view models and a lifecycle wrapper. The devices model supplies
 * the header visuals, item status, onboarding details, floating-error header and the item list;
 * the permission model's repository supplies two permission prompts. Setters and the LiveData
 * observer each set one dirty bit. executeBindings snapshots the bits, walks null-guarded getter
 * chains only for the groups whose masks match, and calls one static binder per view. The item
 * list is the only observed value and is re-registered each time its group runs, so a new list
 * value rebinds only the RecyclerView.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cymetor.corentium.android.binding.list.ListBindings;
import com.cymetor.corentium.android.ui.devices.DevicesLoadingBindings;
import com.cymetor.corentium.android.ui.devices.DevicesLoadingView;
import com.cymetor.corentium.android.ui.devices.DevicesViewModel;
import com.cymetor.corentium.android.ui.devices.OnboardingVideoBindings;
import com.cymetor.corentium.android.ui.devices.OnboardingVideoView;
import com.cymetor.corentium.android.ui.floatingError.FloatingError;
import com.cymetor.corentium.android.ui.floatingError.FloatingErrorBindings;
import com.cymetor.corentium.android.ui.permissions.PermissionView;
import com.cymetor.corentium.android.ui.permissions.PermissionViewBindingsKt;
import com.cymetor.corentium.android.ui.permissions.PermissionViewModel;
import com.cymetor.pro.android.R;
import app.devices.view.DeviceItemView;
import app.devices.view.item.ItemDetails;
import app.devices.view.item.ItemHeader;
import app.devices.view.item.ItemStatus;
import app.devices.view.item.ItemVisuals;
import app.devices.view.item.VisualsProvider;
import app.permission.api.PermissionPresenter;
import app.permission.dialog.AnimationDialogItem;
import app.ui.Button2;
import app.ui.ButtonBinder;
import app.ui.DisplayBindings;
import app.ui.ImageValue;
import app.ui.Item;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.ui.ViewState;

import java.util.List;

public class DevicesListBinding extends OnboardingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The views at indices 11 to 13 have no binding expressions, so mapBindings finds them by id
     * instead of by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 12);
        sViewsWithIds.put(R.id.loading_indicator, 13);
    }
    private final ConstraintLayout rootLayout;

    public DevicesListBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: index 0 is the root layout, 1 to 10 are tagged views, and 11 to 13 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DevicesListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, slot 0, which holds the devices view model's items LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (PermissionView) bindings[9]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[5]
            , (ConstraintLayout) bindings[11]
            , (ImageButton) bindings[3]
            , (LottieAnimationView) bindings[13]
            , (DevicesLoadingView) bindings[6]
            , (PermissionView) bindings[8]
            , (OnboardingVideoView) bindings[10]
            , (SwipeRefreshLayout) bindings[12]
            , (ImageView) bindings[4]
            , (FloatingError) bindings[7]
            );
        // Each tagged view's tag is cleared after lookup; the three id-mapped views are not
        // touched here.
        this.icon.setTag(null);
        this.permissionView.setTag(null);
        this.title.setTag(null);
        this.recyclerView.setTag(null);
        this.closeButton.setTag(null);
        this.devicesLoadingView.setTag(null);
        this.secondPermissionView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.onboardingVideoView.setTag(null);
        this.logoImage.setTag(null);
        this.floatingError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit and is part of all three masks (0x16, 0x1a,
                // 0x19), so the next pass rebinds every view.
                mDirtyFlags = 0x10L;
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
        // Id 2 goes to setState, 4 to the permission model and 5 to the devices model; an unknown
        // id returns false.
        if (2 == variableId) {
            setState((LifecycleOwnerWrapper) variable);
        }
        else if (4 == variableId) {
            setPermissionViewModel((PermissionViewModel) variable);
        }
        else if (5 == variableId) {
            setDevicesViewModel((DevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(LifecycleOwnerWrapper state) {
        this.uiState = state;
        synchronized(this) {
            // 0x2 falls in the 0x16 and 0x1a masks but not 0x19. A new wrapper therefore rebinds
            // the header views and permission prompts but not the RecyclerView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPermissionViewModel(PermissionViewModel permissionViewModel) {
        this.permissionViewModel = permissionViewModel;
        synchronized(this) {
            // 0x4 falls only in the 0x16 mask, so a new permission model rebinds just the two
            // permission views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setDevicesViewModel(DevicesViewModel devicesViewModel) {
        this.devicesViewModel = devicesViewModel;
        synchronized(this) {
            // 0x8 falls in 0x1a and 0x19, so replacing the devices model rebinds the header views
            // and the list and re-registers the items LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the items LiveData registered in executeBindings; it is the only
        // observed slot.
        switch (localFieldId) {
            case 0 :
                return onChangeDevicesViewModelList((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevicesViewModelList(LiveData<List<Item>> DevicesViewModelList, int fieldId) {
        // The LiveData observer reports with field id 0. Setting 0x1 and returning true requests a
        // rebind that matches only the 0x19 group, the RecyclerView.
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
        // Snapshots and clears under the lock, so a setter or LiveData change that arrives
        // mid-pass sets a bit for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper state = this.uiState;
        PermissionViewModel permissionViewModel = this.permissionViewModel;
        DevicesViewModel devicesViewModel = this.devicesViewModel;
        List<Item> devicesViewModelItemsValue = null;
        LiveData<List<Item>> devicesViewModelList = null;
        ItemHeader devicesViewModelDeviceItemHeader = null;
        AnimationDialogItem permissionViewModelRepositoryLocationAnimationItem = null;
        ItemVisuals devicesViewModelVisualsProviderVisuals = null;
        AnimationDialogItem permissionViewModelRepositoryBluetoothItem = null;
        ItemStatus devicesViewModelItemStatus = null;
        Label devicesViewModelVisualsProviderTitle = null;
        VisualsProvider devicesViewModelVisualsProvider = null;
        ViewState devicesViewModelVisualsProviderDivider = null;
        ImageValue devicesViewModelVisualsProviderLogo = null;
        PermissionPresenter permissionViewModelRepository = null;
        ItemDetails devicesViewModelDeviceItemDetails = null;
        ImageValue devicesViewModelVisualsProviderBadge = null;
        DeviceItemView devicesViewModelDeviceItem = null;

        // 0x16 is invalidate-all, state or the permission model. A null permission model or
        // repository leaves both prompt items null, and the permission views are bound with null.
        if ((dirtyFlags & 0x16L) != 0) {

                if (permissionViewModel != null) {
                    // read permissionViewModel.repository
                    permissionViewModelRepository = permissionViewModel.getRepository();
                }

                if (permissionViewModelRepository != null) {
                    // read permissionViewModel.repository.bluetoothItem
                    permissionViewModelRepositoryBluetoothItem = permissionViewModelRepository.getBluetoothItem();
                    // read permissionViewModel.repository.locationAnimationItem
                    permissionViewModelRepositoryLocationAnimationItem = permissionViewModelRepository.getLocationAnimationItem();
                }
        }
        // 0x1a is invalidate-all, state or the devices model. Every read is guarded, so a null
        // devices model, visuals provider, visuals or device item leaves its derived values null
        // instead of throwing.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (devicesViewModel != null) {
                    // read devicesViewModel.itemStatus
                    devicesViewModelItemStatus = devicesViewModel.getItemStatus();
                    // read devicesViewModel.visualsProvider
                    devicesViewModelVisualsProvider = devicesViewModel.getVisualsProvider();
                    // read devicesViewModel.deviceItem
                    devicesViewModelDeviceItem = devicesViewModel.getDeviceItem();
                }

                if (devicesViewModelVisualsProvider != null) {
                    // read devicesViewModel.visualsProvider.visuals
                    devicesViewModelVisualsProviderVisuals = devicesViewModelVisualsProvider.getVisuals();
                }

                if (devicesViewModelDeviceItem != null) {
                    // read devicesViewModel.deviceItem.header
                    devicesViewModelDeviceItemHeader = devicesViewModelDeviceItem.getHeader();
                    // read devicesViewModel.deviceItem.details
                    devicesViewModelDeviceItemDetails = devicesViewModelDeviceItem.getDetails();
                }

                if (devicesViewModelVisualsProviderVisuals != null) {
                    // read devicesViewModel.visualsProvider.visuals.badge
                    devicesViewModelVisualsProviderBadge = devicesViewModelVisualsProviderVisuals.getBadge();
                    // read devicesViewModel.visualsProvider.visuals.divider
                    devicesViewModelVisualsProviderDivider = devicesViewModelVisualsProviderVisuals.getDivider();
                    // read devicesViewModel.visualsProvider.visuals.logo
                    devicesViewModelVisualsProviderLogo = devicesViewModelVisualsProviderVisuals.getLogo();
                    // read devicesViewModel.visualsProvider.visuals.title
                    devicesViewModelVisualsProviderTitle = devicesViewModelVisualsProviderVisuals.getTitle();
                }
        }
        // 0x19 is invalidate-all, the devices model or an items change. Example: when only the
        // LiveData fired, dirtyFlags is 0x1; 0x1 & 0x19 is 1, while 0x1 & 0x1a and 0x1 & 0x16 are
        // 0, so only this group and the list binding run.
        if ((dirtyFlags & 0x19L) != 0) {

                if (devicesViewModel != null) {
                    // read devicesViewModel.items
                    devicesViewModelList = devicesViewModel.getItems();
                }
                // Runs even when the list is null. It moves observation to the current model's
                // LiveData, or drops it when there is none, so later value changes reach
                // onChangeDevicesViewModelList.
                updateLiveDataRegistration(0, devicesViewModelList);

                // getValue is null until the LiveData has a value; bindItems then receives null.
                if (devicesViewModelList != null) {
                    // read devicesViewModel.items.value
                    devicesViewModelItemsValue = devicesViewModelList.getValue();
                }
        }
        // All seven views share the 0x1a group, so they are rebound together even if only one
        // visual changed; each binder also receives the state wrapper.
        if ((dirtyFlags & 0x1aL) != 0) {
            Button2.bind(this.icon, devicesViewModelVisualsProviderLogo, state, null, null);
            DisplayBindings.bind(this.title, devicesViewModelVisualsProviderTitle, state);
            ButtonBinder.bind(this.closeButton, devicesViewModelVisualsProviderDivider, state);
            DevicesLoadingBindings.bindDevicesLoading(this.devicesLoadingView, devicesViewModelItemStatus, state);
            OnboardingVideoBindings.bindOnboardingVideo(this.onboardingVideoView, devicesViewModelDeviceItemDetails, state);
            Button2.bind(this.logoImage, devicesViewModelVisualsProviderBadge, state, null, null);
            FloatingErrorBindings.bindFloatingError(this.floatingError, devicesViewModelDeviceItemHeader, state);
        }
        // Both permission views use the same repository and state; only the item passed to each
        // differs.
        if ((dirtyFlags & 0x16L) != 0) {
            PermissionViewBindingsKt.bindPermissionView(this.permissionView, permissionViewModelRepositoryBluetoothItem, state);
            PermissionViewBindingsKt.bindPermissionView(this.secondPermissionView, permissionViewModelRepositoryLocationAnimationItem, state);
        }
        // Reuses the value read above, which is null when the model, its LiveData or the current
        // value is null.
        if ((dirtyFlags & 0x19L) != 0) {
            ListBindings.bindItems(this.recyclerView, devicesViewModelItemsValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): devicesViewModel.items
        flag 1 (0x2L): state
        flag 2 (0x4L): permissionViewModel
        flag 3 (0x8L): devicesViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
