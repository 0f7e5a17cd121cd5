/*
 * Creates resource gateways from an Application held through a weak reference. injectApp must run
 * before either provider, or the lateinit field throws; if the Application has been collected,
 * error raises IllegalStateException. Each call asks Resources again.
 */
package com.garberia.app.clean.app.di

import android.app.Application

import com.garberia.app.clean.plugins.resources.Resources
import com.garberia.domain.main.MainResourceGateway
import com.garberia.domain.splashscreen.SplashScreenResourceGateway

import java.lang.ref.WeakReference

object ResourcesModule {
    private lateinit var weakApp: WeakReference<Application>

    fun injectApp(app: Application) {
        weakApp = WeakReference(app)
    }

    fun provideMainResourceGateway(): MainResourceGateway =
        weakApp.get()?.let { Resources.getMainResourcesGateway(it) }
            ?: error("Not attached to Application object!")

    fun provideSplashScreenResourcesGateway(): SplashScreenResourceGateway =
        weakApp.get()?.let { Resources.getUserSplashScreenResourceGateway(it) }
            ?: error("Not attached to Application object!")
}
