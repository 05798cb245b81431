/*
 * Abstract data-binding base for the dataset screen layout. Its one constructor takes the binding
 * component, root view and local field count, then the screen's views (name and remarks inputs,
 * delete button, favorite switch and others). Only the first three values reach ViewDataBinding.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.ui.datasetMetadata.DatasetMeasurementInformationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DatasetFragmentBinding extends ViewDataBinding {
  protected DatasetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, TextView datasetName, ConstraintLayout datasetMetadata,
      DatasetMeasurementInformationView datasetMeasurementInformation,
      TextInputLayout datasetNameInputLayout, TextInputEditText datasetNameTextInputEditText,
      ImageButton deleteButton, Switch favoriteSwitch, TextView password, ImageView pencilIcon,
      TextInputLayout remarksInputLayout, TextInputEditText remarksTextInputEditText) {
    // The local field count tells ViewDataBinding how many observable fields it can track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
