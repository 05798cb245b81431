/*
 * Binds a MeasurementModel to the dataset card. The constructor maps the inflated layout into a
 * 31-slot view array, hands the views to DatasetBinding and schedules a first rebind. The report
 * and dataset setters each set a bit in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits under the instance lock, reads each state object from the
 * dataset (or leaves it null), and passes each view with its state and the wrapper to a static
 * bind helper. setVariable routes variable ids 2 and 5 to those setters.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import com.cymetor.pro.android.R;

public class DatasetBindingImpl extends DatasetBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have ids but no binding expressions, so mapBindings puts them in slots 25
     * to 30. Every index must stay below the 31 passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.information_container, 25);
        sViewsWithIds.put(R.id.radon_container, 26);
        sViewsWithIds.put(R.id.measurement_container, 27);
        sViewsWithIds.put(R.id.dataset_in_progress_icon_wrapper, 28);
        sViewsWithIds.put(R.id.dataset_icon_wrapper, 29);
        sViewsWithIds.put(R.id.separator, 30);
    }
    /**
     * Views that are bound here but not exposed by DatasetBinding, so they are kept private to
     * this class.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout contentContainer;
    private final android.widget.LinearLayout timestampContainer;
    private final android.widget.TextView tertiaryLabelView;
    private final android.widget.ImageView trendIcon;
    private final android.widget.TextView footnoteView;
    private final android.widget.LinearLayout actionContainer;

    public DatasetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 31 slots: 0 to 24 hold the views that carry expressions, and 25 to 30 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private DatasetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot for the matching DatasetBinding parameter. Slot 0 is the layout
        // root, so the root must be a CardView or this cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            );
        // Clears the tag each bound view carried in the inflated layout; mapBindings used that tag
        // to place the view in the array.
        this.primaryButton.setTag(null);
        this.iconView.setTag(null);
        this.card.setTag(null);
        this.detailView.setTag(null);
        this.valueLabelView.setTag(null);
        this.secondaryLabelView.setTag(null);
        this.contentContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentContainer.setTag(null);
        this.timestampContainer = (android.widget.LinearLayout) bindings[12];
        this.timestampContainer.setTag(null);
        this.tertiaryLabelView = (android.widget.TextView) bindings[3];
        this.tertiaryLabelView.setTag(null);
        this.trendIcon = (android.widget.ImageView) bindings[2];
        this.trendIcon.setTag(null);
        this.footnoteView = (android.widget.TextView) bindings[4];
        this.footnoteView.setTag(null);
        this.actionContainer = (android.widget.LinearLayout) bindings[9];
        this.actionContainer.setTag(null);
        this.statusIcon.setTag(null);
        this.summaryView.setTag(null);
        this.unitButton.setTag(null);
        this.progressBar.setTag(null);
        this.valueView.setTag(null);
        this.valueContainer.setTag(null);
        this.headerView.setTag(null);
        this.labelButton.setTag(null);
        this.secondaryLabelTextView.setTag(null);
        this.animationView.setTag(null);
        this.nameView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueButton.setTag(null);
        // Links this binding to the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings pass binds every view, even while both
        // variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 alone is enough because every bind block in
                // executeBindings tests the whole 0x7 mask.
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
        boolean variableSet = true;
        // Null passes both casts and simply clears the variable. Any other id returns false, which
        // tells the caller the variable does not belong to this layout.
        if (2 == variableId) {
            setReport((app.ui.LifecycleOwnerWrapper) variable);
        }
        else if (5 == variableId) {
            setDataset((app.dialog.MeasurementModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the wrapper and marks bit 0x1. Several setter calls before the next executeBindings
     * pass just OR more bits in and are handled by one pass.
     */
    public void setReport(app.ui.LifecycleOwnerWrapper Report) {
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setDataset(app.dialog.MeasurementModel Dataset) {
        this.mDataset = Dataset;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are tracked; the local field count passed to the
     * base is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setter that runs during binding then
        // sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the lock is released, so this pass uses whatever values are
        // current at this point.
        app.ui.LifecycleOwnerWrapper report = mReport;
        app.dialog.MeasurementModel dataset = mDataset;
        app.ui.Label datasetSubtitle = null;
        app.ui.ImageValue datasetStatus = null;
        app.ui.Label datasetHeader = null;
        app.ui.ViewState datasetPrimaryButton = null;
        app.ui.ViewState datasetDisplayValue = null;
        app.ui.Label datasetValueLabel = null;
        app.ui.Label datasetSummary = null;
        app.ui.ImageValue datasetIcon = null;
        app.ui.ViewState datasetLabel = null;
        app.ui.ImageValue datasetTrend = null;
        app.ui.Label datasetTertiaryLabel = null;
        com.mirego.trikot.viewmodels.ViewModel action = null;
        app.dialog.ValueModel datasetMeasurementType = null;
        app.ui.Label datasetDetail = null;
        app.ui.Label datasetSecondaryLabel = null;
        app.ui.Label datasetFootnote = null;
        app.ui.ViewState datasetDisplayUnit = null;
        app.ui.Label datasetName = null;
        app.ui.Label datasetMeasurementTypeValueLabel = null;

        // The mask 0x7 covers report, dataset and full rebind. Every view depends on both
        // variables, so any single change refetches all state.
        if ((dirtyFlags & 0x7L) != 0) {
                // With a null dataset, every state stays null and each bind helper receives null
                // for its view.
                if (dataset != null) {
                    datasetSubtitle = dataset.getSubtitle();
                    datasetStatus = dataset.getStatus();
                    datasetHeader = dataset.getHeader();
                    datasetPrimaryButton = dataset.getPrimaryButton();
                    datasetDisplayValue = dataset.getDisplayValue();
                    datasetValueLabel = dataset.getValueLabel();
                    datasetSummary = dataset.getSummary();
                    datasetIcon = dataset.getIcon();
                    datasetLabel = dataset.getLabel();
                    datasetTrend = dataset.getTrend();
                    datasetTertiaryLabel = dataset.getTertiaryLabel();
                    action = dataset.getProgressItem();
                    datasetMeasurementType = dataset.getMeasurementType();
                    datasetDetail = dataset.getDetail();
                    datasetSecondaryLabel = dataset.getSecondaryLabel();
                    datasetFootnote = dataset.getFootnote();
                    datasetDisplayUnit = dataset.getDisplayUnit();
                    datasetName = dataset.getName();
                }

                // Evaluated even when the dataset is null, because it has its own null guard.
                // Example: a non-null dataset whose getMeasurementType() returns null gives
                // valueView a null label.
                datasetMeasurementTypeValueLabel = datasetMeasurementType != null ? datasetMeasurementType.getValueLabel() : null;
        }
        // Uses the same mask as the fetch block, so views are only rebound in a pass that also
        // refreshed their state.
        if ((dirtyFlags & 0x7L) != 0) {
            com.cymetor.corentium.android.binding.ActionButtonBindings.bindButton(this.primaryButton, datasetPrimaryButton, report);
            com.cymetor.corentium.android.binding.ImageBindings.bindImage(this.iconView, datasetIcon, report, null, null);
            app.ui.DisplayBindings.bindText(this.detailView, datasetDetail, report);
            app.ui.DisplayBindings.bindText(this.valueLabelView, datasetValueLabel, report);
            app.ui.DisplayBindings.bindText(this.secondaryLabelView, datasetSecondaryLabel, report);
            // The content container is bound with the whole dataset rather than with one of its
            // parts.
            app.ui.TextInputBindings2.bindView(this.contentContainer, dataset, report);
            // The timestamp container receives the same icon ImageValue that is bound to iconView
            // above.
            app.ui.TextInputBindings2.bindView(this.timestampContainer, datasetIcon, report);
            com.cymetor.corentium.android.binding.ImageBindings.bindImage(this.trendIcon, datasetTrend, report, null, null);
            app.ui.DisplayBindings.bindText(this.tertiaryLabelView, datasetTertiaryLabel, report);
            app.ui.DisplayBindings.bindText(this.footnoteView, datasetFootnote, report);
            // The progress item (action) drives both the action container here and animationView
            // further down.
            app.ui.TextInputBindings2.bindView(this.actionContainer, action, report);
            com.cymetor.corentium.android.binding.ImageBindings.bindImage(this.statusIcon, datasetStatus, report, null, null);
            app.ui.DisplayBindings.bindText(this.summaryView, datasetSummary, report);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bindButton(this.unitButton, datasetDisplayUnit, report);
            // The measurement type feeds three views: progressBar here, valueContainer, and
            // (through its value label) valueView.
            com.cymetor.corentium.android.binding.ImageBindings.bindProgress(this.progressBar, datasetMeasurementType, report);
            app.ui.DisplayBindings.bindText(this.valueView, datasetMeasurementTypeValueLabel, report);
            app.ui.TextInputBindings2.bindView(this.valueContainer, datasetMeasurementType, report);
            app.ui.DisplayBindings.bindText(this.headerView, datasetHeader, report);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bindButton(this.labelButton, datasetLabel, report);
            // The secondary label is bound to two views: secondaryLabelView and
            // secondaryLabelTextView.
            app.ui.DisplayBindings.bindText(this.secondaryLabelTextView, datasetSecondaryLabel, report);
            app.ui.TextInputBindings2.bindView(this.animationView, action, report);
            app.ui.DisplayBindings.bindText(this.nameView, datasetName, report);
            app.ui.DisplayBindings.bindText(this.subtitleView, datasetSubtitle, report);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bindButton(this.valueButton, datasetDisplayValue, report);
        }
    }
    // bit 0x1: report, bit 0x2: dataset, bit 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
