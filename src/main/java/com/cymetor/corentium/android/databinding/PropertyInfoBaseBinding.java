/*
 * Holds the property form's views and its two variables for PropertyInfoBinding, which implements
 * the setters and fills the views. The constructor receives 27 views but keeps only the 15 input
 * layouts, icons and text views. The nine edit texts, two cards and the separator are accepted but
 * not stored. The getters return the stored variables, so callers can read back what was last set.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import app.cynelia.sections.CyneLiaComponent;

public abstract class PropertyInfoBaseBinding extends ViewDataBinding {
    /**
     * Written only by the subclass setters, which also mark the matching dirty bit. Assigning this
     * field directly would store a value without scheduling any rebind.
     */
    @Bindable
    protected CyneLiaComponent mPropertyModel;
    @Bindable
    protected LifecycleOwnerWrapper mPresenter;
    /**
     * Each input layout is handed to TextInputBindings.bindInputText by the subclass. The inner
     * edit text is not kept, so code that needs it has to reach it through the layout.
     */
    public final com.google.android.material.textfield.TextInputLayout addressInput;
    public final com.google.android.material.textfield.TextInputLayout customerInput;
    public final com.google.android.material.textfield.TextInputLayout delayInput;
    public final com.google.android.material.textfield.TextInputLayout durationInput;
    public final com.google.android.material.textfield.TextInputLayout endDateInput;
    public final com.google.android.material.textfield.TextInputLayout floorInput;
    public final ImageView locationIcon;
    public final TextView overviewDescription;
    public final TextView overviewTitle;
    public final TextView propertyInformationTitle;
    public final com.google.android.material.textfield.TextInputLayout radonProfessionalInput;
    public final com.google.android.material.textfield.TextInputLayout roomInput;
    public final com.google.android.material.textfield.TextInputLayout startDateInput;
    public final ImageView tamperMessageIcon;
    public final TextView tamperMessageText;

    /**
     * The subclass hands its mapped slots over in exactly this parameter order. For example, slot
     * 2 arrives as addressInput and slot 17 as addressInputEditText, so reordering either list
     * misassigns views.
     */
    protected PropertyInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputLayout addressInput
        , com.google.android.material.textfield.TextInputEditText addressInputEditText
        , com.google.android.material.textfield.TextInputLayout customerInput
        , com.google.android.material.textfield.TextInputEditText customerInputEditText
        , com.google.android.material.textfield.TextInputLayout delayInput
        , com.google.android.material.textfield.TextInputEditText delayInputEditText
        , com.google.android.material.textfield.TextInputLayout durationInput
        , com.google.android.material.textfield.TextInputEditText durationInputEditText
        , com.google.android.material.textfield.TextInputLayout endDateInput
        , com.google.android.material.textfield.TextInputEditText endDateInputEditText
        , com.google.android.material.textfield.TextInputLayout floorInput
        , com.google.android.material.textfield.TextInputEditText floorInputEditText
        , ImageView locationIcon
        , TextView overviewDescription
        , androidx.cardview.widget.CardView overviewOverview
        , TextView overviewTitle
        , androidx.cardview.widget.CardView propertyInformation
        , TextView propertyInformationTitle
        , com.google.android.material.textfield.TextInputLayout radonProfessionalInput
        , com.google.android.material.textfield.TextInputEditText radonProfessionalInputEditText
        , com.google.android.material.textfield.TextInputLayout roomInput
        , com.google.android.material.textfield.TextInputEditText roomInputEditText
        , View separator
        , com.google.android.material.textfield.TextInputLayout startDateInput
        , com.google.android.material.textfield.TextInputEditText startDateInputEditText
        , ImageView tamperMessageIcon
        , TextView tamperMessageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInput = addressInput;
        this.customerInput = customerInput;
        this.delayInput = delayInput;
        this.durationInput = durationInput;
        this.endDateInput = endDateInput;
        this.floorInput = floorInput;
        this.locationIcon = locationIcon;
        this.overviewDescription = overviewDescription;
        this.overviewTitle = overviewTitle;
        this.propertyInformationTitle = propertyInformationTitle;
        this.radonProfessionalInput = radonProfessionalInput;
        this.roomInput = roomInput;
        this.startDateInput = startDateInput;
        this.tamperMessageIcon = tamperMessageIcon;
        this.tamperMessageText = tamperMessageText;
    }
    public abstract void setPresenter(LifecycleOwnerWrapper Presenter);

    public abstract void setPropertyModel(CyneLiaComponent PropertyModel);

    /**
     * Returns whatever setPresenter last stored, or null before any call.
     */
    public LifecycleOwnerWrapper getPresenter() { return mPresenter; }

    /**
     * Returns whatever setPropertyModel last stored. A null here means every view was last bound
     * with null values.
     */
    public CyneLiaComponent getPropertyModel() { return mPropertyModel; }
}
