/*
 * Abstract base for a layout whose mapped view is a single WebView. The view is exposed as a
 * public final field so callers can set it up directly.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
  public final WebView webView;

  protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
