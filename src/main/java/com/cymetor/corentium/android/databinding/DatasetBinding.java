/*
 * Holds typed references to the views of a measurement dataset card, plus the two bindable
 * variables that drive them: a lifecycle-owner wrapper and a measurement model. A subclass looks
 * the views up, passes them through the constructor, and keeps the wrapper and model in mReport
 * and mDataset. The public view fields are final, so they stay fixed for the binding's whole life
 * once the constructor has run.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DatasetBinding extends ViewDataBinding {
    public final com.google.android.material.button.MaterialButton primaryButton;
    public final com.google.android.material.button.MaterialButton unitButton;
    public final android.widget.ProgressBar progressBar;
    public final androidx.cardview.widget.CardView card;
    public final android.widget.ImageView statusIcon;
    public final android.widget.TextView valueLabelView;
    public final android.widget.TextView valueView;
    public final android.widget.ImageView iconView;
    public final com.airbnb.lottie.LottieAnimationView animationView;
    public final androidx.constraintlayout.widget.ConstraintLayout valueContainer;
    /**
     * Lifecycle wrapper handed to every bind helper call together with each view's state.
     * DatasetBindingImpl sets it through variable id 2 and bit 0x1.
     */
    @Bindable
    protected app.ui.LifecycleOwnerWrapper mReport;
    /**
     * Source of every per-view state object in DatasetBindingImpl, which sets it through variable
     * id 5 and bit 0x2. When it is null, every view is bound with null state.
     */
    @Bindable
    protected app.dialog.MeasurementModel mDataset;

    /**
     * The parameter order must match the argument order in DatasetBindingImpl. Many parameters
     * share a type (TextView, MaterialButton, ImageView), so swapping two of them would still
     * compile but would wire the wrong view to a field.
     */
    protected DatasetBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton primaryButton
        , android.widget.ImageView defectIcon
        , androidx.cardview.widget.CardView card
        , android.widget.TextView detailView
        , android.widget.TextView valueLabelView
        , android.widget.FrameLayout datasetIconWrapper
        , android.widget.FrameLayout datasetInProgressIconWrapper
        , android.widget.TextView secondaryLabelView
        , androidx.constraintlayout.widget.ConstraintLayout informationContainer
        , android.widget.LinearLayout measurementContainer
        , android.widget.ImageView statusIcon
        , android.widget.TextView summaryView
        , com.google.android.material.button.MaterialButton unitButton
        , android.widget.ProgressBar progressBar
        , android.widget.TextView valueView
        , androidx.constraintlayout.widget.ConstraintLayout valueContainer
        , android.widget.LinearLayout radonContainer
        , android.widget.TextView headerView
        , com.google.android.material.button.MaterialButton labelButton
        , android.view.View separatorView
        , android.widget.TextView secondaryLabelTextView
        , com.airbnb.lottie.LottieAnimationView animationView
        , android.widget.TextView nameView
        , android.widget.TextView subtitleView
        , com.google.android.material.button.MaterialButton valueButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        // The defectIcon parameter is stored as iconView. DatasetBindingImpl binds the dataset's
        // icon image to this field.
        this.iconView = defectIcon;
        this.card = card;
        this.detailView = detailView;
        this.valueLabelView = valueLabelView;
        this.secondaryLabelView = secondaryLabelView;
        this.statusIcon = statusIcon;
        this.summaryView = summaryView;
        this.unitButton = unitButton;
        this.progressBar = progressBar;
        this.valueView = valueView;
        this.valueContainer = valueContainer;
        this.headerView = headerView;
        this.labelButton = labelButton;
        this.secondaryLabelTextView = secondaryLabelTextView;
        this.animationView = animationView;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.valueButton = valueButton;
    }

    /**
     * These fields are declared after the constructor but are still final. Java only requires that
     * each one is assigned exactly once in the constructor, which happens above.
     */
    public final android.widget.TextView nameView;
    public final android.widget.TextView subtitleView;
    public final com.google.android.material.button.MaterialButton valueButton;
    public final android.widget.TextView secondaryLabelView;
    public final android.widget.TextView detailView;
    public final android.widget.TextView summaryView;
    public final android.widget.TextView secondaryLabelTextView;
    public final android.widget.TextView headerView;
    public final com.google.android.material.button.MaterialButton labelButton;
}
