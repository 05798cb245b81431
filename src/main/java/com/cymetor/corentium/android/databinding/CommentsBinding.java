/*
 * Fills a dataset's comment page from a CommentDatasetViewModel and a LifecycleOwnerWrapper.
 * setComments and setState store their value, set a dirty bit and ask for a rebind.
 * executeBindings then takes and clears the bits under the lock. If any bit is set, it reads every
 * part of the model and hands each view, with the wrapper, to its binder: TextInputBindings for
 * the three text fields, SwitchBindings for the two check boxes, DisplayBindings for the titles,
 * bindCommentImages for the photos and ActionButtonBindings for the add-photo button.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dataset.comment.viewmodel.CommentDatasetViewModel;
import app.dataset.comment.viewmodel.DatasetPhotoItem;
import app.dialog.ToggleItem;
import app.measurement.start.contract.CheckableItem;
import app.ui.LifecycleOwnerWrapper;
import app.ui.Label;
import app.ui.ViewState;

/**
 * Binds the comment page from a CommentDatasetViewModel: the three section titles, the comment
 * field, the two checklist conditions each with its text, the photos and the add-photo button.
 */
public class CommentsBinding extends CommentsBindingBase {
    /**
     * Both are null, so mapBindings has no included layouts and no id-only views to look up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Starts with all bits set. The constructor's invalidateAll then sets it to 0x4, so the first
     * pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public CommentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the array mapBindings returns: index 0 is the root scroll view, and 1
        // to 10 are the views passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so nothing observable is tracked and onFieldChange is
        // never asked to mark a change.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.cymetor.corentium.android.ui.cyneLia.CommentImagesView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.CheckBox) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        // Each view's tag is cleared once the view has been found, so the tag is free again.
        this.addPhotoButton.setTag(null);
        this.checklistTitle.setTag(null);
        this.commentLayout.setTag(null);
        this.commentsTitle.setTag(null);
        this.photos.setTag(null);
        this.photosTitle.setTag(null);
        this.protocolViolationCheck.setTag(null);
        this.protocolViolationLayout.setTag(null);
        this.temporaryConditionCheck.setTag(null);
        this.temporaryConditionLayout.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding and findBinding on the
        // root return it.
        setRootTag(root);
        // Schedules the first pass, so the views are filled even before a setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone is enough, because executeBindings rebinds
                // everything when any of the low three bits is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 is the state variable and id 5 the comments variable. Any other id returns false,
        // so the caller can tell this layout has no such variable. A value of the wrong class
        // throws ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setState((LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setComments((CommentDatasetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable LifecycleOwnerWrapper State) {
        // The value is stored before the bit is set, so a pass that takes the bits afterwards
        // reads the new value.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners of this binding that variable 2 changed. requestRebind then
        // schedules a pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setComments(@Nullable CommentDatasetViewModel Comments) {
        // Same order as setState, with bit 1 and variable id 5.
        this.mComments = Comments;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a setter that runs during the
        // pass marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper state = mState;
        CommentDatasetViewModel comments = mComments;
        Label commentsCommentsTitle = null;
        Label commentsChecklistTitle = null;
        Label commentsPhotosTitle = null;
        ToggleItem commentsCommentField = null;
        CheckableItem commentsTemporaryCondition = null;
        ToggleItem commentsTemporaryConditionComment = null;
        CheckableItem commentsProtocolViolation = null;
        ToggleItem commentsProtocolViolationComment = null;
        org.reactivestreams.Publisher<java.util.List<DatasetPhotoItem>> commentsPhotos = null;
        ViewState commentsAddPhotoItem = null;

        // 0x7 covers all three bits, so any change rebinds every view. For example, after setState
        // alone (0x1) the model's parts are read and bound again too.
        if ((dirtyFlags & 0x7L) != 0) {
                // With a null model every part stays null, yet every binder is still called.
                // SwitchBindings and TextInputBindings then leave their views as they were.
                if (comments != null) {
                    commentsCommentsTitle = comments.getCommentsTitle();
                    commentsChecklistTitle = comments.getChecklistTitle();
                    commentsPhotosTitle = comments.getPhotosTitle();
                    commentsCommentField = comments.getCommentField();
                    commentsTemporaryCondition = comments.getTemporaryCondition();
                    commentsTemporaryConditionComment = comments.getTemporaryConditionComment();
                    commentsProtocolViolation = comments.getProtocolViolation();
                    commentsProtocolViolationComment = comments.getProtocolViolationComment();
                    commentsPhotos = comments.getPhotos();
                    commentsAddPhotoItem = comments.getAddPhotoItem();
                }
            // Every view is bound again on each pass, so a binder can run more than once for the
            // same view. TextInputBindings removes the text watcher it added earlier before adding
            // a new one.
            app.ui.DisplayBindings.bindText(this.commentsTitle, commentsCommentsTitle, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.commentLayout, commentsCommentField, state);
            app.ui.DisplayBindings.bindText(this.checklistTitle, commentsChecklistTitle, state);
            com.cymetor.corentium.android.binding.SwitchBindings.bindSwitch(this.temporaryConditionCheck, commentsTemporaryCondition, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.temporaryConditionLayout, commentsTemporaryConditionComment, state);
            com.cymetor.corentium.android.binding.SwitchBindings.bindSwitch(this.protocolViolationCheck, commentsProtocolViolation, state);
            com.cymetor.corentium.android.binding.TextInputBindings.bindInputText(this.protocolViolationLayout, commentsProtocolViolationComment, state);
            app.ui.DisplayBindings.bindText(this.photosTitle, commentsPhotosTitle, state);
            com.cymetor.corentium.android.ui.cyneLia.CommentImagesBindingKt.bindCommentImages(this.photos, commentsPhotos, state);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bind(this.addPhotoButton, commentsAddPhotoItem, state);
        }
    }
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): comments
        flag 2 (0x4L): null
    flag mapping end*/
}
