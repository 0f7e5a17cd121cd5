/*
 * Connects a Google Map fragment hosted inside the parent fragment to the map-view abstraction,
 * then draws and navigates markers on it. onCreate finds the SupportMapFragment, and loadUiAsync
 * fetches the GoogleMap asynchronously and installs a custom info-window adapter. After that,
 * markers are added and indexed by lowercase title, and the marker nearest its vendor location
 * becomes the main marker. Calls must come in the order onCreate, loadUiAsync, then the marker and
 * camera methods, because marker and camera calls do nothing until the map has arrived.
 */
package com.garberia.platform.impl

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.map.MapMarker
import com.garberia.platform.google.R
import java.lang.ref.WeakReference
import java.util.HashMap

class MapViewImpl(parentFragment: Fragment, color: Int)
    : AbsMapView(parentFragment, color) {

    private var _tag: String = MapViewImpl::class.java.simpleName
    /**
     * Null until a marker with a Location vendor location is added; after that, it holds the one
     * with the smallest distance seen so far.
     */
    private var _mainMarker: Marker? = null
    private var _googleMapView: GoogleMap? = null
    /**
     * A weak reference, so this object does not keep the fragment alive; every use checks get()
     * for null.
     */
    private var _weakMapFragment = WeakReference<SupportMapFragment?>(null)
    /**
     * Keyed by lowercase title, so a later marker whose title differs only in case replaces the
     * earlier entry. For example, "Cafe" and "cafe" both map to the key "cafe".
     */
    private var _markerMap: HashMap<String, Marker> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        weakParentFragment.get()?.let {
            // The parent's layout must host the map fragment under R.id.googleMapFragment in its
            // child fragment manager; otherwise loading later does nothing.
            val fragment = it.childFragmentManager.findFragmentById(R.id.googleMapFragment)
            if (fragment is SupportMapFragment) {
                _weakMapFragment = WeakReference(fragment)
            } else {
                Log.e(_tag, "Given Fragment does not contain any Map Fragment!")
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun terminate() {
        super.terminate()
    }

    override fun loadUiAsync(onLoadComplete: () -> Unit, onLoadTimedOut: () -> Unit) {
        // Without onCreate the fragment reference is never set, so loading is refused outright.
        if (!isOnCreateCalled) {
            Log.e(_tag, "Load cannot be called before onCreate() !")
            return
        }

        // If the fragment was never found or has been collected, no timeout starts and neither
        // callback fires.
        _weakMapFragment.get()?.let { mapFragment ->
            startLoadMapTimeout(onLoadTimedOut)
            // The map reference and adapter are set before onLoadComplete, so marker calls made
            // from that callback already see the map.
            mapFragment.getMapAsync {
                isMapLoaded = true
                _googleMapView = it
                _googleMapView?.setInfoWindowAdapter(CustomBaseInfoWindowAdapter())
                onLoadComplete()
            }
        }
    }

    override fun addMarker(mapMarker: MapMarker) {
        _googleMapView?.let { googleMap ->
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(mapMarker.gpsCoordinates.latitude, mapMarker.gpsCoordinates.longitude))
                    .title(mapMarker.title)
                    .snippet(mapMarker.snippet)
            )

            (mapMarker.vendorLocation as? Location)?.let { vendorLocation ->
                val markerDistance = distanceToMarker(vendorLocation, marker)
                // Only markers whose vendor location is a Location take part. The first one always
                // wins, and later ones replace it only when strictly closer. For example,
                // distances of 120, 80 and 80 metres keep the second marker. A null marker scores
                // 0.
                if (_mainMarker == null || markerDistance < closestDistance) {
                    closestDistance = markerDistance
                    _mainMarker = marker
                }
            }

            _markerMap[mapMarker.title.lowercase()] = marker
        }
    }

    override fun addMarkerList(mapMarkerList: List<MapMarker>) {
        mapMarkerList.forEach {
            addMarker(it)
        }
    }

    /**
     * Zooms to defaultZoom on the main marker and opens its info window; it does nothing if the
     * map or the main marker is missing.
     */
    override fun moveCameraToMainMarker() {
        _googleMapView?.let { googleMap ->
            _mainMarker?.let { mainMarker ->
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            mainMarker.position.latitude,
                            mainMarker.position.longitude
                        ), defaultZoom
                    )
                )
                mainMarker.showInfoWindow()
            }
        }
    }

    override fun moveCameraToLocation(gpsCoordinates: GpsCoordinates, name: String?) {
        _googleMapView?.let { googleMap ->
            val marker = findMarkerFromLocation(gpsCoordinates, name)
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(gpsCoordinates.latitude, gpsCoordinates.longitude),
                    defaultZoom
                )
            )
            marker?.showInfoWindow()
        }
    }

    /**
     * Returns the distance in metres from Location.distanceTo, widened to Double.
     */
    private fun distanceToMarker(currentLocation: Location, marker: Marker?): Double {
        marker?.let { localMarker ->
            val location = Location("Marker Provider")
            location.latitude = localMarker.position.latitude
            location.longitude = localMarker.position.longitude
            return currentLocation.distanceTo(location).toDouble()
        } ?: return 0.toDouble()
    }

    private fun findMarkerFromLocation(gpsCoordinates: GpsCoordinates, name: String?): Marker? {
        // The name match is case-insensitive through the lowercase key; a null or unmatched name
        // falls through to the coordinate search.
        name?.let {marker ->
            val result = _markerMap[marker.lowercase()]
            if (result != null)
                return result
        }
        // The linear scan runs only while fewer than 1000 markers are stored, and it needs exactly
        // equal latitude and longitude.
        if (_markerMap.values.size < 1000) {
            _markerMap.values.forEach {
                if (it.position.latitude == gpsCoordinates.latitude &&
                    it.position.longitude == gpsCoordinates.longitude) {
                    return it
                }
            }
        }

        return null
    }

    private inner class CustomBaseInfoWindowAdapter : InfoWindowAdapter {

        @SuppressLint("InflateParams")
        override fun getInfoWindow(marker: Marker?): View? {
            _weakMapFragment.get()?.let {
                // Returns null when the fragment is gone, or when the title or snippet is null or
                // empty; since getInfoContents also returns null, the map then shows its default
                // window.
                if (marker == null || marker.snippet == null ||
                    marker.title == null || marker.title == "" ||
                    marker.snippet == "")
                    return null

                val v = it.layoutInflater.inflate(R.layout.custom_map_item, null)
                val title = v.findViewById<TextView>(R.id.mapItemTitle)
                val snippet = v.findViewById<TextView>(R.id.mapItemSnippet)

                title.text = marker.title
                snippet.text = marker.snippet
                snippet.setBackgroundColor(color)

                return v
            } ?: return null
        }

        override fun getInfoContents(marker: Marker): View?  = null
    }
}
