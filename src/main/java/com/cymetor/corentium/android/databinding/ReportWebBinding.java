/*
 * Abstract binding for a screen with a header above a WebView. It exposes the header view and two
 * bindable variables, a lifecycle wrapper and a report configuration view model, whose setters
 * subclasses must implement.
 */
package com.cymetor.corentium.android.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ReportWebBinding extends ViewDataBinding {
    public final com.cymetor.corentium.android.ui.header.HeaderView header;
    @Bindable
    protected app.ui.LifecycleOwnerWrapper mReport;
    @Bindable
    protected com.cymetor.corentium.android.ui.reportConfiguration.ReportConfigurationViewModel mReportConfiguration;

    protected ReportWebBinding(Object bindingComponent, View root, int localFieldCount
        , com.cymetor.corentium.android.ui.header.HeaderView header
        , android.webkit.WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
    }

    /**
     * The setters are abstract here so callers can set both variables through this type without
     * knowing the implementation.
     */
    public abstract void setReport(app.ui.LifecycleOwnerWrapper Report);
    public abstract void setReportConfiguration(com.cymetor.corentium.android.ui.reportConfiguration.ReportConfigurationViewModel ReportConfiguration);
}
