/*
 * Shows one field-service order, loaded from the local database for the current order number and
 * logged-in user, in a single screen. The screen holds a label/value detail list, a status card
 * with the order's unsent images, the latest alarms for its NIC, a map of its stored position and
 * a list of support images. The main and report buttons act according to the order's numeric
 * state: committing it, opening acta creation or the initial flow, or opening reprogramming. Photo
 * and gallery captures come back through MediaHelper's callback into saveImage; imgTomar,
 * imagenCambiar and posImgEditar carry the dialog's choice over to that callback. While the screen
 * is resumed, local broadcasts refresh the status card and the image list.
 */
package sas.sipremcol.co.sol.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.adapters.AlarmasAdapter;
import sas.sipremcol.co.sol.adapters.ImagenesAdapter;
import sas.sipremcol.co.sol.adapters.StringAdapter;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.modelsOLD.data.PosOrden;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.utils.FechaUtils;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.utils.ManagerOrden;
import sas.sipremcol.co.sol.utils.MediaHelper;

import timber.log.Timber;

/**
 * One object serves as the activity, the map-ready callback, the listener for both image lists and
 * the click listener of the add-support-image button, so all of them share the same order and
 * image state.
 */
public class VerOrdenMovilActivity extends AppCompatActivity implements OnMapReadyCallback, ImagenesAdapter.ImagenesListener, ImagenesAdapter.ImagenesLongClickListener, View.OnClickListener{

    private static final int COD_PERMISOS = 342;
    /**
     * Value of imgTomar that makes saveImage update imagenCambiar in the pending-images list
     * instead of inserting a new support image.
     */
    private static final String IMG_REEMPLAZAR = "IMG_REEMPLAZAR";
    /**
     * Value of imgTomar for support images. It is also the paso column value used to query, name
     * and insert them, so changing it hides the support images already stored.
     */
    private static final String IMG_SOPORTE = "RI_S";
    /**
     * Request code of the signature screen; it fits the 16-bit range required for request codes.
     */
    private static final int COD_FIRMAR = 425;
    /**
     * Built in onCreate with saveImage as its result callback; takePhoto and getContent receive
     * the file name without extension.
     */
    private MediaHelper mediaHelper;
    private AppDatabaseManager databaseManager;
    /**
     * Loaded in onCreate and loaded again from the database by every renombrarBoton call, so state
     * checks made after onResume see the stored state.
     */
    private FormVerOrdenMovil orden;
    /**
     * Stored map position of the order. When it is null, the map card is hidden and no map is
     * requested.
     */
    private PosOrden pos;
    /**
     * Image being replaced. It is set by tomarImg or longClickImg and read by the dialogs,
     * saveImage and onActivityResult, which clear it to null after an update attempt.
     */
    private Imagen imagenCambiar;
    /**
     * List position of a long-clicked support image, or -1 to append. saveImage resets it to -1
     * after using it, and so does lanzarIntentImagen.
     */
    private int posImgEditar = -1;
    /**
     * Selects the saveImage branch; it must hold IMG_REEMPLAZAR or IMG_SOPORTE before a capture
     * returns.
     */
    private String imgTomar;

    private CardView cardEstadoImgs, cardImgIrregularidades;
    /**
     * imgsAdapter lists the order's images whose estado is not enviada_y_enviada;
     * imgSoporteAdapter lists the support images and is the only list with a long-click listener.
     */
    private ImagenesAdapter imgsAdapter, imgSoporteAdapter;
    private TextView txtNoHayImgsSoporte, txtEstadoImgs, txtAvisoImgs;
    private RecyclerView recyclerImgsSoporte, recyclerVerOrdenMovil;
    /**
     * A new instance is registered on each onResume and unregistered on onPause, so broadcasts are
     * handled only while the screen is in the foreground.
     */
    private MiReceiver miReceiver;
    private ArrayList<String> permisosFaltantes;
    private MapView mapView;
    private Button btnAddImgSoporte, buttonMain, buttonReport;



