/*
 * Abstract base holding two bindable variables, a SeriesInfo item and a lifecycle owner wrapper,
 * which DatasetInfoBinding2 writes in its setters and reads when binding.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.summary.SeriesInfo;
import app.ui.LifecycleOwnerWrapper;

public abstract class DatasetItemBindingBase extends ViewDataBinding {
    @Bindable
    protected SeriesInfo datasetItem;
    @Bindable
    protected LifecycleOwnerWrapper dataset;
    
    protected DatasetItemBindingBase(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
