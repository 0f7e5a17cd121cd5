package com.garberia.platform.impl

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.WeakHashMap

/**
 * Utility class that allows to manage location mechanism.
 * The manager will use location location updates provided by android
 * [android.location.LocationManager].
 *
 * This class allows to requesting permissions, listening to location updates, retrieving last known location.
 *
 * Generally for these operations you will need a `Context` (in order to access the `LocationManager`).
 *
 *
 * Policy : we will ask for `ACCESS_COARSE_LOCATION` permission (see [preferredLocationPermission])
 * As long as permission is granted, it will be our choice, to ask to either the `GPS_PROVIDER` or the
 * `NETWORK_PROVIDER` (See [preferredLocationProvider]).
 */
@Deprecated("Move inside location gateways")
object LocationHelper {
    /**
     * Callers compare this against the request code in onRequestPermissionsResult to recognise the
     * result of requestLocationPermission.
     */
    const val locationPermissionActivityRequestCode = 101

    private var logTag = this::class.java.simpleName

    // The last registered location
    @Volatile
    private var lastLocation: Location? = null

    /**
     * Map keeping reference to registered location listeners.
     * The latter are keys of this map.
     * The listeners that have effectively been registered to the
     * location service are values of this map.
     *
     * Keys are held weakly.
     */
    private val locationListenersMap: WeakHashMap<LocationListener, LocationListener> = WeakHashMap()

    /**
     * Permission we will ask, in order to manage location updates.
     */
    private const val preferredLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION

    /**
     * Location provider that we are interested in when registering for calls back.
     */
    private val preferredLocationProvider by lazy {
        // Coarse permission is not enough for GPS, so the network provider follows from the chosen
        // permission.
        if (preferredLocationPermission == Manifest.permission.ACCESS_COARSE_LOCATION) {
            LocationManager.NETWORK_PROVIDER
        } else {
            LocationManager.GPS_PROVIDER
        }
    }

    /**
     * The android location manager.
     */
    private var locationManager: LocationManager? = null


    /**
     * Retrieve the last known location.
     * The location manager will be queried, if permission is granted.
     * If not, permission is requested and `null` is returned.
     *
     * @param activity the invoking activity (will be used to ask for permission)
     * @return the last known location , or `null` if none
     */
    fun getLastKnownLocationWithPermission(activity: Activity): Location? {
        // This local shadows the cached field; when permission is missing the cached value is
        // never returned, only null.
        var lastLocation: Location? = null
        if (!isLocationPermissionGranted(activity)) {
            // The request is asynchronous, so this call returns null even if the user later grants
            // permission.
            requestLocationPermission(activity)
        } else {
            lastLocation = getLastKnownLocation(activity)
        }
        return lastLocation
    }

    /**
     * Retrieve last known location.
     * The location manager will try to get a new location, if permission are granted.
     * If not, getLastKnownLocation gives the latest location available.
     *
     * @param context context
     * @return last known location, or `null` if known not available
     */
    @SuppressLint("MissingPermission") // because we check if the permission is granted, but the lint doesn't see it
    fun getLastKnownLocation(context: Context): Location? {
        // Without permission or provider, the previously cached fix is returned, which may be
        // stale or null.
        if (isLocationPermissionGranted(context)) {
            val locMan = getLocationManager(context)
            if (locMan != null && isProviderAvailable(context, preferredLocationProvider)) {
                val location = locMan.getLastKnownLocation(preferredLocationProvider)
                // A null from the manager does not clear the cache, so an older fix keeps being
                // returned.
                if (location != null) {
                    lastLocation = location
                }
            }
        }
        return lastLocation
    }