    /**
     * Forwards the resume to the MapView, loads the order again to relabel the buttons after
     * returning from other screens, and starts listening for both image-list actions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        renombrarBoton();
        miReceiver = new MiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.contador.manipularimagen.services.extra.ACCION_ACTUALIZAR_LISTA_IMAGENES");
        intentFilter.addAction("com.ejemplo.dev.contador.manipularimagen.services.extra.ACTUALIZAR_LISTA");
        LocalBroadcastManager.getInstance(this).registerReceiver(miReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver registered in onResume; the null check covers a pause before any
     * registration.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(miReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(miReceiver);
        }
    }

    /**
     * Builds the screen in a fixed order: the order must be loaded before its position, and
     * instanceObjects must create the adapters before establecerDatos fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_orden_movil);
        databaseManager = new AppDatabaseManager(this);
        // The order number and user come from ManagerOrden and ManagerLogin; this screen receives
        // no intent extras.
        orden = databaseManager.getVerOrdenMovil(ManagerOrden.getOrden(this),ManagerLogin.getUsuarioLogueado(this));
        permisosFaltantes = new ArrayList<>();
        // Looked up by the order's number; a null result disables the map.
        pos = databaseManager.getPosicion(orden.getNorden());
        // The capture path is handed to saveImage on the UI flow of this activity; the lambda
        // returns null as its required result.
        mediaHelper = new MediaHelper(this, ruta -> {
            saveImage(ruta);
            return null;
        });
        Timber.e("%s", orden.getNorden());
        // Creates every view and adapter that establecerDatos and renombrarBoton use next.
        instanceObjects(savedInstanceState);
        establecerDatos(orden);
        // Sets the main button text and the irregularities card from the order's state.
        renombrarBoton();
    }

    /**
     * Este método instancia todos los controles de la ventana y realiza las primeras funciones
     */
    private void instanceObjects(Bundle savedInstanceState){
        // The toolbar is optional in the layout; the null checks leave the screen usable without
        // an action bar.
        Toolbar toolbar = findViewById(R.id.toolbar_app);
        TextView txtNoHayAlarmas;
        ImageButton imgbtnIrGoogleMaps;
        RecyclerView recyclerAlarmas, recyclerImgsPendientes;
        AlarmasAdapter alarmasAdapter;
        CardView cardMapa;

        buttonMain = findViewById(R.id.btn_modificar);
        buttonReport = findViewById(R.id.button_report);
        txtNoHayImgsSoporte = findViewById(R.id.txt_no_hay_imgs_soporte);
        txtNoHayAlarmas = findViewById(R.id.txt_no_hay_alarmas);
        txtEstadoImgs = findViewById(R.id.txt_estado_detalles_acta);
        txtAvisoImgs = findViewById(R.id.txt_aviso_imgs_acta);
        btnAddImgSoporte = findViewById(R.id.btn_add_img_soporte);
        cardMapa = findViewById(R.id.card_mapa);
        cardEstadoImgs = findViewById(R.id.card_estado_imgs);
        cardImgIrregularidades = findViewById(R.id.card_imgs_irregularidad);
        imgbtnIrGoogleMaps = findViewById(R.id.imgbtn_ir_googlemaps);
        recyclerImgsSoporte = findViewById(R.id.recycler_imgs_soporte);
        recyclerAlarmas = findViewById(R.id.recycler_alarmas);
        recyclerImgsPendientes = findViewById(R.id.recycler_imgs_pendientes_acta);
        recyclerVerOrdenMovil = findViewById(R.id.recyclerVerOrdenMovil);
        mapView = findViewById(R.id.mapview_orden);

        if(toolbar != null){
            setSupportActionBar(toolbar);
            if(getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("Ver orden movil");
            }
        }

        // Starts with an empty list and no listener; the alarms are set further down once the
        // order's NIC is known.
        alarmasAdapter = new AlarmasAdapter(new ArrayList<>(), null);
        LinearLayoutManager llmAlarmas = new LinearLayoutManager(this);
        llmAlarmas.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAlarmas.setLayoutManager(llmAlarmas);
        recyclerAlarmas.setAdapter(alarmasAdapter);


        // Pending images are not set here; establecerDatos fills this adapter only when the
        // order's state is not 1.
        imgsAdapter = new ImagenesAdapter(this, new ArrayList<>(), ImagenesAdapter.TIPO_HORIZONTAL);
        imgsAdapter.setListener(this);
        LinearLayoutManager llmImgsPendientes = new LinearLayoutManager(this);
        llmImgsPendientes.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerImgsPendientes.setLayoutManager(llmImgsPendientes);
        recyclerImgsPendientes.setAdapter(imgsAdapter);


        Glide.with(this)
                .load("")
                .placeholder(R.drawable.google_maps)
                .into(imgbtnIrGoogleMaps);

        // The map is requested only when a position exists; onMapReady checks pos again before
        // placing the marker.
        if(pos != null){
            mapView.getMapAsync(this);
        }
        // MapView needs its lifecycle forwarded from onCreate for the async map to load.
        mapView.onCreate(savedInstanceState);

        recyclerVerOrdenMovil.setNestedScrollingEnabled(false);
        recyclerVerOrdenMovil.setLayoutManager(new LinearLayoutManager(this));

        // The "no alarms" text stays visible unless at least one alarm is returned for the NIC.
        alarmasAdapter.setAlarmas(databaseManager.getUltimasAlarmas(orden.getNic()));
        if(alarmasAdapter.getItemCount() > 0){
            txtNoHayAlarmas.setVisibility(View.GONE);
        }

        // For example, an order with no stored position gets View.GONE, so the whole map card
        // disappears.
        int visibilityMapa = pos == null ? View.GONE : View.VISIBLE;
        cardMapa.setVisibility(visibilityMapa);

        // Support images are rows of this order whose paso equals IMG_SOPORTE.
        ArrayList<Imagen> imagenesSoporte = databaseManager.getImagenes("num_orden = ? AND paso = ?", new String[]{orden.getNorden(), IMG_SOPORTE});

        // Support images can be tapped to view and long-clicked to retake; the pending list only
        // supports taps.
        imgSoporteAdapter = new ImagenesAdapter(this, imagenesSoporte, ImagenesAdapter.TIPO_HORIZONTAL);
        imgSoporteAdapter.setListener(this);
        imgSoporteAdapter.setLongClickListener(this);
        LinearLayoutManager llmImgsSoporte = new LinearLayoutManager(this);
        llmImgsSoporte.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerImgsSoporte.setLayoutManager(llmImgsSoporte);
        recyclerImgsSoporte.setAdapter(imgSoporteAdapter);

        // The empty-list text is shown or hidden to match the initial support image count;
        // saveImage hides it after the first insert.
        if(imgSoporteAdapter.getItemCount() > 0){
            txtNoHayImgsSoporte.setVisibility(View.GONE);
        }else{
            txtNoHayImgsSoporte.setVisibility(View.VISIBLE);
        }

        // onClick limits how many support images can be added before opening the source dialog.
        btnAddImgSoporte.setOnClickListener(this);
     }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, like the back button.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void refreshEstadoAndImgs(){
        // Called by the receiver; it repeats the state label rules of establecerDatos but never
        // hides the buttons.
        if(orden.getEstado() != 1){
            cardEstadoImgs.setVisibility(View.VISIBLE);
            // Pending images are those of this order whose estado differs from enviada_y_enviada.
            ArrayList<Imagen> imgsOrden = databaseManager.getImagenes("num_orden = ? AND estado != ?", new String[]{orden.getNorden(),"enviada_y_enviada"});
            int totalImgsEnBD = imgsOrden.size();
            // The list is replaced only when the number of pending images differs from what the
            // adapter shows; the notice text is updated in the same step.
            if(imgsAdapter.getItemCount() != totalImgsEnBD){
                if(imgsOrden.isEmpty()){
                    txtAvisoImgs.setText("Las imagenes ya fueron enviadas");
                    txtAvisoImgs.setVisibility(View.VISIBLE);
                }else{
                    txtAvisoImgs.setVisibility(View.GONE);
                }
                imgsAdapter.setImagenes(imgsOrden);
            }

            String estado;

            // In state 3 the label depends on whether any images are still pending. States 5,
            // 6, 10 and 11 keep the labels establecerDatos gives them; every other state other
            // than 1 shows "En ejecución".
            if(orden.getEstado() == 3){
                if(imgsAdapter.getItemCount() > 0){
                    estado = "Falta enviar imagenes";
                }else{
                    estado = "Lista para enviar";
                }
            }else if(orden.getEstado() == 5){
                estado = "Orden enviada";
            }else if(orden.getEstado() == 6){
                estado = "Desasignada";
            }else if(orden.getEstado() == 10 || orden.getEstado() == 11){
                estado = "Reprogramada";
            }else{
                estado = "En ejecución";
            }

            // The label is written only when it changes, avoiding a needless text relayout on
            // every broadcast.
            if(!estado.equals(txtEstadoImgs.getText().toString())){
                txtEstadoImgs.setText(estado);
            }
        }else{
            // State 1 orders, not yet committed, show no status card.
            cardEstadoImgs.setVisibility(View.GONE);
        }
    }

