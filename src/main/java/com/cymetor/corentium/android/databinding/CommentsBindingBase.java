/*
 * Declares the ten views of the comment page layout and its two variables, a
 * CommentDatasetViewModel and a LifecycleOwnerWrapper. The subclass passes the views to the
 * constructor and implements the two setters, which store into mComments and mState and schedule a
 * rebind. The getters here only return the stored fields, so they give null until the first set.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.comment.viewmodel.CommentDatasetViewModel;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.cyneLia.CommentImagesView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views and variables of fragment_dataset_details_comment.
 */
public abstract class CommentsBindingBase extends ViewDataBinding {
    @NonNull
    public final MaterialButton addPhotoButton;
    @NonNull
    public final TextView checklistTitle;
    @NonNull
    public final TextInputLayout commentLayout;
    @NonNull
    public final TextView commentsTitle;
    @NonNull
    public final CommentImagesView photos;
    @NonNull
    public final TextView photosTitle;
    @NonNull
    public final CheckBox protocolViolationCheck;
    @NonNull
    public final TextInputLayout protocolViolationLayout;
    @NonNull
    public final CheckBox temporaryConditionCheck;
    @NonNull
    public final TextInputLayout temporaryConditionLayout;

    @Bindable
    protected CommentDatasetViewModel mComments;
    @Bindable
    protected LifecycleOwnerWrapper mState;

    /**
     * _localFieldCount sizes ViewDataBinding's slots for observed fields. Views are assigned by
     * position, so the three TextInputLayouts or the two CheckBoxes would take each other's place
     * if swapped.
     */
    protected CommentsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton addPhotoButton, TextView checklistTitle, TextInputLayout commentLayout
        , TextView commentsTitle, CommentImagesView photos, TextView photosTitle
        , CheckBox protocolViolationCheck, TextInputLayout protocolViolationLayout
        , CheckBox temporaryConditionCheck, TextInputLayout temporaryConditionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPhotoButton = addPhotoButton;
        this.checklistTitle = checklistTitle;
        this.commentLayout = commentLayout;
        this.commentsTitle = commentsTitle;
        this.photos = photos;
        this.photosTitle = photosTitle;
        this.protocolViolationCheck = protocolViolationCheck;
        this.protocolViolationLayout = protocolViolationLayout;
        this.temporaryConditionCheck = temporaryConditionCheck;
        this.temporaryConditionLayout = temporaryConditionLayout;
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
