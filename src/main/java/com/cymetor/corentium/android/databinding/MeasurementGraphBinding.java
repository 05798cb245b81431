/*
 * Binds a chart card to a MeasurementGraphSection: a line chart, two icons and several labels,
 * plus a details item that supplies its own label and icon. setViewModel and setDevice record
 * dirty bits 0x1 and 0x2 and request a rebind; invalidateAll records 0x4. executeBindings copies
 * and clears the bits under the lock and reads every value from the section. It then passes each
 * value to a binder together with the lifecycle owner wrapper. CyneLiaBinding2 drives its four
 * ChartCardBinding children through the same setViewModel and setDevice calls.
 */
package com.cymetor.corentium.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.dataset.summary.IconItem;
import app.dataset.summary.MeasurementGraphSection;
import app.ui.Button2;
import app.ui.DisplayBindings;
import app.ui.ImageValue;
import app.ui.Label;
import app.ui.LifecycleOwnerWrapper;
import app.ui.TextInputBindings2;
import com.cymetor.pro.android.R;
import com.github.mikephil.charting.charts.LineChart;

public class MeasurementGraphBinding extends ChartCardBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * legend_container is the only view mapped by id, to slot 9; slots 0 to 8 are found by tag.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    private final ConstraintLayout statusLayout;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView valueText;
    /**
     * Bit 0x1 is the view model, 0x2 the section and 0x4 invalidate all; every update happens
     * under synchronized (this) after the constructor.
     */
    private long dirtyFlags;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.legend_container, 9);
    }

    public MeasurementGraphBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Ten slots, indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, MeasurementGraphBinding.INCLUDES, MeasurementGraphBinding.VIEWS_WITH_IDS));
    }

    private MeasurementGraphBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots 0, 1, 2, 3, 5, 7 and 9 go to superclass fields, while 4, 6 and 8 stay in this
        // class. Zero observable local fields, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0, (CardView)array[0], (ImageView)array[7], (LineChart)array[5], (TextView)array[1], (TextView)array[2], (ImageView)array[3], (LinearLayout)array[9]);
        this.dirtyFlags = -1L;
        // Tags are cleared on the tag-found views; the legend container from slot 9 keeps its tag.
        this.titleCard.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.chart.setTag((Object)null);
        this.firstText.setTag((Object)null);
        this.secondText.setTag((Object)null);
        this.actionIcon.setTag((Object)null);
        (this.labelText = (TextView)array[4]).setTag((Object)null);
        (this.statusLayout = (ConstraintLayout)array[6]).setTag((Object)null);
        (this.valueText = (TextView)array[8]).setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Stores the wrapper, sets 0x1, announces property id 2 and requests a rebind; the views
     * change only in executeBindings.
     */
    @Override
    public void setViewModel(@Nullable final LifecycleOwnerWrapper owner) {
        this.mViewModel = owner;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Same path for the section, with bit 0x2 and property id 5; null is accepted.
     */
    @Override
    public void setDevice(@Nullable final MeasurementGraphSection mDevice) {
        this.mDevice = mDevice;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock lets changes made during the bind set fresh bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Label label = null;
        com.mirego.trikot.viewmodels.ViewModel series = null;
        Label description = null;
        IconItem iconItem = null;
        ImageValue icon = null;
        Label subtitle = null;
        Label detailsLabel = null;
        ImageValue detailsIcon = null;
        LifecycleOwnerWrapper viewModel = this.mViewModel;
        final MeasurementGraphSection mDevice = this.mDevice;
        // 7 is 0x1 | 0x2 | 0x4, so any variable change or invalidation rebinds all eight targets;
        // there is no partial update. Example: after only setViewModel, dirtyFlags is 0x1, n = 1,
        // and every view is rebound with the current section.
        final long n = 7L & dirtyFlags;
        if (n != 0L) {
            // With a null section every local stays null and each binder receives null. With a
            // null details item, only detailsLabel and detailsIcon stay null, while the other
            // values still come from the section.
            if (mDevice != null) {
                label = mDevice.getLabel();
                series = mDevice.getSeries();
                description = mDevice.getDescription();
                iconItem = mDevice.getDetails();
                icon = mDevice.getIcon();
                subtitle = mDevice.getSubtitle();
            }
            if (iconItem != null) {
                detailsLabel = iconItem.getLabel();
                detailsIcon = iconItem.getIcon();
            }
        }
        if (n != 0L)  {
            // iconView shows the details icon and valueText the details label, while actionIcon
            // shows the section's own icon; statusLayout receives the whole details item.
            Button2.bindImage(this.iconView, detailsIcon, viewModel, null, null);
            TextInputBindings2.bind(this.chart, series, viewModel);
            DisplayBindings.bindText(this.firstText, description, viewModel);
            DisplayBindings.bindText(this.secondText, label, viewModel);
            Button2.bindImage(this.actionIcon, icon, viewModel, null, null);
            DisplayBindings.bindText(this.labelText, subtitle, viewModel);
            TextInputBindings2.bind(this.statusLayout, iconItem, viewModel);
            DisplayBindings.bindText(this.valueText, detailsLabel, viewModel);
        }
    }

    /**
     * Reports pending only from this binding's own bits, since it holds no nested bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Sets only 0x4, which the mask of 7 in executeBindings accepts, then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    /**
     * Ids 2 and 5 match the ids the setters announce; other ids return false, and a wrong object
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (2 == n) {
            this.setViewModel((LifecycleOwnerWrapper)o);
        }
        else if (5 == n) {
            this.setDevice((MeasurementGraphSection)o);
        }
        else {
            b = false;
        }
        return b;
    }
}
