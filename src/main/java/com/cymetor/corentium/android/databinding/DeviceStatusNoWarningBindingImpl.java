/*
 * Maps a device status layout that has no warning container, and binds no data. Fourteen view ids
 * get slots 1 to 14 through sViewsWithIds, and the root layout takes slot 0. The private
 * constructor passes the views up in DeviceItemBinding's parameter order, with null as the last
 * argument where DeviceStatusBindingImpl passes its warning container. The dirty-flag word carries
 * only the invalidate-all bit, which executeBindings clears without touching any view.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cymetor.pro.android.R;

public class DeviceStatusNoWarningBindingImpl extends DeviceItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every slot is one lower than in DeviceStatusBindingImpl, since no container takes slot
        // 1; for example the cancel button is 14 here and 15 there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.connectionIcon, 1);
        sViewsWithIds.put(R.id.warningMessage, 2);
        sViewsWithIds.put(R.id.imageBox, 3);
        sViewsWithIds.put(R.id.loadingAnimation, 4);
        sViewsWithIds.put(R.id.statusBox, 5);
        sViewsWithIds.put(R.id.status, 6);
        sViewsWithIds.put(R.id.progressBox, 7);
        sViewsWithIds.put(R.id.deviceInfo, 8);
        sViewsWithIds.put(R.id.infoImage, 9);
        sViewsWithIds.put(R.id.info1, 10);
        sViewsWithIds.put(R.id.info2, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
        sViewsWithIds.put(R.id.progressLabel, 13);
        sViewsWithIds.put(R.id.cancelButton, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DeviceStatusNoWarningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root plus the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DeviceStatusNoWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order, not slot order: the cancel button from slot 14 is first, and the last
        // argument is null because no slot is mapped for it.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , null
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so hasPendingBindings reports true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Stores nothing; true comes back for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With local field count 0 nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the flags, which turns hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
