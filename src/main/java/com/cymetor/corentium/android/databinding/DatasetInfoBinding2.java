/*
 * Binds one text view to a SeriesInfo item, passing a lifecycle owner wrapper along to the text
 * binder. setDataset and setDeviceData record dirty bits 0x1 and 0x2, and invalidateAll records
 * 0x4. executeBindings copies and clears those bits under the lock, then calls
 * DisplayBindings.bindText once if any bit was set. No layouts are included, no views are mapped
 * by id, and onFieldChange never requests a rebind.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.dataset.summary.SeriesInfo;
import app.ui.DisplayBindings;
import app.ui.LifecycleOwnerWrapper;

public class DatasetInfoBinding2 extends DatasetItemBindingBase {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView summaryText;
    /**
     * Bit 0x1 is the wrapper, 0x2 the item and 0x4 invalidate all; the mask 0x7 in executeBindings
     * covers all three.
     */
    private long dirtyFlags;
    
    public DatasetInfoBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 is the summary text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, DatasetInfoBinding2.INCLUDES, DatasetInfoBinding2.VIEWS_WITH_IDS));
    }
    
    private DatasetInfoBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Zero observable local fields, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout)array[0]).setTag((Object)null);
        (this.summaryText = (TextView)array[1]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    /**
     * Stores the wrapper, sets 0x1, announces property id 2 and requests a rebind.
     */
    public void setDataset(@Nullable final LifecycleOwnerWrapper dataset) {
        this.dataset = dataset;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    /**
     * Same path for the item, with bit 0x2 and property id 5; null is accepted.
     */
    public void setDeviceData(@Nullable final SeriesInfo datasetItem) {
        this.datasetItem = datasetItem;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final LifecycleOwnerWrapper dataset = this.dataset;
        final SeriesInfo datasetItem = this.datasetItem;
        // Any of the three bits rebinds the single text, so changing only the wrapper still
        // redraws it with the current item.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            DisplayBindings.bindText(this.summaryText, datasetItem, dataset);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x4 alone, which the 0x7 mask accepts on the next pass.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    /**
     * Ids 2 and 5 match the ids announced by the two setters; other ids return false.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (2 == n) {
            this.setDataset((LifecycleOwnerWrapper)o);
        }
        else if (5 == n) {
            this.setDeviceData((SeriesInfo)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
}