    /**
     * Este método establece los datos de la orden consultada en la base de datos en la ventana
     * @param orden objeto que contendra todos los datos esenciales de la orden
     */
    private void establecerDatos(FormVerOrdenMovil orden){

        String estado;

        // The state checks use the field, which onCreate has already loaded; the parameter
        // supplies the displayed values.
        if(this.orden.getEstado() != 1){
            cardEstadoImgs.setVisibility(View.VISIBLE);
            ArrayList<Imagen> imgsOrden = databaseManager.getImagenes("num_orden = ? AND estado != ?", new String[]{this.orden.getNorden(),"enviada_y_enviada"});
            if(imgsOrden.isEmpty()){
                txtAvisoImgs.setText("Las imagenes ya fueron enviadas");
                txtAvisoImgs.setVisibility(View.VISIBLE);
            }else{
                txtAvisoImgs.setVisibility(View.GONE);
            }
            // The adapter is filled before the state 3 check, because that label depends on its
            // item count.
            imgsAdapter.setImagenes(imgsOrden);

            // For example, state 3 with two unsent images shows "Falta enviar imagenes"; with
            // none, it shows "Lista para enviar".
            if(this.orden.getEstado() == 3){
               if(imgsAdapter.getItemCount() > 0){
                   estado = "Falta enviar imagenes";
               }else{
                   estado = "Lista para enviar";
               }
            }else{
                estado = "En ejecución";
            }

            // States 5, 6, 10 and 11 override the default label set above; 6, 10 and 11 also hide
            // both action buttons.
            if(this.orden.getEstado() == 5){
                estado = "Orden enviada";
            }

            if(this.orden.getEstado() == 6){
                buttonMain.setVisibility(View.GONE);
                buttonReport.setVisibility(View.GONE);
                estado = "Desasignada";
            }

            if(this.orden.getEstado() == 10 || this.orden.getEstado() == 11){
                buttonMain.setVisibility(View.GONE);
                buttonReport.setVisibility(View.GONE);
                estado = "Reprogramada";
            }

            // This label is replaced later only by refreshEstadoAndImgs.
            txtEstadoImgs.setText(estado);
        }else{
            cardEstadoImgs.setVisibility(View.GONE);
        }

        // StringAdapter pairs both lists by index, so each of the 20 labels must get exactly one
        // value added in the same order, even when a value is empty.
        ArrayList<String> etiquetas = new ArrayList<>();
        ArrayList<String> valores = new ArrayList<>();

        etiquetas.add("N° ORDEN");
        etiquetas.add("ACTA");
        etiquetas.add("TIPO OS");
        etiquetas.add("ESTADO DEL SERVICIO");
        etiquetas.add("DESCRIPCIÓN");
        etiquetas.add("NIC");
        etiquetas.add("CLIENTE");
        etiquetas.add("MUNICIPIO");
        etiquetas.add("DIRECCIÓN");
        etiquetas.add("TARIFA");
        etiquetas.add("TELEFONO");
        etiquetas.add("DIR. REF");
        etiquetas.add("CARGA CONTRATADA");
        etiquetas.add("MEDIDOR");
        etiquetas.add("MARCA");
        etiquetas.add("ÚLTIMA LECTURA");
        etiquetas.add("FECHA DE ÚLTIMA LECTURA");
        etiquetas.add("DEUDA");
        etiquetas.add("CANT FACT");
        etiquetas.add("COMENTARIO");

        // Null fields become empty strings so the position of every later value stays aligned with
        // its label.
        valores.add(orden.getNorden() != null ? orden.getNorden() : "");
        valores.add(orden.getActa() != null ? orden.getActa() : "");
        valores.add(orden.getTipoOs() != null ? orden.getTipoOs() : "");

        try{
            // Reads the connection type of the order's supply by joining the order and supply rows
            // on NIC and batch number, for the same order and user used to load the order.
            String query = "SELECT open_datosum.TIP_CONEXION_SGD as TIP FROM open_ordenes, open_datosum WHERE open_ordenes.NUM_OS = ? AND open_ordenes.USUARIO = ? AND open_ordenes.NIC = open_datosum.NIC AND open_ordenes.NUM_LOTE = open_datosum.NUM_LOTE LIMIT 1";
            Cursor cursor = databaseManager.realizarQuery(query, new String[]{ManagerOrden.getOrden(this), ManagerLogin.getUsuarioLogueado(this)});

            // With no row for the order the service state is left empty, so every later value
            // keeps its label.
            if(cursor.moveToFirst()){
                valores.add(cursor.getString(cursor.getColumnIndex("TIP")));
            }else{
                valores.add("");
            }
            cursor.close();

        }catch (Exception e){
            e.printStackTrace();
            // If the query throws, the service state is shown as "Activo", which still keeps one
            // value in this slot.
            valores.add("Activo");
        }

        // The regex removes the literal two-character sequence backslash-n, not real line breaks;
        // for example, a text with "\n" written between two words loses those two characters.
        valores.add(orden.getDescripcion() != null ? orden.getDescripcion().replaceAll("\\\\n","") : "");
        valores.add(orden.getNic() != null ? orden.getNic() : "");
        valores.add(orden.getCliente() != null ? orden.getCliente() : "");
        valores.add(orden.getMunicipio() != null ? orden.getMunicipio() : "");
        valores.add(orden.getDireccion() != null ? orden.getDireccion() : "");
        valores.add(orden.getTarifa() != null ? orden.getTarifa().replaceAll("\\\\n","") : "");
        valores.add(orden.getTelefono() != null ? orden.getTelefono() : "");
        valores.add(orden.getDir_ref() != null ? orden.getDir_ref() : "");
        // The contracted load is parsed as a double and printed back, so "12" is shown as "12.0";
        // a null or empty value becomes an empty string.
        if(orden.getPOT() != null && !orden.getPOT().equals("")){
            valores.add(orden.getPOT() != null ? String.valueOf(Double.parseDouble(orden.getPOT())) : "");
        }else{
            valores.add("");
        }
        valores.add(orden.getMedidor() != null ? orden.getMedidor() : "");
        valores.add(orden.getMarca() != null ? orden.getMarca().replaceAll("\\\\n","") : "");
        // The last reading is parsed as an int, which drops leading zeros: "00345" is shown as
        // "345".
        if(orden.getLECT() != null && !orden.getLECT().equals("")){
            valores.add(orden.getLECT() != null ? String.valueOf(Integer.parseInt(orden.getLECT())) : "");
        }else{
            valores.add("");
        }
        // Only the presence of the raw date is checked; the displayed text comes from the order's
        // formatted-date getter.
        valores.add(orden.getF_LECT() != null ? orden.getFechaLecturaFormateada() : "");
        valores.add(orden.getDeuda() != null ? String.valueOf(orden.getDeuda()) : "");
        valores.add(orden.getCant_fact() != null ? orden.getCant_fact() : "");
        valores.add(orden.getComentario() != null ? orden.getComentario() : "");

        // Replaces any adapter set before; the recycler has nested scrolling off so it scrolls
        // with the page.
        StringAdapter stringAdapter = new StringAdapter(etiquetas, valores);
        recyclerVerOrdenMovil.setAdapter(stringAdapter);

    }

