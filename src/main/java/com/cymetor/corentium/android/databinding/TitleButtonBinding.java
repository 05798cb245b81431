/*
 * Base for a layout with a title, a subtitle and a button, whose only field is the
 * constraint-layout root that TitleButtonBindingImpl hands in from slot 0.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TitleButtonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected TitleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ConstraintLayout rootLayout, TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
