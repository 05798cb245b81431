/*
 * Base type for TestInformationBinding that declares no view fields. Its constructor takes
 * seventeen views of the test information form but passes only the binding component, root and
 * local field count on to ViewDataBinding. Subclasses therefore get no reference to those views
 * through this type and must hold their own if they need them.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextInputFormBaseBinding extends ViewDataBinding {

    /**
     * This parameter order is the order in which subclasses must hand over their mapped slots,
     * even though none of the views is kept.
     */
    protected TextInputFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputLayout buildingConstruction
        , com.google.android.material.textfield.TextInputLayout buildingFoundation
        , ImageView buildingFoundationIcon
        , com.google.android.material.textfield.TextInputLayout buildingType
        , ImageView buildingTypeIcon
        , com.google.android.material.textfield.TextInputLayout floor
        , ImageView floorIcon
        , com.google.android.material.textfield.TextInputLayout propertyName
        , com.google.android.material.textfield.TextInputLayout radonMitigationSystem
        , ImageView radonMitigationSystemIcon
        , com.google.android.material.textfield.TextInputLayout roomType
        , ImageView roomTypeIcon
        , TextView testInformationMessage
        , androidx.constraintlayout.widget.ConstraintLayout testInformationSection
        , TextView testInformationTitle
        , com.google.android.material.textfield.TextInputLayout ventilation
        , ImageView ventilationIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