    private fun isLocationPermissionGranted(context: Context): Boolean {
        // Checked against the application context so the result does not depend on the passed
        // component.
        return ContextCompat.checkSelfPermission(
            context.applicationContext,
            preferredLocationPermission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check that required location permission are granted.
     * This method will dynamically ask for user permission (dialog).
     *
     *
     * Activities will receive the user validation if they
     * have overridden the [android.app.Activity.onRequestPermissionsResult] method.
     *
     * @param activity The activity context
     */
    fun requestLocationPermission(activity: Activity) {
        if (!isLocationPermissionGranted(activity)) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(preferredLocationPermission),
                locationPermissionActivityRequestCode
            )
        }
    }

    /**
     * Register for location updates change.
     * The provided LocationListener will respect the policy (see [LocationHelper]) in
     * order to trigger onLocationChanged call back with the right location object
     *
     * @param context  the app context
     * @param listener the provided listener
     */
    @SuppressLint("MissingPermission") // because we check if the permission is granted, but the lint doesn't see it
    fun registerLocationUpdates(
        context: Context,
        listener: LocationListener
    ) {

        try {
            if (isLocationPermissionGranted(context)) {
                val locManager = getLocationManager(context)
                if (locManager != null && isProviderAvailable(context, preferredLocationProvider)) {
                    val wrappedListener = wrapCallersListener(listener)
                    // Asks for updates at least 10000 ms apart with a minimum distance of 0, so
                    // position changes alone never suppress an update.
                    locManager.requestLocationUpdates(
                        preferredLocationProvider, 10000, 0f,
                        wrappedListener
                    )
                    // Stored after registration so that a failed request leaves no entry;
                    // registering the same listener again replaces the entry, and the earlier
                    // wrapper then stays registered with no way to remove it.
                    locationListenersMap[listener] = wrappedListener
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "Failed to register to location updates !", e)
        }
    }

    /**
     * Remove location call back from the location service.
     *
     * @param context  the application context
     * @param listener The previously registered listener
     */
    fun removeLocationUpdates(
        context: Context,
        listener: LocationListener
    ) {

        try {
            val locationManager = getLocationManager(context)
            if (locationManager != null) {
                // The wrapper, not the caller's listener, is what the manager knows, so it must be
                // looked up here; removing a listener twice only logs a warning.
                val wrappedListener = locationListenersMap.remove(listener)
                if (wrappedListener != null) {
                    locationManager.removeUpdates(wrappedListener)
                } else {
                    Log.w(
                        logTag, "Remove location updates failed : listener"
                                + " not found !"
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "Remove location updates failed !", e)
        }
    }

    /**
     * Location update is available only if permission is granted AND provider available.
     *
     * @param context (so we can check permissions)
     * @return true if location update service is available, false otherwise
     */
    fun isLocationAvailable(context: Context): Boolean {
        return (isLocationPermissionGranted(context)
                && isProviderAvailable(context, preferredLocationProvider))
    }

    private fun isProviderAvailable(
        context: Context,
        provider: String
    ): Boolean {
        val locationManager = getLocationManager(context)
        // This checks that the provider exists on the device, not that it is currently enabled.
        return locationManager != null && locationManager.allProviders.contains(provider)
    }

    private fun getLocationManager(context: Context): LocationManager? {
        if (locationManager == null) {
            // Cached from the application context so that no activity is retained by this object.
            locationManager = context.applicationContext
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        return locationManager
    }

    /**
     * Wrap the provided listener (from the caller) and
     * register this new wrapped listener into location service.
     *
     * @param listener The caller listener.
     * @return the wrapped listener
     */
    private fun wrapCallersListener(listener: LocationListener): LocationListener {
        return object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Updating the cache first makes getLastKnownLocation return at least this fix
                // even when the manager has none.
                lastLocation = location
                listener.onLocationChanged(location)
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                listener.onStatusChanged(provider, status, extras)
            }

            override fun onProviderEnabled(provider: String) {
                listener.onProviderEnabled(provider)
            }

            override fun onProviderDisabled(provider: String) {
                listener.onProviderDisabled(provider)
            }
        }
    }
}
