/*
 * Binds a single TextView root to a label taken from a TappableItem and drawn through
 * DisplayBindings with a LifecycleOwnerWrapper. Each typed setter stores its value, raises its
 * dirty bit and requests a rebind. executeBindings takes and clears the flags under the lock, and
 * it calls bindLabel only while both values are non-null. setVariable and onFieldChange play no
 * part in this path, so values come in through the typed setters alone.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.navigation.items.TappableItem;
import app.ui.DisplayBindings;
import app.ui.LifecycleOwnerWrapper;

/**
 * Binding of item_no_datasets: the empty list's text, the item's label, in its text view. Dirty
 * bits: 0x1 is the display model, 0x2 the item, and 0x4 a full invalidation.
 */
public class NoDatasetsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView0;
    @Nullable
    private TappableItem mItem;
    @Nullable
    private LifecycleOwnerWrapper mDisplayModel;

    /**
     * Starting at -1 marks every bit dirty; the constructor's invalidateAll then replaces this
     * with 0x4 alone.
     */
    private long mDirtyFlags = -1L;

    public NoDatasetsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private NoDatasetsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setDisplayModel(@Nullable LifecycleOwnerWrapper displayModel) {
        this.mDisplayModel = displayModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // executeBindings reads whatever bits have gathered by the time it runs, so setting the
        // item and the display model one after the other is seen together if neither pass has run
        // in between.
        super.requestRebind();
    }

    public void setItem(@Nullable TappableItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending setter bits are replaced; 0x4 still
                // falls inside the 0x7 mask, so the next pass rebinds.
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
        // Every id is reported as handled without being stored; setItem and setDisplayModel are
        // the way values come in.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so a setter running during
            // the pass sets a fresh bit and is seen by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bound once both the item and the display model are set.
        if ((dirtyFlags & 0x7L) != 0 && mItem != null && mDisplayModel != null) {
            // Example: setItem alone gives flags 0x2, which passes the mask, but a null display
            // model still skips this call, and the text view keeps its old text.
            DisplayBindings.bindLabel(this.mboundView0, mItem.getLabel(), mDisplayModel);
        }
    }
}
