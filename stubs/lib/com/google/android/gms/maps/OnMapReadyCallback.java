// Stand-in for Google Maps (play-services-maps needs the Google Play services app, which this host
// lacks): the callback that receives the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
