/*
 * Shows one marker at the order's position on the layout's map fragment, with the camera centred
 * on it at zoom 17.
 */
package sas.sipremcol.co.sol.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.modelsOLD.data.PosOrden;

/**
 * The order's position (extra pos_orden) on a full-screen map.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private PosOrden pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        pos = (PosOrden) getIntent().getSerializableExtra("pos_orden");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_orden);
        // The map is requested only when both the fragment and the position exist. Otherwise
        // onMapReady never runs, so it never reads a null pos.
        if (mapFragment != null && pos != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(pos.getLatLng()));
        // moveCamera jumps to the position without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos.getLatLng(), 17));
    }
}
