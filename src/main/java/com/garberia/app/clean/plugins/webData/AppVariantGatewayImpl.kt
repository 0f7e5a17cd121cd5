/*
 * Holds the selected app variant in memory, reinitializes the Firebase project for it when it
 * changes, and tells registered observers when its remote config has been fetched. The variant is
 * null until updateCurrentVariant is first called.
 */
package com.garberia.app.clean.plugins.webData

import android.app.Application

import com.garberia.app.legacy.helper.FirebaseHelper
import com.garberia.domain.appvariant.AppVariant
import com.garberia.domain.appvariant.AppVariantGateway

import java.lang.ref.WeakReference

internal class AppVariantGatewayImpl(app: Application) : AppVariantGateway {

    override fun getCurrentVariant(): AppVariant? =
        variant

    override fun updateCurrentVariant(variant: AppVariant) {
        this.variant = variant

        // If the Application has been garbage collected, the variant is still stored but Firebase
        // is not set up for it.
        val app = weakApp.get()
        if (app != null) {
            FirebaseHelper.initializeAppVariantProject(app, variant)
        }
    }

    override fun onVariantRemoteConfigFetched() {
        notifyNoParamObservers(AppVariantGateway.AppVariantGatewayObserver::onVariantChanged)
    }

    override val weakObservers: ArrayList<WeakReference<AppVariantGateway.AppVariantGatewayObserver>> =
        ArrayList()

    private var weakApp: WeakReference<Application> = WeakReference(app)
    private var variant: AppVariant? = null
}
