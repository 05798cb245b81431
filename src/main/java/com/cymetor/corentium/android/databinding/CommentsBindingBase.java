package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.comment.viewmodel.CommentDatasetViewModel;
import app.ui.LifecycleOwnerWrapper;

/**
 * Views and variables of fragment_dataset_details_comment.
 */
public abstract class CommentsBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView checklistTitle;
    @NonNull
    public final TextView commentsTitle;
    @NonNull
    public final TextView photosTitle;

    @Bindable
    protected CommentDatasetViewModel mComments;
    @Bindable
    protected LifecycleOwnerWrapper mState;

    protected CommentsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView checklistTitle, TextView commentsTitle, TextView photosTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checklistTitle = checklistTitle;
        this.commentsTitle = commentsTitle;
        this.photosTitle = photosTitle;
    }

    public abstract void setComments(@Nullable CommentDatasetViewModel comments);

    @Nullable
    public CommentDatasetViewModel getComments() {
        return mComments;
    }

    public abstract void setState(@Nullable LifecycleOwnerWrapper state);

    @Nullable
    public LifecycleOwnerWrapper getState() {
        return mState;
    }
}
