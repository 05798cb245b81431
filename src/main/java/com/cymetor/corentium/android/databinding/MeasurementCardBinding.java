/*
 * Declares the views of a measurement card with a progress bar, plus two bindable variables.
 * CyneLiaBinding2 holds one as lastEdit, passing its view model through setDataset and the running
 * test ProgressItem through setMeasurement.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.summary.ProgressItem;
import app.ui.LifecycleOwnerWrapper;

public abstract class MeasurementCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    @Bindable
    protected ProgressItem measurement;
    @Bindable
    protected LifecycleOwnerWrapper dataset;

    /**
     * valueText and unitText are both TextView, so their order must match the subclass's call; a
     * swap would compile silently.
     */
    protected MeasurementCardBinding(final Object o, final View view, final int n, final CardView card, final ProgressBar progressBar, final TextView valueText, final ConstraintLayout constraintLayout, final TextView unitText) {
        super(o, view, n);
        this.card = card;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.unitText = unitText;
    }

    public abstract void setDataset(@Nullable final LifecycleOwnerWrapper p0);

    public abstract void setMeasurement(@Nullable final ProgressItem p0);
}
