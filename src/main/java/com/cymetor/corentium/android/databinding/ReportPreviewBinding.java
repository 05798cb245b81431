/*
 * Base for the report preview layout: two material buttons, a header view and a PDF view are kept
 * as fields. It also holds bindable viewModel and previewState variables, whose abstract setters
 * ReportPreviewBindingImpl implements to store the value and schedule a rebind.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.LifecycleOwnerWrapper;
import com.cymetor.corentium.android.ui.header.HeaderView;
import com.cymetor.corentium.android.ui.reportPreview.PdfView;
import com.cymetor.corentium.android.ui.reportPreview.ReportPreviewViewModel2;
import com.google.android.material.button.MaterialButton;

public abstract class ReportPreviewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final MaterialButton secondaryButton;

  @Bindable
  protected LifecycleOwnerWrapper viewModel;

  /**
   * Holds the router from which the subclass reads every item shown.
   */
  @Bindable
  protected ReportPreviewViewModel2 previewState;

  protected ReportPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, FrameLayout fragmentContainer, HeaderView headerView,
      PdfView pdfView, MaterialButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.headerView = headerView;
    this.pdfView = pdfView;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Implementations store the wrapper, set a dirty bit and request a rebind.
   */
  public abstract void setViewModel(@Nullable LifecycleOwnerWrapper viewModel);

  public abstract void setPreviewState(@Nullable ReportPreviewViewModel2 previewState);
}
