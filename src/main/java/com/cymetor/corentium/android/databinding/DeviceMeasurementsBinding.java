/*
 * Base for a layout with three measurement views, one radon measurement view and their
 * constraint-layout root, plus two bindable variables. The header items supply every value shown,
 * and the lifecycle owner wrapper is passed along with each one. DeviceMeasurementsBindingImpl in
 * this package fills the views from these variables.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.navigation.items.HeaderItems;
import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.device.MeasurementView;
import com.cymetor.corentium.android.ui.device.RadonMeasurementView;

public abstract class DeviceMeasurementsBinding extends ViewDataBinding {
  @NonNull
  public final MeasurementView primaryMeasurement;

  @NonNull
  public final ConstraintLayout measurementRoot;

  @NonNull
  public final MeasurementView secondaryMeasurement;

  @NonNull
  public final RadonMeasurementView radonMeasurement;

  @NonNull
  public final MeasurementView tertiaryMeasurement;

  /**
   * Source of all four displayed items; the subclass reads its header and its first three fields.
   */
  @Bindable
  protected HeaderItems deviceState;

  @Bindable
  protected LifecycleOwnerWrapper viewModel;

  /**
   * Stores the views exactly as passed; the subclass decides which array slot becomes which field.
   */
  protected DeviceMeasurementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MeasurementView primaryMeasurement, ConstraintLayout measurementRoot,
      MeasurementView secondaryMeasurement, RadonMeasurementView radonMeasurement,
      MeasurementView tertiaryMeasurement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryMeasurement = primaryMeasurement;
    this.measurementRoot = measurementRoot;
    this.secondaryMeasurement = secondaryMeasurement;
    this.radonMeasurement = radonMeasurement;
    this.tertiaryMeasurement = tertiaryMeasurement;
  }
}