    /**
     * Loads the order again from the database, then sets the main button text and section
     * visibility for states 1, 2, 3, 4 and 5; other states leave the button text and visibility as
     * they are.
     */
    private void renombrarBoton(){

        // Overwrites the field, so clickPasoPruebas and onClickReport use the state stored at the
        // last resume or relabel.
        orden = databaseManager.getVerOrdenMovil(ManagerOrden.getOrden(this),ManagerLogin.getUsuarioLogueado(this));

        int estado = orden.getEstado();
        String acta = orden.getActa();

        Timber.tag("Estado, acta").v(estado+", "+acta);

        // State 1 offers to commit the order; clickPasoPruebas then moves it to state 4.
        if(estado == 1){
            buttonMain.setText("Comprometer Orden");
        }

        // States 2 and 4 show the irregularity images card; no state hides it again here.
        if(estado == 2){
            cardImgIrregularidades.setVisibility(View.VISIBLE);
            buttonMain.setText("Modificar acta");
        }

        if(estado == 4){
            cardImgIrregularidades.setVisibility(View.VISIBLE);
            buttonMain.setText("Crear acta");
        }

        // Executed or sent orders only allow printing and cannot be reported.
        if(estado == 5 || estado == 3){
            buttonMain.setText("Imprimir acta");
            buttonReport.setVisibility(View.GONE);

        }

    }

