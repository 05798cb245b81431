/*
 * Binds the dataset details screen's views to values reached through a CyneLiaViewModel and a
 * presenter. Each setter marks one dirty bit under the lock and requests a rebind. executeBindings
 * swaps the bits out, walks the model chain from getPresenter down to its button-group specs, and
 * calls one binder per bound view. Every binder receives the presenter. The comments container's
 * visibility depends only on the model, so a presenter-only change leaves it as it was.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.ui.cyneLia.CyneLiaViewModel;
import com.cymetor.pro.android.R;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.ui.ViewState;
import app.devices.view.item.ItemHeader;
import app.navigation.items.ItemSpecs;

/**
 * Binds the dataset details screen from a CyneLiaViewModel: back, save and finalize test buttons, two
 * titles, a floating error and the visibility of the comments container.
 */
public class CyneLiaBinding extends CyneLiaBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // header, viewPager and tabLayout (slots 8 to 10) are found by ID and receive no bindings
        // here.
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.viewPager, 9);
        sViewsWithIds.put(R.id.tabLayout, 10);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bits are 0x1 for the presenter, 0x2 for the model and 0x4 for a full refresh. This is the
     * reverse of AlertBannerBinding's first two bits, so masks cannot be copied between the two.
     * Starting at -1L marks everything pending.
     */
    private long mDirtyFlags = -1L;

    public CyneLiaBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: root at 0, bound views at 1 to 7, ID-only views at 8 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CyneLiaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.cymetor.corentium.android.ui.floatingError.FloatingError) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // The seven bound views and the root drop the tags used to map them. The three ID-only
        // views are not touched.
        this.backButton.setTag(null);
        this.title.setTag(null);
        this.saveButton.setTag(null);
        this.finalizeTestButton.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topErrorView.setTag(null);
        this.statusLabel.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass binds all views and sets the container
        // visibility, even with no model set.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 5 or 2 returns false and stores nothing.
        if (5 == variableId) {
            setCyneLiaModel((CyneLiaViewModel) variable);
        }
        else if (2 == variableId) {
            setPresenter((LifecycleOwnerWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCyneLiaModel(CyneLiaViewModel CyneLiaModel) {
        this.cyneLia = CyneLiaModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Same id that setVariable uses for the model, so observers of that id learn of the new
        // value.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPresenter(LifecycleOwnerWrapper Presenter) {
        this.state = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are swapped out under the lock. A setter that races with this pass then
            // raises a new bit for the next pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenterGetValue
        LifecycleOwnerWrapper presenterGetValue = state;
        // cyneLiaModel
        CyneLiaViewModel cyneLiaModel = cyneLia;
        // cyneLiaDatasetSectionItemHeaderValue
        ItemHeader cyneLiaDatasetSectionItemHeaderValue = null;
        // cyneLiaCommentRepositoryStyleBackButton
        ViewState cyneLiaCommentRepositoryStyleBackButton = null;
        // cyneLiaDatasetSectionSaveButton
        ViewState cyneLiaDatasetSectionSaveButton = null;
        // cyneLiaDatasetSectionFinalizeTestButton
        ViewState cyneLiaDatasetSectionFinalizeTestButton = null;
        // cyneLiaCommentRepositoryTopTitle
        Label cyneLiaCommentRepositoryTopTitle = null;
        // cyneLiaCommentRepositoryBottomTitle
        Label cyneLiaCommentRepositoryBottomTitle = null;
        int commentsEnabled = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // cyneLiaDatasetSection
            app.presentation.cynelia.CyneLiaViewModel cyneLiaDatasetSection = null;
            // Each level of the chain is read only when the level above is non-null. A null model
            // leaves every value below it null, and those nulls reach the binders.
            if (cyneLiaModel != null) {
                // read cyneLia.datasetSection
                cyneLiaDatasetSection = cyneLiaModel.getPresenter();
            }
            // cyneLiaCommentRepository
            ItemSpecs cyneLiaCommentRepository = null;
            if (cyneLiaDatasetSection != null) {
                // read cyneLia.datasetSection.saveButton
                cyneLiaDatasetSectionSaveButton = cyneLiaDatasetSection.getSaveButton();
                // read cyneLia.datasetSection.finalizeTestButton
                cyneLiaDatasetSectionFinalizeTestButton = cyneLiaDatasetSection.getFinalizeTestButton();
                // read cyneLia.datasetSection.itemHeader
                cyneLiaDatasetSectionItemHeaderValue = cyneLiaDatasetSection.getNoInternetViewModel();
                // read cyneLia.datasetSection.commentRepository
                cyneLiaCommentRepository = cyneLiaDatasetSection.getButtonGroupViewModel();
            }
            // The back-button style and both titles come from this specs object. The save,
            // finalize and error values come from one level up, so a null specs object blanks only
            // these three.
            if (cyneLiaCommentRepository != null) {
                // read cyneLia.datasetSection.commentRepository.style
                cyneLiaCommentRepositoryStyleBackButton = cyneLiaCommentRepository.getStyle();
                // read cyneLia.datasetSection.commentRepository.secondaryText
                cyneLiaCommentRepositoryBottomTitle = cyneLiaCommentRepository.getSecondaryText();
                // read cyneLia.datasetSection.commentRepository.primaryText
                cyneLiaCommentRepositoryTopTitle = cyneLiaCommentRepository.getPrimaryText();
            }

            // Only a model change or a full refresh (0x2 or 0x4) recomputes visibility. A
            // presenter-only pass with flags 0x1 gives 0x1 & 0x6 = 0, so the step is skipped.
            if ((dirtyFlags & 0x6L) != 0) {
                // commentsEnabledValue
                boolean commentsEnabledValue = false;
                // With no section, commentsEnabledValue stays false, so the container is set to
                // View.GONE and gives up its layout space. An editable section gives View.VISIBLE.
                if (cyneLiaDatasetSection != null) {
                    // read cyneLia.datasetSection.commentsEnabled
                    commentsEnabledValue = cyneLiaDatasetSection.isEditable();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(commentsEnabledValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read commentsEnabled ? View.VISIBLE : View.GONE
                commentsEnabled = ((commentsEnabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each of these binders takes the presenter, so any change, including a presenter-only
        // one, reruns all six.
        if ((dirtyFlags & 0x7L) != 0) {
            app.ui.ButtonBinder.bind(this.backButton, cyneLiaCommentRepositoryStyleBackButton, presenterGetValue);
            app.common.ui.binding.TextBinderKt.bind(this.title, cyneLiaCommentRepositoryTopTitle, presenterGetValue);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bind(this.saveButton, cyneLiaDatasetSectionSaveButton, presenterGetValue);
            com.cymetor.corentium.android.binding.ActionButtonBindings.bind(this.finalizeTestButton, cyneLiaDatasetSectionFinalizeTestButton, presenterGetValue);
            com.cymetor.corentium.android.ui.floatingError.FloatingErrorBindings.bindFloatingError(this.topErrorView, cyneLiaDatasetSectionItemHeaderValue, presenterGetValue);
            app.common.ui.binding.TextBinderKt.bind(this.statusLabel, cyneLiaCommentRepositoryBottomTitle, presenterGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs under the same 0x6 mask that assigned commentsEnabled above. Its initial 0,
            // which equals View.VISIBLE, is therefore never applied on its own.
            this.container.setVisibility(commentsEnabled);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base was given a local field count of 0, so no observable
        // fields are registered to react to.
        return false;
    }
}
