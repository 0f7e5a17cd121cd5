// Stand-in for Google Maps' Marker (play-services-maps): a marker kept by the map; showInfoWindow asks
// the map to show its window (one at a time).
package com.google.android.gms.maps.model;

public final class Marker {
    /** Told when a marker's info window is to be shown. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public LatLng getPosition() { return options.position; }

    public String getTitle() { return options.title; }

    public String getSnippet() { return options.snippet; }

    public void showInfoWindow() { host.showInfoWindow(this); }
}