    /**
     * Returns true unless the GPS provider is turned off; if no location service is available, it
     * also returns true.
     */
    private boolean estarGpsActivo(){
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off, a dialog asks to turn it on and the method returns false, so the caller
        // does not start acta creation.
        if(locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Posición no disponible")
                    .setMessage("Active el GPS para continuar")
                    .setPositiveButton("Aceptar", null)
                    .create();

            // Showing a dialog on a finishing activity would fail, so it is skipped, but the
            // method still returns false.
            if(!isFinishing()){
                dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Handles the main button according to the order's state: state 1 commits the order and opens
     * acta creation, state 2 opens the initial flow, and state 4 opens acta creation. Other states
     * only toggle the button.
     */
    public void clickPasoPruebas(View v){
        Intent intent;
        // The button is disabled while the tap is handled to avoid a second tap committing or
        // launching twice.
        buttonMain.setEnabled(false);
        // The state is read once, so moving the order to 4 in the first branch does not also run
        // the state 4 branch in the same tap.
        int estadoOrden = orden.getEstado();

        if(estadoOrden == 1){
            // Only one order per user may be in process; any other committed order blocks the
            // commit.
            int total_comprometidas = databaseManager.consultarOrdenesProceso(ManagerLogin.getUsuarioLogueado(this));
            if(total_comprometidas == 0){
                // The order is moved to state 4 before the GPS check and reloaded with its button.
                // If GPS is off, the order stays committed and the next tap goes through the
                // estado 4 path.
                databaseManager.cambiaEstadoOrden(orden.getNorden(), 4);
                renombrarBoton();
                if(estarGpsActivo()){
                    intent = new Intent(VerOrdenMovilActivity.this,CrearActaPaso1Activity.class);
                    intent.putExtra("n_orden",orden.getNorden());
                    startActivity(intent);
                    finish();
                }
            }else{
                // Shown when the user already has an order in process; the order keeps state 1.
                AlertDialog myalert = new AlertDialog.Builder(this)
                        .setMessage("No puede comprometer mas de una orden")
                        .setPositiveButton("Aceptar",null).create();
                myalert.show();
            }
        }

        // An order in execution goes to the initial flow without a GPS check and without passing
        // its number.
        if(estadoOrden == 2){
            intent = new Intent(VerOrdenMovilActivity.this, FlujoInicialActivity.class);
            startActivity(intent);
            finish();
        }

        // A committed order needs GPS on before acta creation opens; otherwise the dialog from
        // estarGpsActivo explains why nothing happened.
        if(estadoOrden == 4){
            intent = new Intent(VerOrdenMovilActivity.this,CrearActaPaso1Activity.class);
            if(estarGpsActivo()){
                intent.putExtra("n_orden",orden.getNorden());
                startActivity(intent);
                finish();
            }
        }
        // Runs on every path, including after finish(), so a blocked tap leaves the button usable.
        buttonMain.setEnabled(true);
    }


    /**
     * Only a state 1 order opens the reprogramming screen; states 2, 3, 4 and 5 show why it cannot
     * be reprogrammed, and other states do nothing.
     */
    public void onClickReport(View view) {
       Intent intent;
        int estadoOrden = orden.getEstado();
       switch (estadoOrden) {
           case 4:
                 Toast.makeText(this, "La orden ya se encuentra Comprometida",Toast.LENGTH_LONG).show();
                 break;

           case 2:
               Toast.makeText(this, "La orden ya se encuentra en Ejecución",Toast.LENGTH_LONG).show();
               break;

           case 3:
               Toast.makeText(this, "La orden ya se encuentra Ejecutada o Enviada",Toast.LENGTH_LONG).show();
               break;

           // The order number is passed under the "orden" extra, and this screen stays open
           // underneath.
           case 1:
               intent = new Intent(VerOrdenMovilActivity.this, ReprogramarOrdenActivity.class);
               intent.putExtra("orden",orden.getNorden());
               startActivity(intent);
               break;

           case 5:
               Toast.makeText(this, "La orden ya se encuentra Ejecutada o Enviada",Toast.LENGTH_LONG).show();
               break;
       }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_add_img_soporte){
            // Adding is allowed while the list holds at most 20 images; the dialog then names the
            // file after the next count, for example "_RI21" with 20 shown.
            if(imgSoporteAdapter.getItemCount() <= 20){
                lanzarIntentImagen(IMG_SOPORTE);
            }else{
                Toast.makeText(this, "Limite de imagenes alcanzado", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a static map preview: scrolling and the map toolbar are turned off, and only the
     * order's marker is placed.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        if(pos != null){

            int icono;

                    // The marker icon follows the order's state: 0 and 1 unexecuted, 4 committed,
                    // 2 in execution, 3 executed, 5 sent.
                    switch (orden.getEstado()){
                    case 0:
                    case 1:
                    icono = R.drawable.ic_marker_sin_ejecutar;
                    break;
                    case 4:
                    icono = R.drawable.ic_marker_comprometida;
                    break;
                    case 2:
                    icono = R.drawable.ic_marker_en_ejecucion;
                    break;
                    case 3:
                    icono = R.drawable.ic_marker_ejecutada;
                    break;
                    case 5:
                    icono = R.drawable.ic_marker_enviada;
                    break;
                    // State 10 and every state not listed above, including 6 and 11, use the
                    // unassigned marker.
                    case 10:
                    default:
                    icono = R.drawable.ic_marker_desasignada;
                    break;
                    }

            googleMap.addMarker(new MarkerOptions().position(pos.getLatLng()).icon(BitmapDescriptorFactory.fromResource(icono)));
            // Zoom level 15 centres the camera on the order's position.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos.getLatLng(),15));
        }
    }

    /**
     * Opens a maps directions view with the order's latitude and longitude as destination, using
     * ACTION_VIEW and a geographic URI built from pos, which must be non-null here.
     */
    public void clickIrGoogleMaps(View view){
        String uri ="http://maps.google.com/maps?daddr="+pos.getLatitud()+","+pos.getLongitud();
        Intent  intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Opens the full map screen, passing the position object under "pos_orden"; putExtra takes it
     * as Serializable or Parcelable.
     */
    public void clickAmpliarMapa(View view){
        Intent intent = new Intent(this, MapsActivity.class);
        intent.putExtra("pos_orden", pos);
        startActivity(intent);
    }

    /**
     * Reached from the support list on long-click; it lets the user retake that image from camera
     * or gallery.
     */
    @Override
    public void longClickImg(Imagen imagen, int posicion) {
        // The image and its position are kept so saveImage can put the new support image in its
        // place instead of appending it.
        imagenCambiar = imagen;
        posImgEditar = posicion;
        // Images of the support step keep the support branch in saveImage, where posImgEditar
        // makes the new image replace the old one.
        if(imagen.getPaso().equals(IMG_SOPORTE)){
            imgTomar = IMG_SOPORTE;
        }else{
            imgTomar = IMG_REEMPLAZAR;
        }

        new AlertDialog.Builder(this)
                .setMessage("Elija de donde tomar la imagen")
                .setPositiveButton("CAMARA", (dialog, which) -> {
                    try{
                        // The position is set again when the source is chosen, so it holds even if
                        // lanzarIntentImagen cleared it after the long-click.
                        posImgEditar = posicion;
                        String nombre = "";
                        switch (imgTomar) {
                            case IMG_REEMPLAZAR:
                                nombre = imagenCambiar.getRuta();
                                int indexUltimoSlash = nombre.lastIndexOf('/');
                                int indexPunto = nombre.lastIndexOf('.');

                                // For a path like "/fotos/acta_1.jpg" the name becomes "acta_1"; a
                                // path without a slash after index 0 or without a dot gives an
                                // empty name.
                                if(indexUltimoSlash > 0 && indexPunto > 0 && nombre.length() > indexUltimoSlash && nombre.length() > indexPunto){
                                    nombre = nombre.substring(indexUltimoSlash+1, indexPunto);
                                }else{
                                    nombre = "";
                                }

                                break;
                            case IMG_SOPORTE:
                                // For order "123" with two support images, the file is named
                                // "o-123_RI3"; the count is used even when retaking an earlier
                                // image.
                                nombre = "o-" + orden.getNorden() + "_RI" + (imgSoporteAdapter.getItemCount() + 1);
                                break;
                        }

                        // The result arrives later through saveImage, not here.
                        mediaHelper.takePhoto(nombre);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(VerOrdenMovilActivity.this, "No se pudo iniciar la camara.", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("GALERIA", (dialog, which) -> {
                    try{
                        // Same naming as the camera branch; a failure here is only printed, with
                        // no toast.
                        posImgEditar = posicion;
                        String nombre = "";
                        switch (imgTomar) {
                            case IMG_REEMPLAZAR:
                                nombre = imagenCambiar.getRuta();
                                int indexUltimoSlash = nombre.lastIndexOf('/');
                                int indexPunto = nombre.lastIndexOf('.');

                                if(indexUltimoSlash > 0 && indexPunto > 0 && nombre.length() > indexUltimoSlash && nombre.length() > indexPunto){
                                    nombre = nombre.substring(indexUltimoSlash+1, indexPunto);
                                }else{
                                    nombre = "";
                                }
                                break;
                            case IMG_SOPORTE:
                                nombre = "o-" + orden.getNorden() + "_RI" + (imgSoporteAdapter.getItemCount() + 1);
                                break;
                        }
                        mediaHelper.getContent(nombre);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }).create().show();
    }

    /**
     * Opens the full-screen viewer with the tapped image's file path; both lists use this handler.
     */
    @Override
    public void clickImg(Imagen imagen, int posicion) {
        Intent intent = new Intent(this, ImagenActivity.class);
        intent.putExtra("arg_ruta_imagen", imagen.getRuta());
        startActivity(intent);
    }

    /**
     * Called by the pending list when the user re-adds an image that is missing; replacement is
     * decided in tomarImg.
     */
    @Override
    public void clickAddImgBorrada(Imagen imagen, int posicion) {
        tomarImg(imagen);
    }

    /**
     * Este método guarda la imagen a reemplazar y, según su nombre, lanza la captura de la firma
     * o la selección de una nueva imagen.
     * @param imagen objeto que contiene la imagen a reemplazar
     */
    private void tomarImg(Imagen imagen) {
        // Kept so onActivityResult or saveImage can update this row once the new file exists.
        imagenCambiar = imagen;
        // Signature images are named "Tecnico", "Usuario" or "Testigo"; each is redrawn on the
        // signature screen instead of photographed.
        if(imagen.getNombre().equals("Tecnico") || imagen.getNombre().equals("Usuario") || imagen.getNombre().equals("Testigo")) {
            Intent intent = new Intent(VerOrdenMovilActivity.this, FirmaActivity.class);
            intent.putExtra("quien", imagen.getNombre().toLowerCase());
            intent.putExtra("orden", orden.getNorden());
            // The role goes lowercase, for example "Tecnico" as "tecnico"; the result returns to
            // onActivityResult with COD_FIRMAR.
            startActivityForResult(intent, COD_FIRMAR);
        } else {
            // Any other image is taken again from camera or gallery and saved through the replace
            // branch of saveImage.
            lanzarIntentImagen(IMG_REEMPLAZAR);
        }
    }

    /**
     * Este método muestra el diálogo para tomar la imagen de la orden desde la cámara o la galería
     * @param quien String valor dependiendo de la imagen a tomar
     */
    private void lanzarIntentImagen(String quien) {
        // Stored before the dialog opens, so saveImage knows which branch to run when the capture
        // returns.
        imgTomar = quien;
        // A long click left without a photo no longer marks an image to replace.
        posImgEditar = -1;

        new AlertDialog.Builder(this)
                .setMessage("Elija de donde tomar la imagen")
                .setPositiveButton("CAMARA", (dialog, which) -> {
                    try {
                        String nombre = "";
                        switch (imgTomar) {
                            case IMG_REEMPLAZAR:
                                nombre = imagenCambiar.getRuta();
                                // Takes the file name without folders and cuts at the first dot,
                                // so "/img/foto_2.jpg" gives "foto_2".
                                nombre = nombre.substring(nombre.lastIndexOf("/") + 1);
                                nombre = nombre.split("\\.")[0];
                                break;
                            case IMG_SOPORTE:
                                // New support images are named from the current count plus one, as
                                // in longClickImg.
                                nombre = "o-" + orden.getNorden() + "_RI" + (imgSoporteAdapter.getItemCount() + 1);
                                break;
                        }

                        mediaHelper.takePhoto(nombre);
                    } catch (Exception e) {
                        // Camera failures are logged to Crashlytics, Timber and the local
                        // exception table, with the date as yyyy-MM-dd and the time as HH:mm,
                        // before the user is told.
                        FirebaseCrashlytics.getInstance().log(e.toString());
                        Timber.e("Error al tomar la foto " + e.getClass() + " "+ e.getMessage());
                        String fecha = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                        String hora = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                        databaseManager.insertarExcepcion("", "", fecha, hora, "" + e.getClass(), e.getMessage(), "Intentó tomar foto en el flujo inicial", "Linea 1019");
                        Toast.makeText(VerOrdenMovilActivity.this, "No se pudo iniciar la camara.", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("GALERIA", (dialog, which) -> {
            try {
                String nombre = "";
                switch (imgTomar) {
                    case IMG_REEMPLAZAR:
                        nombre = imagenCambiar.getRuta();
                        nombre = nombre.substring(nombre.lastIndexOf("/") + 1);
                        nombre = nombre.split("\\.")[0];
                        break;
                    case IMG_SOPORTE:
                        nombre = "o-" + orden.getNorden() + "_RI" + (imgSoporteAdapter.getItemCount() + 1);
                        break;
                }
                // Gallery failures are only printed; the dialog simply closes.
                mediaHelper.getContent(nombre);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).create().show();
    }

    /**
     * Este método es llamado cuando vuelve de la captura de la firma con su ruta, y actualiza
     * la imagen que se estaba reemplazando
     * @param requestCode int código de la solicitud enviada
     * @param resultCode int código de salida, -1 si se logró capturar la firma
     * @param data Intent información con la ruta de la firma
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results are ignored, as is a result without a
        // signature path.
        if (resultCode == RESULT_OK && requestCode == COD_FIRMAR) {
            String rutaFirma = data.getStringExtra("rutaFirma");
            if (rutaFirma != null) {
                imagenCambiar.setAppDatabaseManager(databaseManager);
                imagenCambiar.setRuta(rutaFirma);
                imagenCambiar.setEstado("no_enviada");
                // The row is updated with the new path and the "no_enviada" state; the list item
                // is replaced only if the update succeeds.
                if (imagenCambiar.updateSinRuta()) {
                    if (imgsAdapter.actualizarImagen(imagenCambiar)) {
                        Toast.makeText(this, "Imagen insertada", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "La imagen no pudo ser actualizada", Toast.LENGTH_SHORT).show();
                }
                // Cleared so a later capture cannot update the same image by mistake.
                imagenCambiar = null;

                // All six stored signature and image paths are blanked in the "firmas"
                // preferences; apply writes them without blocking the UI.
                SharedPreferences sharedPref = getSharedPreferences("firmas", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("rutaFirmaUsuario", "");
                editor.putString("rutaFirmaTecnico", "");
                editor.putString("rutaFirmaTecnicoParticular", "");
                editor.putString("rutaFirmaTestigo", "");
                editor.putString("rutaImgFinal", "");
                editor.putString("rutaImgResguardo", "");
                editor.apply();
            }
        }
    }

    /**
     * Este método registra la imagen tomada, ya sea reemplazando una imagen borrada o agregando una de soporte
     * @param ruta String ruta de la imagen tomada
     */
    private void saveImage(String ruta) {
        // Called by MediaHelper with the saved file path; null, empty or missing files stop here
        // with a message and nothing is stored.
        if (ruta == null) {
            Toast.makeText(this, "La imagen no pudo ser creada, intente nuevamente", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            if (ruta.isEmpty()) {
                Toast.makeText(this, "La ruta no es válida, intente nuevamente", Toast.LENGTH_SHORT).show();
                return;
            }

            // The file must exist on disk before any database row points to it.
            File imagenOriginal = new File(ruta);
            if (!imagenOriginal.exists()) {
                Toast.makeText(this, "La imagen no existe, intente nuevamente", Toast.LENGTH_SHORT).show();
                return;
            }

            int totalImgs;
            String timestamp;

            // imgTomar, set when the dialog opened, decides whether an existing image is updated
            // or a support image is inserted.
            switch (imgTomar) {
                case IMG_REEMPLAZAR:
                    // With no image to replace, the capture is ignored.
                    if (imagenCambiar != null) {
                        try {
                            imagenCambiar.setAppDatabaseManager(databaseManager);
                            imagenCambiar.setRuta(ruta);
                            imagenCambiar.setEstado("no_enviada");
                            // Same update rule as for signatures: the row takes the new path and
                            // "no_enviada" state, and the pending list shows it only after a
                            // successful update.
                            if (imagenCambiar.updateSinRuta()) {
                                if (imgsAdapter.actualizarImagen(imagenCambiar)) {
                                    Toast.makeText(this, "Imagen insertada", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "La imagen no pudo ser actualizada", Toast.LENGTH_SHORT).show();
                            }
                            imagenCambiar = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.e("carga imagen error");
                            Toast.makeText(this, "No se pudo guardar la imagen, revise su almacenamiento y reintente.", Toast.LENGTH_SHORT).show();
                            String fecha = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            String hora = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                            databaseManager.insertarExcepcion("", "", fecha, hora, "" + e.getClass(), e.getMessage(), "No se pudo copiar la imagen a la carpeta sipremImagnes", "Ruta original " + imagenCambiar.getRuta());

                        }
                    }
                    break;
                case IMG_SOPORTE:
                    // For appending, the new position is the current count plus one; with two
                    // support images it is 3.
                    totalImgs = imgSoporteAdapter.getItemCount() + 1;
                    // For order "123" with two images, the display name becomes "123 S3".
                    String nombreImg = orden.getNorden() + " S" + totalImgs;
                    Imagen imagenAnterior = null;

                    // A position set by a long click is used instead of appending: the new image
                    // takes the long-clicked image's name and list position, and replaces its row.
                    // It is reset to -1 so the next capture appends again.
                    if(posImgEditar != -1) {
                        totalImgs = posImgEditar;
                        imagenAnterior = imagenCambiar;
                        nombreImg = imagenAnterior.getNombre();
                        posImgEditar = -1;
                    }

                    // The taken-at time is read from the image file by FechaUtils and stored with
                    // the row.
                    timestamp = FechaUtils.extraerFechaTomadaImagen(ruta);
                    // New support rows start in the "temporal" state with the support step and
                    // this order's number.
                    Imagen imagenSoporte = new Imagen(databaseManager, nombreImg, IMG_SOPORTE, ruta, "", "temporal", timestamp, "", orden.getNorden());
                    // The image is added to the list only when the insert returns a positive row
                    // result, with that row's id, so a later retake replaces this row.
                    long idImagen = imagenSoporte.insert();
                    if (idImagen > 0) {
                        imagenSoporte.setId((int) idImagen);
                        // The old image is deleted only after the new row is inserted, so a failed
                        // insert keeps the previous image.
                        if (imagenAnterior != null) {
                            imagenAnterior.delete();
                        }
                        // The item goes in at totalImgs, which is either the long-clicked position
                        // or the appended count.
                        imgSoporteAdapter.setImagen(imagenSoporte, totalImgs);
                        recyclerImgsSoporte.smoothScrollToPosition(0);
                        if (txtNoHayImgsSoporte.getVisibility() == View.VISIBLE) {
                            txtNoHayImgsSoporte.setVisibility(View.GONE);
                        }
                    }
                    //Se hace un request focus para el boton y se vea el list al principio, y se note que hay un imagen nueva
                    btnAddImgSoporte.getParent().requestChildFocus(btnAddImgSoporte, btnAddImgSoporte);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other error while storing the image shows a generic message; the capture file is
            // left where it is.
            Toast.makeText(this, "Inconveniente al guardar la imagen", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receptor que actualiza el estado y las imagenes de la orden al recibir los avisos de la lista de imagenes
     */
    private class MiReceiver extends BroadcastReceiver{
        /**
         * Both actions refresh the status card and pending images; intents without an action are
         * ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getAction() != null){

                switch (intent.getAction()){
                    case "com.example.contador.manipularimagen.services.extra.ACCION_ACTUALIZAR_LISTA_IMAGENES":
                    case "com.ejemplo.dev.contador.manipularimagen.services.extra.ACTUALIZAR_LISTA":
                        refreshEstadoAndImgs();
                        break;
                }
            }
        }
    }
    /**
     * Releases the MapView's resources along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


}
