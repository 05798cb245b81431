package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dataset.comment.viewmodel.CommentDatasetViewModel;
import app.ui.LifecycleOwnerWrapper;
import app.ui.Label;

/**
 * Binds the three section titles of the comment page from a CommentDatasetViewModel.
 */
public class CommentsBinding extends CommentsBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public CommentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.checklistTitle.setTag(null);
        this.commentsTitle.setTag(null);
        this.photosTitle.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setComments(@Nullable CommentDatasetViewModel Comments) {
        this.mComments = Comments;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper state = mState;
        CommentDatasetViewModel comments = mComments;
        Label commentsCommentsTitle = null;
        Label commentsChecklistTitle = null;
        Label commentsPhotosTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (comments != null) {
                    commentsCommentsTitle = comments.getCommentsTitle();
                    commentsChecklistTitle = comments.getChecklistTitle();
                    commentsPhotosTitle = comments.getPhotosTitle();
                }
            app.ui.DisplayBindings.bindText(this.commentsTitle, commentsCommentsTitle, state);
            app.ui.DisplayBindings.bindText(this.checklistTitle, commentsChecklistTitle, state);
            app.ui.DisplayBindings.bindText(this.photosTitle, commentsPhotosTitle, state);
        }
    }
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): comments
        flag 2 (0x4L): null
    flag mapping end*/
}
