// Stand-in for Google Maps' Marker: a marker placed on the map stand-in.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
