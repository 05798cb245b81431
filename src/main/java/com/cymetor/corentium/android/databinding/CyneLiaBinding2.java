/*
 * Binds a dataset summary form: ten direct views inside a scroll view plus ten nested card
 * bindings, driven by two variables, a lifecycle owner wrapper and a DatasetSummary. The setters
 * and the change handlers only set bits in dirtyFlags and request a rebind. executeBindings later
 * copies and clears those bits, reads the summary, pushes labels and images to the direct views
 * and row models to the nested bindings, then flushes every nested binding. Bits 0x1 to 0x200
 * record changes reported by nested bindings, 0x400 the view model, 0x800 the summary and 0x1000 a
 * full invalidation. hasPendingBindings, invalidateAll and setLifecycleOwner each reach all ten
 * nested bindings, so the tree behaves as one unit.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.dataset.summary.DataPointSection;
import app.dataset.summary.DatasetItem;
import app.dataset.summary.DatasetSummary;
import app.dataset.summary.MeasurementGraphSection;
import app.dataset.summary.MeasurementSummaryRow;
import app.dataset.summary.ProgressItem;
import app.dialog.ToggleItem;
import app.ui.Button2;
import app.ui.DisplayBindings;
import app.ui.ImageValue;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.binding.TextInputBindings;
import com.cymetor.pro.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CyneLiaBinding2 extends EditFormBinding {

    /**
     * Describes the ten layouts included under the view in slot 1; mapBindings stores their
     * bindings in slots 12 to 21 of the binding array.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES;
    /**
     * Views located by id rather than by tag, mapped to slots 22 to 25 of the binding array.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Parent view in slot 1 that holds the included layouts.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Outermost view, slot 0 of the binding array.
     */
    @NonNull
    private final ScrollView scrollView;
    /**
     * Pending work as a bit set: 0x1 to 0x200 for nested-binding changes, 0x400 for the view
     * model, 0x800 for the summary and 0x1000 for invalidate all. After the constructor, every
     * read and write happens under synchronized (this).
     */
    private long dirtyFlags;

    static {
        // The slot count 26 matches the mapBindings call, so indices 0 to 25 are valid.
        INCLUDES = new IncludedLayouts(26);
        // Ten includes, one per nested binding. The measurement and graph layouts are each listed
        // four times, once per slot, so one layout yields four separate bindings.
        INCLUDES.setIncludes(1, new String[] {"view_dataset_details_progress", "view_dataset_details_measurement", "view_dataset_details_measurement", "view_dataset_details_measurement", "view_dataset_details_measurement", "view_dataset_details_tampering_events", "view_dataset_details_measurement_graph", "view_dataset_details_measurement_graph", "view_dataset_details_measurement_graph", "view_dataset_details_measurement_graph"}, new int[] {12, 13, 14, 15, 16, 17, 18, 19, 20, 21}, new int[] {R.layout.view_dataset_details_progress, R.layout.view_dataset_details_measurement, R.layout.view_dataset_details_measurement, R.layout.view_dataset_details_measurement, R.layout.view_dataset_details_measurement, R.layout.view_dataset_details_tampering_events, R.layout.view_dataset_details_measurement_graph, R.layout.view_dataset_details_measurement_graph, R.layout.view_dataset_details_measurement_graph, R.layout.view_dataset_details_measurement_graph});
        // Only these four views are found by id. They are never re-tagged in the constructor,
        // unlike the tag-found views.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.summary, 22);
        VIEWS_WITH_IDS.put(R.id.name_input, 23);
        VIEWS_WITH_IDS.put(R.id.customer_input, 24);
        VIEWS_WITH_IDS.put(R.id.separator, 25);
    }

    /**
     * Collects all 26 views and nested bindings into one array, then hands it to the private
     * constructor, which casts each slot to its field.
     */
    public CyneLiaBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, CyneLiaBinding2.INCLUDES, CyneLiaBinding2.VIEWS_WITH_IDS));
    }

    private CyneLiaBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Ten is the number of observable local fields, matching the ten cases of onFieldChange.
        // The slot order here decides which view or nested binding each superclass field receives.
        super(bindingComponent, root, 10, (TextInputLayout)array[5], (TextInputEditText)array[24], (TextView)array[11], (RoomItemBaseBinding)array[16], (ChartCardBinding)array[21], (ImageView)array[8], (TextView)array[9], (TextInputLayout)array[4], (TextInputEditText)array[23], (RoomItemBaseBinding)array[14], (ChartCardBinding)array[19], (MeasurementCardBinding)array[12], (TextView)array[2], (RoomItemBaseBinding)array[13], (ChartCardBinding)array[18], (View)array[25], (CardView)array[22], (TextView)array[3], (DeviceCardBinding)array[17], (ImageView)array[6], (TextView)array[7], (TextView)array[10], (RoomItemBaseBinding)array[15], (ChartCardBinding)array[20]);
        // -1 marks everything dirty until invalidateAll below replaces it with the single
        // invalidate bit.
        this.dirtyFlags = -1L;
        // Views from slots 0 to 11 have their tags cleared; the id-mapped views in slots 22 to 25
        // are left alone.
        this.nameLayout.setTag(null);
        this.nameLabel.setTag(null);
        // setContainedBinding marks this binding as the container of each of the ten nested
        // bindings.
        this.setContainedBinding(this.addDevice);
        this.setContainedBinding(this.addDeviceRow);
        this.scrollView = (ScrollView)array[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout)array[1];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.secondLayout.setTag(null);
        this.setContainedBinding(this.removeDevice);
        this.setContainedBinding(this.removeDeviceRow);
        this.setContainedBinding(this.lastEdit);
        this.helperText.setTag(null);
        this.setContainedBinding(this.secondaryAction);
        this.setContainedBinding(this.secondaryActionRow);
        this.hintText.setTag(null);
        this.setContainedBinding(this.cardView);
        this.actionIcon.setTag(null);
        this.footerText.setTag(null);
        this.errorText.setTag(null);
        this.setContainedBinding(this.mainAction);
        this.setContainedBinding(this.mainActionRow);
        // Links the root view back to this binding; invalidateAll then schedules the first full
        // bind.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * All ten handlers share this shape. Only property id 0, the all-properties id, counts. Each
     * handler sets its own bit and returns true so the framework schedules a rebind. Any other id
     * returns false and changes nothing.
     */
    private boolean onChangeSummaryState(final RoomItemBaseBinding roomItemBaseBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitleState(final ChartCardBinding chartCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeProgressState(final RoomItemBaseBinding roomItemBaseBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNameState(final ChartCardBinding chartCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTamperingState(final MeasurementCardBinding measurementCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeUnitState(final RoomItemBaseBinding roomItemBaseBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeGraphState(final ChartCardBinding chartCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeChartState(final DeviceCardBinding deviceCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLocationState(final RoomItemBaseBinding roomItemBaseBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAddressState(final ChartCardBinding chartCardBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the wrapper, sets bit 0x400, announces property id 2 (the same id setVariable
     * accepts) and requests a rebind. No view changes until executeBindings runs.
     */
    @Override
    public void setViewModel(@Nullable final LifecycleOwnerWrapper owner) {
        this.mViewModel = owner;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Same path for the summary, with bit 0x800 and property id 5. A null summary is accepted;
     * executeBindings then passes null for every value derived from it.
     */
    @Override
    public void setSettings(@Nullable final DatasetSummary mFormState) {
        this.mFormState = mFormState;
        synchronized (this) {
            this.dirtyFlags |= 0x800L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change arriving during the bind sets fresh
        // bits and triggers another pass, instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LifecycleOwnerWrapper viewModel = this.mViewModel;
        final DatasetSummary mFormState = this.mFormState;
        // 0x1C00 covers the view model, summary and invalidate bits. The nested-binding bits 0x1
        // to 0x200 alone never reach the view updates below; they only make hasPendingBindings
        // true, and the nested flushes at the end still run.
        final long n = dirtyFlags & 0x1C00L;
        // Every derived value starts null, so a null summary, graph, test or progress section
        // passes null to the matching binder.
        Label summaryItem = null;
        Label graphTitle = null;
        ImageValue testStatus = null;
        Label runningTestTitle = null;
        ImageValue measurementIcon = null;
        Label measurementType = null;
        Label itemTitle = null;
        ToggleItem name = null;
        ToggleItem customer = null;
        Label tamperingStatus = null;
        DataPointSection graph = null;
        ProgressItem runningTest = null;
        MeasurementSummaryRow minimumRow = null;
        MeasurementGraphSection datasetRow = null;
        MeasurementGraphSection measurementGraph = null;
        MeasurementSummaryRow titleRow = null;
        MeasurementGraphSection datasetSection = null;
        MeasurementGraphSection statusRow = null;
        MeasurementSummaryRow averageRow = null;
        MeasurementSummaryRow maximumRow = null;
        if (n != 0L) {
            // Its seven values feed the direct views: two input layouts, two images and three
            // texts.
            DatasetItem datasetItem = null;
            if (mFormState != null) {
                summaryItem = mFormState.getSummaryItem();
                graph = mFormState.getGraph();
                runningTest = mFormState.getRunningTest();
                datasetItem = mFormState.getProgressSection();
            }
            // graph and runningTest are read for their titles here, and are also reused below as
            // the models for cardView and lastEdit.
            if (graph != null) {
                graphTitle = graph.getTitle();
            }
            if (runningTest != null) {
                runningTestTitle = runningTest.getTitle();
            }
            if (datasetItem != null) {
                measurementIcon = datasetItem.getMeasurementIcon();
                measurementType = datasetItem.getMeasurementType();
                itemTitle = datasetItem.getTitle();
                name = datasetItem.getName();
                customer = datasetItem.getCustomer();
                tamperingStatus = datasetItem.getTamperingStatus();
                testStatus = datasetItem.getTestStatus();
            }
            // Row models are fetched only when the summary or invalidate bit is set. Example:
            // setViewModel alone gives dirtyFlags 0x400, so n = 0x400 and the labels rebind. But
            // 0x400 & 0x1800 = 0, so the rows stay null, and the row block below is skipped,
            // leaving the nested row models untouched.
            if ((dirtyFlags & 0x1800L) != 0L && mFormState != null) {
                minimumRow = mFormState.getMinimumRow();
                datasetRow = mFormState.getDatasetRow();
                measurementGraph = mFormState.getMeasurementGraph();
                titleRow = mFormState.getTitleRow();
                datasetSection = mFormState.getDatasetSection();
                statusRow = mFormState.getStatusRow();
                averageRow = mFormState.getAverageRow();
                maximumRow = mFormState.getMaximumRow();
            }
        }
        if (n != 0L) {
            // The labels rebind when either variable changes, because each binder also receives
            // the wrapper.
            TextInputBindings.bindInputText(this.nameLayout, customer, viewModel);
            DisplayBindings.bindText(this.nameLabel, summaryItem, viewModel);
            Button2.bindImage(this.iconView, measurementIcon, viewModel, null, null);
            DisplayBindings.bindText(this.titleView, measurementType, viewModel);
            TextInputBindings.bindInputText(this.secondLayout, name, viewModel);
            DisplayBindings.bindText(this.helperText, runningTestTitle, viewModel);
            DisplayBindings.bindText(this.hintText, itemTitle, viewModel);
            Button2.bindImage(this.actionIcon, testStatus, viewModel, null, null);
            DisplayBindings.bindText(this.footerText, tamperingStatus, viewModel);
            DisplayBindings.bindText(this.errorText, graphTitle, viewModel);
        }
        // 0x1400 means view model or invalidate. Only the wrapper is forwarded, so a summary-only
        // change does not reset the nested view models.
        if ((dirtyFlags & 0x1400L) != 0L) {
            this.addDevice.setPresenter(viewModel);
            this.addDeviceRow.setViewModel(viewModel);
            this.removeDevice.setPresenter(viewModel);
            this.removeDeviceRow.setViewModel(viewModel);
            this.lastEdit.setDataset(viewModel);
            this.secondaryAction.setPresenter(viewModel);
            this.secondaryActionRow.setViewModel(viewModel);
            this.cardView.setState(viewModel);
            this.mainAction.setPresenter(viewModel);
            this.mainActionRow.setViewModel(viewModel);
        }
        // 0x1800 means summary or invalidate. Each nested binding gets its own model: the four
        // RoomItemBaseBinding children take MeasurementSummaryRow values, and the four
        // ChartCardBinding children take MeasurementGraphSection values.
        if ((dirtyFlags & 0x1800L) != 0L) {
            this.addDevice.setRoomModel(averageRow);
            this.addDeviceRow.setDevice(statusRow);
            this.removeDevice.setRoomModel(minimumRow);
            this.removeDeviceRow.setDevice(datasetSection);
            this.lastEdit.setMeasurement(runningTest);
            this.secondaryAction.setRoomModel(titleRow);
            this.secondaryActionRow.setDevice(measurementGraph);
            this.cardView.setSensorModel(graph);
            this.mainAction.setRoomModel(maximumRow);
            this.mainActionRow.setDevice(datasetRow);
        }
        // Runs each nested binding's pending work within this same pass, so its views reflect the
        // variables just pushed instead of waiting for its own scheduled rebind.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.lastEdit);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.secondaryAction);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.removeDevice);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.mainAction);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.addDevice);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.cardView);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.secondaryActionRow);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.removeDeviceRow);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.mainActionRow);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.addDeviceRow);
    }

    /**
     * Pending if this binding has any dirty bit or any of the ten nested bindings reports pending
     * work; the checks stop at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.lastEdit.hasPendingBindings()) {
            return true;
        }
        if (this.secondaryAction.hasPendingBindings()) {
            return true;
        }
        if (this.removeDevice.hasPendingBindings()) {
            return true;
        }
        if (this.mainAction.hasPendingBindings()) {
            return true;
        }
        if (this.addDevice.hasPendingBindings()) {
            return true;
        }
        if (this.cardView.hasPendingBindings()) {
            return true;
        }
        if (this.secondaryActionRow.hasPendingBindings()) {
            return true;
        }
        if (this.removeDeviceRow.hasPendingBindings()) {
            return true;
        }
        if (this.mainActionRow.hasPendingBindings()) {
            return true;
        }
        if (this.addDeviceRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x1000 alone rather than OR-ing it in. That single bit satisfies all
     * three masks in executeBindings (0x1C00, 0x1400, 0x1800), so everything rebinds. The nested
     * bindings are invalidated as well, so they run a full pass when this binding flushes them.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4096L;
        }
        this.lastEdit.invalidateAll();
        this.secondaryAction.invalidateAll();
        this.removeDevice.invalidateAll();
        this.mainAction.invalidateAll();
        this.addDevice.invalidateAll();
        this.cardView.invalidateAll();
        this.secondaryActionRow.invalidateAll();
        this.removeDeviceRow.invalidateAll();
        this.mainActionRow.invalidateAll();
        this.addDeviceRow.invalidateAll();
        this.requestRebind();
    }

    /**
     * Routes a change from local field n (0 to 9) to the handler that sets bit 1 << n. For
     * example, field 5, the MeasurementCardBinding, sets 0x20, and field 9 sets 0x200. Unknown
     * field ids return false.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                return this.onChangeProgressState((RoomItemBaseBinding)o, n2);
            }
            case 1: {
                return this.onChangeTitleState((ChartCardBinding)o, n2);
            }
            case 2: {
                return this.onChangeUnitState((RoomItemBaseBinding)o, n2);
            }
            case 3: {
                return this.onChangeLocationState((RoomItemBaseBinding)o, n2);
            }
            case 4: {
                return this.onChangeAddressState((ChartCardBinding)o, n2);
            }
            case 5: {
                return this.onChangeTamperingState((MeasurementCardBinding)o, n2);
            }
            case 6: {
                return this.onChangeGraphState((ChartCardBinding)o, n2);
            }
            case 7: {
                return this.onChangeSummaryState((RoomItemBaseBinding)o, n2);
            }
            case 8: {
                return this.onChangeNameState((ChartCardBinding)o, n2);
            }
            case 9: {
                return this.onChangeChartState((DeviceCardBinding)o, n2);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Hands the same owner to every nested binding after setting it on this one.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.lastEdit.setLifecycleOwner(lifecycleOwner);
        this.secondaryAction.setLifecycleOwner(lifecycleOwner);
        this.removeDevice.setLifecycleOwner(lifecycleOwner);
        this.mainAction.setLifecycleOwner(lifecycleOwner);
        this.addDevice.setLifecycleOwner(lifecycleOwner);
        this.cardView.setLifecycleOwner(lifecycleOwner);
        this.secondaryActionRow.setLifecycleOwner(lifecycleOwner);
        this.removeDeviceRow.setLifecycleOwner(lifecycleOwner);
        this.mainActionRow.setLifecycleOwner(lifecycleOwner);
        this.addDeviceRow.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Generic variable entry: id 2 goes to setViewModel and id 5 to setSettings. A false return
     * tells the caller the id is not a variable of this layout. A wrong object type for id 2 or 5
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (2 == n) {
            this.setViewModel((LifecycleOwnerWrapper)o);
        }
        else if (5 == n) {
            this.setSettings((DatasetSummary)o);
        }
        else {
            b = false;
        }
        return b;
    }
}
