package com.cymetor.corentium.android

import android.app.Application
import app.bootstrap.AppsBootstrap
import app.config.AppConfig
import app.presentation.connectivity.impl.ConnectivityProviderImpl
import com.cymetor.corentium.android.enummap.DeviceIconResolver
import com.cymetor.corentium.android.enummap.IconResolverHolder
import com.cymetor.corentium.android.enummap.SplashIconResolver
import com.cymetor.corentium.android.platform.DateFormatter
import com.cymetor.corentium.android.platform.FileStorage

/**
 * Installs the platform's storage, date formatter and icon resolvers, then builds the one
 * AppsBootstrap whose navigation factory every screen's view model reaches through [component]
 * and [dependencyInjector].
 */
class App : Application() {
    lateinit var component: AppComponent
    lateinit var dependencyInjector: AppModule

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppConfig.instance.storage = FileStorage(filesDir.path + "/")
        AppConfig.dateFormatter = DateFormatter()
        IconResolverHolder.resolver = SplashIconResolver()
        IconResolverHolder.imageResolver = DeviceIconResolver()

        val navigationFactory = AppsBootstrap().navigationFactory
        component = AppComponent(navigationFactory)
        dependencyInjector = AppModule(navigationFactory)
        // LauncherActivity reads the signed-in state from this cache.
        ConnectivityProviderImpl.setCachedInstance(navigationFactory.createDeviceStatusPresenter())
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
