/*
 * Holds the ten views of the dataset details screen and its two variables, a CyneLiaViewModel and
 * a LifecycleOwnerWrapper. The views are the header, the back, save and finalize buttons, the
 * title and status labels, the error view, the tabs and the view pager. A subclass passes the
 * views in and implements setCyneLiaModel and setPresenter. The getters only return the stored
 * fields, so they are null until set.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.cyneLia.CyneLiaViewModel;
import com.cymetor.corentium.android.ui.floatingError.FloatingError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views and variables of activity_dataset_details, in the order CyneLiaBinding passes them.
 */
public abstract class CyneLiaBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final MaterialButton finalizeTestButton;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final FloatingError topErrorView;
    @NonNull
    public final TextView statusLabel;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;

    @Bindable
    protected CyneLiaViewModel cyneLia;
    @Bindable
    protected LifecycleOwnerWrapper state;

    /**
     * Views are assigned by position. Swapping two of one type, such as saveButton and
     * finalizeTestButton, or title and statusLabel, would still compile but bind the wrong view.
     */
    protected CyneLiaBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton backButton, TextView title, MaterialButton saveButton, MaterialButton finalizeTestButton, LinearLayout container
        , ConstraintLayout header, FloatingError topErrorView, TextView statusLabel, TabLayout tabs
        , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.title = title;
        this.saveButton = saveButton;
        this.finalizeTestButton = finalizeTestButton;
        this.container = container;
        this.header = header;
        this.topErrorView = topErrorView;
        this.statusLabel = statusLabel;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public abstract void setCyneLiaModel(@Nullable CyneLiaViewModel cyneLia);

    @Nullable
    public CyneLiaViewModel getCyneLiaModel() {
        return cyneLia;
    }

    public abstract void setPresenter(@Nullable LifecycleOwnerWrapper state);

    @Nullable
    public LifecycleOwnerWrapper getPresenter() {
        return state;
    }
}
