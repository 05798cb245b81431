/*
 * Abstract base for a welcome screen binding. It holds a welcome state and a display model as
 * @Bindable variables and exposes the icon, the primary and secondary buttons, the label separator
 * and the title text as public final fields. Both variable setters are abstract, so a concrete
 * binding decides how each change marks its dirty state and rebinds.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.separator.LabelSeparatorView;
import com.cymetor.corentium.android.ui.welcome.WelcomeState;
import com.google.android.material.button.MaterialButton;

public abstract class WelcomeBaseBinding extends ViewDataBinding {
    /**
     * Subclasses write these two fields in their setters and read them when binding.
     */
    @Bindable
    protected WelcomeState mWelcomeState;

    @Bindable
    protected LifecycleOwnerWrapper mDisplayModel;

    public final ImageView icon;

    public final MaterialButton primaryButton;

    public final LabelSeparatorView separator;

    public final MaterialButton secondaryButton;

    public final TextView titleText;

    /**
     * The view arguments come from a subclass's mapBindings array; the icon, the two buttons, the
     * separator and the title are assigned to the final fields.
     */
    protected WelcomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, MaterialButton primaryButton, ImageView statusIcon,
            LabelSeparatorView separator, MaterialButton secondaryButton, TextView titleText,
            LinearLayout userLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.primaryButton = primaryButton;
        this.separator = separator;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    /**
     * Declared here so callers can update the screen through this base type without the concrete
     * class.
     */
    public abstract void setWelcomeState(WelcomeState welcomeState);

    public abstract void setDisplayModel(LifecycleOwnerWrapper displayModel);

}
