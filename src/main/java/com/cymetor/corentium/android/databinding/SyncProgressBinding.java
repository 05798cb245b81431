/*
 * Binding for a sync progress screen that has no variables or expressions. A static id table lets
 * mapBindings find the eight named child views, and the constructor casts them into the base-class
 * constructor. The dirty-flag methods do only the bookkeeping that ViewDataBinding requires:
 * invalidateAll sets a flag, and executeBindings clears it without writing to any view.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetor.pro.android.R;

public class SyncProgressBinding extends SyncProgressBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is left for the root
   * ConstraintLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Indexes 1 to 8 here must match the casts in the private constructor; changing one without
    // the other casts the wrong view.
    sViewsWithIds.put(R.id.imageBox, 1);
    sViewsWithIds.put(R.id.loadingAnimation, 2);
    sViewsWithIds.put(R.id.statusBox, 3);
    sViewsWithIds.put(R.id.status, 4);
    sViewsWithIds.put(R.id.progressBox, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
    sViewsWithIds.put(R.id.progressLabel, 7);
    sViewsWithIds.put(R.id.cancelButton, 8);
  }

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1;

  public SyncProgressBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root at index 0 plus the eight ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SyncProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not the index order. For example,
    // bindings[8] (cancelButton) comes first and bindings[3] (statusBox) comes last.
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[8], (android.widget.RelativeLayout) bindings[1], (com.airbnb.lottie.LottieAnimationView) bindings[2], (android.widget.ProgressBar) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 1L is the single pending flag; executeBindings resets it to 0.
      mDirtyFlags = 1L;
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
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and stores nothing, since executeBindings reads no variable.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only the flag is reset, because no view takes bound data here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
