/*
 * Holds the two bindable variables, a SeriesInfo item and a LifecycleOwnerWrapper, shared by
 * section layouts; subclasses such as SectionContentBinding set them and mark the binding dirty
 * before a rebind.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dataset.summary.SeriesInfo;
import app.ui.LifecycleOwnerWrapper;

public abstract class BaseSectionBinding extends ViewDataBinding {

    @Bindable
    protected SeriesInfo mItem;
    @Bindable
    protected LifecycleOwnerWrapper mViewModel;

    protected BaseSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
