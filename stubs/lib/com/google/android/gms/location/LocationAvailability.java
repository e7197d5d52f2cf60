// Stand-in for the fused location API's LocationAvailability: whether fixes can be had.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }
}
