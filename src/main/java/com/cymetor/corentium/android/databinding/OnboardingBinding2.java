/*
 * Base for a scrolling layout with eleven views: two images, five material buttons, two text
 * views, a video view and the scroll view itself. It also carries bindable viewModel and settings
 * variables. Subclasses implement the two abstract setters, which store the variable and schedule
 * a rebind, and OnboardingBindingImpl then fills the views from the settings.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.devices.OnboardingVideoView;
import com.cymetor.corentium.android.ui.settings.SettingsViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class OnboardingBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final OnboardingVideoView videoView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView descriptionText;

  /**
   * Passed unchanged to every bind call, alongside each item.
   */
  @Bindable
  protected LifecycleOwnerWrapper viewModel;

  /**
   * Source of all displayed items; the subclass reads them through its interactor.
   */
  @Bindable
  protected SettingsViewModel settings;

  /**
   * Parameter order differs from the bindings array order; the subclass does the mapping.
   */
  protected OnboardingBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, MaterialButton primaryButton, TextView titleText,
      MaterialButton nextButton, MaterialButton skipButton, MaterialButton backButton,
      ImageView secondIconImage, OnboardingVideoView videoView, MaterialButton actionButton,
      ScrollView scrollView, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.backButton = backButton;
    this.secondIconImage = secondIconImage;
    this.videoView = videoView;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
  }

  /**
   * Implementations also mark this variable dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable LifecycleOwnerWrapper viewModel);

  public abstract void setSettings(@Nullable SettingsViewModel settings);
}
