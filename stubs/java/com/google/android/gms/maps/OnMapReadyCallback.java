// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): what getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
