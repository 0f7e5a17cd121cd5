/*
 * Adapts domain location requests to Android. It reads coordinates from a domain location, prefers
 * the device's last fix from LocationHelper over one built from the domain location, and geocodes
 * a keyword into coordinates. The Application is held weakly; once it is gone, vendor lookup falls
 * back to the given location and search returns an empty list. Geocoding runs on
 * Dispatchers.Default while the caller suspends until it finishes.
 */
package com.garberia.platform.impl

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.garberia.domain.location.AbsLocation
import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.location.LocationGateway
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of LocationGateway provides a position on the Globe
 */
open class LocationGatewayImpl(
    app: Application
) : LocationGateway {

    /**
     * Held weakly, so each Android call below first checks get() for null.
     */
    private var _weakApp = WeakReference(app)

    override suspend fun getLastKnownGpsCoordinates(location: AbsLocation?): GpsCoordinates? {
        return location?.coordinates
    }

    override suspend fun getVendorLastKnownLocation(location: AbsLocation?): Any? {
        val application = _weakApp.get()
        var androidLocation: Location? = null
        if (application != null) {
            // A non-null device fix wins over the argument, so the passed location is used only
            // when no fix exists or the app is gone.
            val lastLocation = LocationHelper.getLastKnownLocation(
                context = application
            )
            if (lastLocation != null) {
                // If device has updated the location, return this position
                return lastLocation
            }
        }

        // The provider string comes from the uppercased name, e.g. "home" gives "HOME LOCATION";
        // only latitude and longitude are copied.
        location?.let {
            // Convert location to android Location
            androidLocation = Location("${it.name.uppercase()} LOCATION").apply {
                this.latitude = it.coordinates.latitude
                this.longitude = it.coordinates.longitude
            }
        }

        return androidLocation
    }

    override suspend fun searchLocations(
        keyWord: String,
        maxResults: Int
    ): List<GpsCoordinates> {
        val locations = ArrayList<GpsCoordinates>()
        _weakApp.get()?.let { application ->

            var addresses: List<Address>? = null
            /// This call to getFromLocationName doesn't
            /// have a suspendable equivalent so using coroutine to get the result.
            val job = CoroutineScope(Dispatchers.Default).launch {
                addresses = getLocationNameBlocking(
                    application,
                    keyWord,
                    maxResults
                )
            }

            // join suspends until the blocking geocoder call returns, so addresses is assigned
            // before it is read below.
            job.join()

            addresses?.let { listOfAddresses ->

                listOfAddresses.forEach {
                    locations.add(
                        GpsCoordinates(
                            it.latitude,
                            it.longitude,
                        )
                    )
                }
            }
        }

        return locations
    }

    /**
     * Retrieve a list of potentials locations depending of keyWord using Android Geocoder facility
     */
    fun getLocationNameBlocking(
        app: Application,
        keyWord: String,
        maxResults: Int
    ): List<Address> {
        return try {
            Geocoder(app).getFromLocationName(
                keyWord,
                maxResults
            )
        } catch (t: Throwable) {
            // Any Throwable from the geocoder yields an empty list, so a failed lookup reads as no
            // matches.
            emptyList()
        }
    }

    override fun terminate() {
        // Nothing to do here
    }
}
