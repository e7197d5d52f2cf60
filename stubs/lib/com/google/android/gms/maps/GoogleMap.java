// Stand-in for Google Maps' GoogleMap (no tiles are drawn: this host has no map renderer). It keeps
// the markers, circles and camera the app sets, and shows each marker in its MapView as a button
// whose click goes to the marker-click listener, as a tap on a marker does.
package com.google.android.gms.maps;

import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final LinearLayout markerViews;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;

    GoogleMap(LinearLayout markerViews) {
        this.markerViews = markerViews;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            throw new NullPointerException("options must not be null");
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        Button view = new Button(markerViews.getContext());
        view.setText(options.getTitle() != null ? options.getTitle() : options.getPosition().toString());
        view.setOnClickListener(v -> {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                marker.showInfoWindow();
            }
        });
        markerViews.addView(view);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        markerViews.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (update.zoom != null) {
            cameraZoom = update.zoom;
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
