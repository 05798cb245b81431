/*
 * Starts ReportConfigurationActivity with an explicit intent carrying four string extras from the
 * navigation info. The keys must match the ones the activity reads, since it dereferences each
 * with !!. No result is requested.
 */
package com.cymetor.corentium.android.ui.reportConfiguration

import android.content.Context
import android.content.Intent
import app.report.configuration.ReportConfigurationNavigationInfo

fun Context.startReportConfigurationActivity(navInfo: ReportConfigurationNavigationInfo) =
    Intent(this, ReportConfigurationActivity::class.java)
        .apply { putExtra("EXTRA_DEVICE_NAME", navInfo.deviceName) }
        .apply { putExtra("EXTRA_DEVICE_SERIAL", navInfo.serialNumber) }
        .apply { putExtra("EXTRA_DATASET_DATE", navInfo.date) }
        .apply { putExtra("EXTRA_DATASET_NAME", navInfo.datasetName) }
        .run { startActivity(this) }
