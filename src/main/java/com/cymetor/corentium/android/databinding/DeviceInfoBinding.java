/*
 * Holds one text view plus two bindable variables, a titled item and a lifecycle owner wrapper,
 * for a subclass to fill. The constructor only passes root and counts to ViewDataBinding and
 * stores the view.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.TitledItem;
import app.ui.LifecycleOwnerWrapper;

public abstract class DeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoText;

  @Bindable
  protected TitledItem deviceInfo;

  @Bindable
  protected LifecycleOwnerWrapper viewModel;

  protected DeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
  }
}
