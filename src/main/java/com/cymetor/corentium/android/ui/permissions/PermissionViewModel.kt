/*
 * Holds the permission presenter from the dependency injector's multiFeature entry, and exposes
 * its permissionGranted result as hasPermission.
 */
package com.cymetor.corentium.android.ui.permissions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.permission.api.PermissionPresenter
import com.cymetor.corentium.android.App
import async.core.AsyncResult

class PermissionViewModel(application: Application) : AndroidViewModel(application) {
    val repository: PermissionPresenter = App.instance
            .dependencyInjector.multiFeature()
    /**
     * The value is read once, when the view model is built, and does not follow later changes to
     * what permissionGranted returns.
     */
    val hasPermission: AsyncResult<Boolean> = repository.permissionGranted
}
