/*
 * Binds an action item and a display model to one MaterialButton that sits inside a
 * ConstraintLayout. Each setter stores its value in a field inherited from ActionItemBaseBinding,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the instance lock, reads the item's colors and passes them, with the display model,
 * to ActionButtonBindings.bindActionButton.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.navigation.items.SelectableItem;
import app.ui.LifecycleOwnerWrapper;
import app.ui.ViewState;
import com.cymetor.corentium.android.binding.ActionButtonBindings;
import com.google.android.material.button.MaterialButton;

public class ActionButtonBinding extends ActionItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout rootLayout;

  private final MaterialButton actionButton;

  /**
   * Bit 0x1 marks the display model, 0x2 the action item and 0x4 a full invalidation; the starting
   * -1 is replaced when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  public ActionButtonBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots are mapped: index 0 holds the root ConstraintLayout and index 1 holds the button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding tag that mapBindings used to find this view.
    this.rootLayout.setTag(null);
    this.actionButton = (com.google.android.material.button.MaterialButton) bindings[1];
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setDisplayModel(LifecycleOwnerWrapper displayModel) {
    this.displayModel = displayModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property id 2 is the same id that setVariable routes back to this setter.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setActionItem(SelectableItem actionItem) {
    this.actionItem = actionItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, so any per-variable bits are dropped; 0x4 alone still passes the
      // 0x7 mask in executeBindings.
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
  public boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      case 2 :
        setDisplayModel((LifecycleOwnerWrapper) variable);
        return true;
      case 5 :
        setActionItem((SelectableItem) variable);
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and zeroed inside the lock, so a setter that runs during binding sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewState actionItemViewState = null;
    LifecycleOwnerWrapper displayModel = this.displayModel;
    SelectableItem actionItem = this.actionItem;

    if ((dirtyFlags & 0x7L) != 0) {
        // A null item gives a null view state, which is still passed on. Example: after only
        // setActionItem, dirtyFlags is 0x2, and 0x2 & 0x7 is 2, so both branches run.
        actionItemViewState = actionItem != null ? actionItem.getColors() : null;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ActionButtonBindings.bindActionButton(this.actionButton, actionItemViewState, displayModel);
    }
  }
}
