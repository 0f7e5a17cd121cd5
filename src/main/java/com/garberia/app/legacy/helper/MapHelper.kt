/*
 * Builds map markers from a city title and a snippet value, and measures the straight-line
 * distance in metres from a location to a marker.
 */
package com.garberia.app.legacy.helper

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

object MapHelper {
    private const val MARKER_PROVIDER = "Marker Provider"

    fun buildMarker(city: String, value: String, latitude: Double, longitude: Double): MarkerOptions {
        return MarkerOptions()
                .position(LatLng(latitude, longitude))
                .title(city)
                .snippet(value)
    }

    /**
     * A null marker yields 0.0, the same result as standing exactly on the marker.
     */
    fun distanceToMarker(currentLocation: Location, marker: Marker?): Double {
        return marker?.let {
            // The provider string only labels the temporary Location used for the distance
            // computation.
            val markerLocation = Location(MARKER_PROVIDER)
            markerLocation.latitude = marker.position.latitude
            markerLocation.longitude = marker.position.longitude

            currentLocation.distanceTo(markerLocation).toDouble()
        } ?: 0.0
    }
}
