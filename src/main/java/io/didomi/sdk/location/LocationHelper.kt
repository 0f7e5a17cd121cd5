/*
 * Turns the device's last network-provider location into an Address. getLastKnownAddress runs the
 * steps in order: it returns null when neither coarse nor fine location permission is granted,
 * then when there is no last location. Otherwise it asks a Geocoder for at most one address, and
 * returns null if the lookup throws or finds nothing.
 */
package io.didomi.sdk.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import io.didomi.sdk.Log
import javax.inject.Inject

internal class LocationHelper @Inject constructor(
    private val context: Context
) {
    /**
     * The lint warning is suppressed because getLastKnownAddress checks the permissions before
     * calling this; a null system service yields null.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation(): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    private fun isLocationPermissionDenied(): Boolean {
        // Reports denied only when both permissions are missing; either one alone is enough to
        // continue.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
    }

    @VisibleForTesting
    fun getAddressFromLocation(location: Location): Address? {
        return try {
            geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                1
            ).firstOrNull()
        } catch (exception: Exception) {
            // Any exception from the lookup is logged and turned into a null address.
            Log.i("Unable to get the user country code from the device", exception)
            null
        }
    }

    /**
     * A new Geocoder is built on each read of this property.
     */
    @VisibleForTesting
    val geocoder: Geocoder
        get() = Geocoder(context)

    fun getLastKnownAddress(): Address? {
        // Check the permissions
        val permissionDenied = isLocationPermissionDenied()
        if (permissionDenied) {
            // No location permission granted
            Log.i("Location permissions are not granted: Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION")
            return null
        }

        // Get the last location
        val location = getLastLocation()
        if (location == null) {
            // No last location available
            Log.i("Unable to get the user last location")
            return null
        }

        // Get the address from the location
        return getAddressFromLocation(location)
    }
}
