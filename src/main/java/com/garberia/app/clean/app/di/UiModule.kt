/*
 * Supplies UI-side gateways that need the Application, which is held weakly and checked on every
 * call. Before injectApp the reference holds null, so providers fail with IllegalStateException
 * rather than a lateinit error. The GDPR gateway is reused until it reports termination and the
 * app variant gateway is reused for the object's lifetime; the other gateways are built anew on
 * every call.
 */
package com.garberia.app.clean.app.di

import android.app.Application

import com.garberia.app.clean.plugins.deviceFeatures.PushSettingsGatewayImpl
import com.garberia.app.clean.plugins.webData.AppVariantGatewayImpl
import com.garberia.app.clean.ui.appPrepare.AppUiPrepareGatewayImpl
import com.garberia.app.clean.ui.gdpr.DidomiSdkImpl
import com.garberia.app.clean.ui.gdpr.GdprGatewayDidomiImpl
import com.garberia.app.clean.ui.push.PushPartnerGatewayImpl
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.domain.appPrepare.AppUiPrepareGateway
import com.garberia.domain.appvariant.AppVariantGateway
import com.garberia.domain.gdpr.GdprGateway
import com.garberia.domain.push.PushPartnerGateway
import com.garberia.domain.settings.push.PushSettingsGateway

import java.lang.ref.WeakReference

object UiModule {
    private var weakApp: WeakReference<Application?> = WeakReference(null)

    /**
     * Cached instance, replaced by provideGdprGateway when it is null or terminated.
     */
    private var gdprGateway: GdprGateway? = null
    /**
     * Set once on first request and never cleared.
     */
    private var appVariantGateway: AppVariantGateway? = null

    fun injectApp(app: Application) {
        weakApp = WeakReference(app)
    }

    fun loadModule() {
        val application = weakApp.get()
    }

    fun provideGdprGateway(): GdprGateway {
        val application = weakApp.get() ?: error("Not attached to Application!")
        // Recreate the gateway when none exists yet or the previous one was terminated
        if (gdprGateway?.isTerminated != false) {
            // The cast throws ClassCastException if the injected Application is not an
            // AbsApplication.
            gdprGateway = GdprGatewayDidomiImpl(
                application,
                (application as AbsApplication).libsProvider,
                DidomiSdkImpl()
            )
        }
        // Non-null here because the branch either assigned a new gateway or found a live one.
        return gdprGateway!!
    }

    fun provideAppUiPrepareGateway(): AppUiPrepareGateway {
        val application = weakApp.get() ?: error("Not attached to Application!")
        return AppUiPrepareGatewayImpl(application)
    }

    fun providePushPartnerGateway(): PushPartnerGateway {
        // Only checks that an Application is attached; the gateway itself takes no Application.
        weakApp.get() ?: error("Not attached to Application!")
        return PushPartnerGatewayImpl()
    }

    fun providePushSettingsGateway(): PushSettingsGateway {
        val application = weakApp.get() ?: error("Not attached to Application!")
        return PushSettingsGatewayImpl(application)
    }

    fun provideAppVariantGateway(): AppVariantGateway {
        val application = weakApp.get() ?: error("Not attached to Application!")
        // Once cached, this instance is returned even if injectApp later supplies a different
        // Application.
        return appVariantGateway
            ?: AppVariantGatewayImpl(application).also { appVariantGateway = it }
    }
}
