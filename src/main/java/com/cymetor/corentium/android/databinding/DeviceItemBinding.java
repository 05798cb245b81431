/*
 * Abstract base for a device list item binding, declaring the constructor through which a subclass
 * hands over the item's views. The constructor passes only the binding component, the root and the
 * local field count on to ViewDataBinding.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DeviceItemBinding extends ViewDataBinding {

    protected DeviceItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , android.widget.ImageView deviceImage
        , androidx.constraintlayout.widget.ConstraintLayout contentContainer
        , android.widget.RelativeLayout deviceInfo
        , android.widget.TextView primaryText
        , android.widget.TextView secondaryText
        , android.widget.ImageView statusImage
        , com.airbnb.lottie.LottieAnimationView statusIcon
        , android.widget.ProgressBar progressBar
        , androidx.constraintlayout.widget.ConstraintLayout statusContainer
        , android.widget.TextView statusText
        , android.widget.TextView helper
        , androidx.constraintlayout.widget.ConstraintLayout footer
        , android.widget.TextView footerText
        , android.widget.LinearLayout actions
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
