/*
 * Passes the Application to six DI modules through injectApp. DeviceDataModule and
 * DeviceFeaturesModule must get it before any of their providers that need the Application run.
 */
package com.garberia.app.clean.app.di

import android.app.Application
import com.garberia.app.clean.ui.di.UiInternalModule

object DependencyInjection {
    fun inject(app: Application) {
        UiModule.injectApp(app)
        DeviceFeaturesModule.injectApp(app)
        DeviceDataModule.injectApp(app)
        ResourcesModule.injectApp(app)
        StatisticsModule.injectApp(app)
        UiInternalModule.injectApp(app)
    }

    fun loadModules() {
        UiModule.loadModule()
    }
}
