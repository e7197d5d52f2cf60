package sas.sipremcol.co.utils.infrastructure.persistence;

import com.google.android.gms.maps.model.LatLng;

import kotlinx.coroutines.flow.Flow;

/**
 * The stored preferences a screen reads, given by its setDataStorePrefs(). Declared in Java so
 * that Kotlin reads the location both as the lastLocation property and as getLastLocation().
 */
public interface DataStorePrefs {

    /** The last known location, and each later one. */
    Flow<LatLng> getLastLocation();
}
