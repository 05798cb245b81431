/*
 * Abstract base for the sync progress layout. Its constructor takes the layout's mapped views,
 * from the cancel button through to the status box, along with the standard component, root and
 * field count.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class SyncProgressBaseBinding extends ViewDataBinding {
  /**
   * The view arguments arrive in this order from the subclass, which casts each one from a fixed
   * mapBindings index; only the first three arguments go to ViewDataBinding.
   */
  protected SyncProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancelButton, RelativeLayout imageBox, LottieAnimationView loadingAnimation,
      ProgressBar progressBar, ConstraintLayout progressBox, TextView progressLabel, TextView status,
      ConstraintLayout statusBox) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
