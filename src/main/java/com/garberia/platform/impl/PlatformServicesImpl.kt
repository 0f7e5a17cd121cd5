/*
 * Checks whether Google Play services are usable on the device and keeps the answer in the
 * singleton's gmsAvailable flag for other code to read.
 */
package com.garberia.platform.impl

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.garberia.platform.PlatformServices

object PlatformServicesImpl : PlatformServices {

    var gmsAvailable: Boolean = false

    override fun prepareInstalledServices(app: Application) {
        // gmsAvailable stays false until this runs.
        gmsAvailable = isGooglePlayServicesAvailable(app)
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        return try {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(context)
            // Only SUCCESS counts as available; any other status, or an exception thrown during
            // the check, yields false.
            result == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            Log.e(PlatformServicesImpl::class.java.simpleName, "Failed to check Google Play Services Availability", e)
            false
        }
    }
}
