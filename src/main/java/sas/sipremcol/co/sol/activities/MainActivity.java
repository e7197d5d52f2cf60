/*
 * Lists the open orders of the logged-in user and is the entry point to each one. cargarOrdenes
 * fills two parallel lists from open_ordenes: the adapter's display text and numerosOrden. Because
 * they share positions, a tapped row maps back to its order number. The reload runs in onResume
 * and from a local broadcast receiver that lives from onCreate to onDestroy. The drawer is tied to
 * the toolbar through a toggle that can delay work until the drawer has closed.
 */
package sas.sipremcol.co.sol.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.databinding.NavigationViewHeaderBinding;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.utils.ManagerOrden;
import sas.sipremcol.co.utils.ui.SmoothActionBarDrawerToggle;

/**
 * Inicio después del login: las órdenes del usuario logueado. Tocar una la deja como orden actual
 * y la abre; la lista se vuelve a leer al volver a la pantalla y cuando el envío de órdenes avisa
 * que cambió. El menú lateral muestra usuario y empresa y abre el manual.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private SmoothActionBarDrawerToggle drawerToggle;
    private AppDatabaseManager appDbManager;
    /** Número de cada orden de la lista, por posición */
    private final ArrayList<String> numerosOrden = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView txtSinOrdenes;

    /**
     * Registered for the whole life of the activity, not only while it is visible, so the list can
     * also reload while another screen is in front.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cargarOrdenes();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appDbManager = new AppDatabaseManager(this);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login_mis_ordenes);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new SmoothActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.login_abrir_menu, R.string.login_cerrar_menu);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState matches the toolbar icon to whether the drawer is currently open or closed.
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        // The header is its own layout inside NavigationView, bound with view binding from header
        // view 0.
        NavigationViewHeaderBinding header = NavigationViewHeaderBinding.bind(navigationView.getHeaderView(0));
        header.textViewName.setText(ManagerLogin.getUsuarioLogueado(this));
        header.textViewDescription.setText(ManagerLogin.getEmpresa(this));
        navigationView.setNavigationItemSelectedListener(item -> {
            // la pantalla se abre cuando el menú termina de cerrarse
            if (item.getItemId() == R.id.menu_manual) {
                drawerToggle.runWhenIdle(() -> startActivity(new Intent(this, ManualViewerActivity.class)));
            }
            // Runs for every item, so the drawer also closes for entries that open nothing.
            drawerLayout.closeDrawers();
            return true;
        });

        txtSinOrdenes = findViewById(R.id.txt_sin_ordenes);
        ListView listOrdenes = findViewById(R.id.list_ordenes);
        // The adapter starts with its own empty list. cargarOrdenes fills it with add, and
        // numerosOrden must gain its entries in the same order.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listOrdenes.setAdapter(adapter);
        listOrdenes.setOnItemClickListener((parent, view, position, id) -> {
            // Depends on numerosOrden matching the adapter's positions. The chosen order is saved
            // as the current one before the screen opens.
            ManagerOrden.setOrden(this, numerosOrden.get(position));
            startActivity(new Intent(this, VerOrdenMovilActivity.class));
        });

        // Only broadcasts sent through LocalBroadcastManager with exactly this action reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("com.ejemplo.dev.contador.manipularimagen.services.extra.ACTUALIZAR_LISTA"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        cargarOrdenes();
    }

    private void cargarOrdenes() {
        // Both lists are cleared together, so a reload never leaves stale rows or shifted
        // positions.
        numerosOrden.clear();
        adapter.clear();
        try (Cursor c = appDbManager.realizarQuery("SELECT NUM_OS, DESC_TIPO_ORDEN, DIRECCION, ESTADO2 FROM open_ordenes WHERE USUARIO = ? ORDER BY NUM_OS",
                new String[]{ManagerLogin.getUsuarioLogueado(this)})) {
            while (c.moveToNext()) {
                numerosOrden.add(c.getString(0));
                // For example, order 1001 with ESTADO2 = 2 shows "Orden 1001 · En ejecución",
                // followed by the order type and the address on their own lines.
                adapter.add("Orden " + c.getString(0) + " · " + estado(c.getInt(3)) + "\n" + c.getString(1) + "\n" + c.getString(2));
            }
        }
        // The empty-list message shows only when the query returned no rows.
        txtSinOrdenes.setVisibility(numerosOrden.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Nombre del estado de una orden (ESTADO2), como los marcadores del mapa de la orden. */
    private static String estado(int estado) {
        // 0 and 1 share a label. Any value below 0 or above 5 counts as Desasignada.
        switch (estado) {
            case 0:
            case 1:
                return "Sin ejecutar";
            case 2:
                return "En ejecución";
            case 3:
                return "Ejecutada";
            case 4:
                return "Comprometida";
            case 5:
                return "Enviada";
            default:
                return "Desasignada";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
