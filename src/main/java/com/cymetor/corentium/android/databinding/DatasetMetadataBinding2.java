/*
 * Binds the dataset metadata screen. A presenter and a DatasetMetadataViewModel arrive through the
 * setters or setVariable; each setter ORs a bit into mDirtyFlags and requests a rebind, and
 * executeBindings later drains those bits and pushes values out to the views. The view model's
 * navigator view supplies the three step field objects, two button states and the separator model,
 * and its NavigationTitles supply the title, the subtitle and three more button states. Every
 * value goes through a static binder together with the presenter, and the dirty word is only read
 * or changed under the object's lock.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.binding.ActionButtonBindings;
import com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepOneBindings;
import com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepThreeBindings;
import com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepTwoBindings;
import com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataViewModel;
import com.cymetor.corentium.android.ui.separator.LabelSeparatorBindings;
import com.cymetor.pro.android.R;

import app.dataset.navigation.DatasetNavigatorView;
import app.dataset.navigation.NavigationTitles;
import app.dialog.TitledModel;
import app.measurement.start.contract.MeasurementFieldsGroup;
import app.measurement.start.contract.MeasurementFormFields;
import app.measurement.start.contract.MeasurementStepFields;
import app.ui.DisplayBindings;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.ui.ViewState;

public class DatasetMetadataBinding2 extends DatasetMetadataBinding {

    /**
     * There are no included layouts, so mapBindings resolves only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These three views are found by id rather than by binding tag, and they take slots 12 to
        // 14, after the tagged slots 0 to 11 that the private constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 12);
        sViewsWithIds.put(R.id.scrollview, 13);
        sViewsWithIds.put(R.id.continue_button, 14);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final com.google.android.material.button.MaterialButton secondButton;
    private final com.cymetor.corentium.android.ui.separator.LabelSeparatorView separator;
    private final com.google.android.material.button.MaterialButton continueButton;
    /**
     * Bit 0x1 marks the presenter, 0x2 the view model and 0x4 a full invalidation; starting at -1
     * sets every bit, so a pass is pending from creation.
     */
    private  long mDirtyFlags = -1L;

    public DatasetMetadataBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The lookup array has 15 slots, one for each index 0 to 14, and the private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPresenter(LifecycleOwnerWrapper presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Setting both presenter and model before a pass leaves 0x1 | 0x2 = 0x3 here, and one
            // executeBindings pass handles both changes.
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the same id that setVariable routes to this setter, so property observers and
        // setVariable agree on it.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDatasetMetadataModel(DatasetMetadataViewModel datasetMetadataModel) {
        this.datasetMetadataModel = datasetMetadataModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a bit set by a setter during binding
        // survives for the next pass instead of being erased.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LifecycleOwnerWrapper presenter = this.presenter;
        DatasetMetadataViewModel datasetMetadataModel = this.datasetMetadataModel;
        Label title = null;
        Label subtitle = null;
        ViewState secondButtonState = null;
        ViewState continueButtonState = null;
        ViewState backButtonState = null;
        ViewState nextButtonState = null;
        ViewState saveButtonState = null;
        TitledModel separatorModel = null;
        MeasurementFormFields stepOneFields = null;
        MeasurementFieldsGroup stepTwoFields = null;
        MeasurementStepFields stepThreeFields = null;
        // If the view model or its navigator view is null, every value stays null and each binder
        // below is called with null.
        if ((dirtyFlags & 0x7L) != 0) {
            DatasetNavigatorView navigatorView = datasetMetadataModel != null ? datasetMetadataModel.getNavigatorView() : null;
            NavigationTitles navigationTitles = null;
            if (navigatorView != null) {
                stepOneFields = navigatorView.getInformationPresenter();
                navigationTitles = navigatorView.getDatasetNavigation();
                continueButtonState = navigatorView.getDatasetStream();
                stepThreeFields = navigatorView.getStepController();
                separatorModel = navigatorView.getDatasetRepository();
                stepTwoFields = navigatorView.getFieldsGroup();
                secondButtonState = navigatorView.getSelectionStream();
            }
            // The title, subtitle and back, next and save button states come only from
            // NavigationTitles, so they stay null when the navigator returns no titles, even if
            // its other values were found.
            if (navigationTitles != null) {
                subtitle = navigationTitles.getDescription();
                nextButtonState = navigationTitles.getInfoStream();
                title = navigationTitles.getTitle();
                saveButtonState = navigationTitles.getTestStream();
                backButtonState = navigationTitles.getStartStream();
            }
        }

        // Because 0x7 covers all three bits, any change re-runs all eleven binders; setPresenter
        // alone leaves 0x1, and 0x1 & 0x7 = 1, so every view is rebound, not just the presenter's.
        if ((dirtyFlags & 0x7L) != 0) {
            DisplayBindings.bind(this.titleText, title, presenter);
            ActionButtonBindings.bind(this.secondButton, secondButtonState, presenter);
            LabelSeparatorBindings.bindLabelSeparator(this.separator, separatorModel, presenter);
            ActionButtonBindings.bind(this.continueButton, continueButtonState, presenter);
            DisplayBindings.bind(this.subtitleText, subtitle, presenter);
            DatasetMetadataStepOneBindings.bind(this.stepOneView, stepOneFields, presenter);
            ActionButtonBindings.bind(this.backButton, backButtonState, presenter);
            DatasetMetadataStepThreeBindings.bind(this.stepThreeView, stepThreeFields, presenter);
            ActionButtonBindings.bind(this.nextButton, nextButtonState, presenter);
            DatasetMetadataStepTwoBindings.bind(this.stepTwoView, stepTwoFields, presenter);
            ActionButtonBindings.bind(this.saveButton, saveButtonState, presenter);
        }
    }

    /**
     * Returns true while any dirty bit is set, including right after construction, because
     * invalidateAll leaves 0x4.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 goes to setPresenter and id 5 to setDatasetMetadataModel, and any other id returns
     * false; a value of the wrong type for its id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setPresenter((LifecycleOwnerWrapper) variable);
        } else if (5 == variableId) {
            setDatasetMetadataModel((DatasetMetadataViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigning 0x4 instead of ORing drops any pending bits, but nothing is lost because
     * executeBindings treats every bit under 0x7 the same.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns false because the binding watches no observable fields; the local field count passed
     * to the super constructor is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Slots are cast in the order the superclass constructor takes its arguments, and slots 0, 6,
     * 7 and 8 are stored in this class's own fields.
     */
    private DatasetMetadataBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepOneView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepThreeView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataStepTwoView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            );
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondButton = (com.google.android.material.button.MaterialButton) bindings[6];
        this.secondButton.setTag(null);
        this.separator = (com.cymetor.corentium.android.ui.separator.LabelSeparatorView) bindings[7];
        this.separator.setTag(null);
        this.continueButton = (com.google.android.material.button.MaterialButton) bindings[8];
        this.continueButton.setTag(null);
        this.subtitleText.setTag(null);
        this.stepOneView.setTag(null);
        this.backButton.setTag(null);
        this.stepThreeView.setTag(null);
        this.nextButton.setTag(null);
        this.stepTwoView.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // invalidateAll runs after every field is assigned, so the first executeBindings finds
        // every view in place and binds whatever variables are set by then.
        invalidateAll();
    }

}
