// Stand-in for Google Maps' Circle: a circle drawn on the map stand-in.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
