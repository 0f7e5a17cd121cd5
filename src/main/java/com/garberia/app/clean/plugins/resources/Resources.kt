/*
 * Factory object for string-resource gateways; each call builds a new gateway around the given
 * context.
 */
package com.garberia.app.clean.plugins.resources

import android.app.Application
import android.content.Context
import com.garberia.domain.main.MainResourceGateway
import com.garberia.domain.splashscreen.SplashScreenResourceGateway

object Resources {
    fun getUserSplashScreenResourceGateway(appContext: Context): SplashScreenResourceGateway {
        return SplashScreenResourceGatewayImpl(appContext)
    }

    fun getMainResourcesGateway(application: Application): MainResourceGateway {
        // The application is passed as the context, so the weak reference stays reachable for the
        // life of the process.
        return MainResourceGatewayImpl(application)
    }
}
