/*
 * Declares the views and variables of the dataset metadata layout and leaves setPresenter and
 * setDatasetMetadataModel to a subclass, which stores into the two @Bindable fields. The
 * constructor keeps eight of its eleven view parameters. The buttons section, content section and
 * scroll view are accepted but not stored.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;

public abstract class DatasetMetadataBinding extends ViewDataBinding {
    /**
     * Protected and without a getter here, so only subclasses can read the model and the
     * presenter.
     */
    @Bindable
    protected com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataViewModel datasetMetadataModel;
    @Bindable
    protected LifecycleOwnerWrapper presenter;
    public final TextView titleText;
    public final TextView subtitleText;
    public final com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepOneView stepOneView;
    public final com.google.android.material.button.MaterialButton backButton;
    public final com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepThreeView stepThreeView;
    public final com.google.android.material.button.MaterialButton nextButton;
    public final com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepTwoView stepTwoView;
    public final com.google.android.material.button.MaterialButton saveButton;

    protected DatasetMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout buttonsSection
        , TextView contentTitle
        , androidx.constraintlayout.widget.ConstraintLayout contentSection
        , android.widget.ScrollView contentView
        , TextView headerSubtitle
        , com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepOneView stepOneView
        , com.google.android.material.button.MaterialButton nextButtonBackButton
        , com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepThreeView stepThreeView
        , com.google.android.material.button.MaterialButton stepThreeViewNextButton
        , com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepTwoView stepTwoView
        , com.google.android.material.button.MaterialButton stepTwoViewSaveButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameters are mapped by position, not by name. contentTitle becomes titleText,
        // headerSubtitle becomes subtitleText, nextButtonBackButton becomes backButton,
        // stepThreeViewNextButton becomes nextButton and stepTwoViewSaveButton becomes saveButton.
        // A subclass must pass its views in this order.
        this.titleText = contentTitle;
        this.subtitleText = headerSubtitle;
        this.stepOneView = stepOneView;
        this.backButton = nextButtonBackButton;
        this.stepThreeView = stepThreeView;
        this.nextButton = stepThreeViewNextButton;
        this.stepTwoView = stepTwoView;
        this.saveButton = stepTwoViewSaveButton;
    }
    public abstract void setPresenter(LifecycleOwnerWrapper Presenter);

    public abstract void setDatasetMetadataModel(com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataViewModel DatasetMetadataModel);
}
