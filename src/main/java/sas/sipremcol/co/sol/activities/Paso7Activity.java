/*
 * Runs the last step of an order's field workflow. It shows the order's data and lets the
 * technician record an optional anomaly, a payment type, four control answers, up to four
 * signatures and one or two acta de resguardo photos, then writes it all to the local database and
 * starts the sending services. onCreate starts location updates, binds views and listeners, shows
 * any stored signatures and fills the spinners from the database. The save button runs
 * validarCampos, stores the signature and photo rows, a random key with its QR image and the GPS
 * position, and then calls metodosGuardar, which writes the anomaly, payment, seal and control
 * rows and closes the order. Signature paths are read from the "firmas" preferences and cleared
 * after a save, and the position field is shared between the location callback, the GPS check and
 * takeAndSaveLocation.
 */
package sas.sipremcol.co.sol.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.adapters.ImagenesAdapter;
import sas.sipremcol.co.sol.adapters.SpnUnaLineaAdapter;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.models.forDatabase.PrincipalGpsTrafo;
import sas.sipremcol.co.sol.modelsOLD.data.Principal3;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.modelsOLD.principales.Principal;
import sas.sipremcol.co.sol.modelsOLD.principales.Principal2;
import sas.sipremcol.co.sol.services.intent.EnviarOrdenesEjecutadasIntentServices;
import sas.sipremcol.co.sol.services.intent.SendImagesIntentService;
import sas.sipremcol.co.sol.utils.Constantes;
import sas.sipremcol.co.sol.utils.FechaUtils;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.utils.ManagerOrden;
import sas.sipremcol.co.sol.utils.ManipuladorImagen;
import sas.sipremcol.co.sol.utils.MediaHelper;

import timber.log.Timber;

/**
 * Step 7 screen; it handles its own button clicks through onClick, so every button that must react
 * needs setOnClickListener(this).
 */
public class Paso7Activity extends AppCompatActivity
        implements View.OnClickListener {

    // region # Variables

    private String TAG = "Paso7Activity";

    /**
     * Single entry point for every query, insert and update made by this screen, and also handed
     * to Imagen objects so they can insert or delete their own rows.
     */
    private AppDatabaseManager appDatabaseManager;

    /**
     * Previews of the stored signature files, filled by setImagenFirmas from the paths kept in the
     * "firmas" preferences.
     */
    private ImageView imgFirmaTecnico,imgFirmaUsuario,imgFirmaTestigo, imgFirmaTecnicoParticular;
    /**
     * orden comes from ManagerOrden in onCreate, anomalia from the "anomalia" intent extra, and
     * numlote from the order data loaded in procesamiento; all three feed the rows written on
     * save.
     */
    private String orden = "", anomalia = "", numlote = "";
    private String acta = "";
    /**
     * Technician code read from the order's Principal record; it is written into dato_manoobra
     * when a labour code is found for the anomaly.
     */
    private int codtecnico = 0;
    private Spinner spnAnomalia,spnTipoFinAnom,spnFirmaUsuario,spnFirmaTestigo, spnFirmaTecnicoPart;
    private Switch switchAnomalia;
    private Switch switchDescripcion1Anom;
    private Switch switchDescripcion2Anom;
    private Switch switchDescripcion3Anom;
    private Switch switchDescripcion4Anom;
    private EditText edtObservacion, edtNumcuotasAnom, edtObstestigo, edtObsUsuario, edtObsTecnicoPart;
    private Button btnGuardar7, btnCancelar7, btnFirmarTecnico, btnFirmarUsuario, btnFirmarTestigo, btnFirmarTecnicoParticular;
    /**
     * Signing choice per person: 0 when the spinner is on "Sí" (signature controls shown), 1 when
     * it is on "No" (observation box shown instead).
     */
    private Integer firmaUsu = 0, firmaTes = 0, firmaTecPart = 0;
    private TextView txtvActaAnom;
    private TextView txtvOrdenAnom;
    private TextView txtvMedidorAnom;
    private TextView txtvNicAnom;
    /**
     * Rows of {code, description} from open_anom. When any rows exist, row 0 is a blank
     * placeholder matching the "Seleccione" spinner item, so a spinner position indexes the
     * matching row directly.
     */
    private String[][] anomalias;
    private LinearLayout linearFinanciacion;
    private ArrayList<String> permisosFaltantes;
    /**
     * "firmas" holds the file path of each signature under keys such as rutaFirmaTecnico; "qr"
     * holds the QR image path under "rutaQR" plus the order number.
     */
    private SharedPreferences preferencesRutasImg, preferencesRutaImgQr;
    private RelativeLayout rlFirmaUsuario,rlFirmaTestigo, rlFirmaTecnicoPart;
    private CardView cardViewObsUsuario,cardViewObsTestigo, cardViewObsTecnicoPart;
    /**
     * Meter number and brand code taken from the order, replaced on save by the first
     * openr_nuevoapa row when the order has one; both go into every openr_precirel row.
     */
    private String num_apa = "", CO_MARCA = "";
    /**
     * Latest known fix, written by the last-location listener and by PosicionesCallback; null
     * until the first fix arrives, which blocks saving.
     */
    private Location posicion;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Kept as a field so onDestroy can pass the same callback to removeLocationUpdates.
     */
    private PosicionesCallback posicionesCallback;

    /**
     * Handles camera and gallery capture; the created file path is delivered back through the
     * callback given in onCreate.
     */
    private MediaHelper mediaHelper;

    /**
     * Value stored in the paso column of the images table for acta de resguardo photos; it is also
     * the marker compared in saveImage and the filter in the status update on save.
     */
    private static final String IMG_ACTA_RESGUARDO = "7_R";

    /**
     * Marks which image the pending capture belongs to; saveImage only stores a result while this
     * equals IMG_ACTA_RESGUARDO.
     */
    private String imgToTomar;

    /**
     * Holds the resguardo photos shown in the horizontal list; its item count drives both the
     * two-photo limit and the at-least-one-photo check.
     */
    private ImagenesAdapter imgsActaResguardoAdapter;
    private RecyclerView recyclerImgsActaResguardo;
    private TextView txtNoHayImgsFinales;
    private Button btnAddImgActaResguardo;


    // endregion

    // region # Inicio del ciclo de vida

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before referenciaVistas, since every findViewById there depends
        // on the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso7);

        // Location updates start first so a fix has as long as possible to arrive before the user
        // presses save.
        startGetLocations();

        // The callback returns null only to satisfy the function type MediaHelper expects; the
        // real work is storing the image row in saveImage.
        mediaHelper = new MediaHelper(this, ruta -> {
            saveImage(ruta);
            return null;
        });


        // The current order number is kept in ManagerOrden's storage and is needed by
        // referenciaVistas to load existing photos.
        orden = ManagerOrden.getOrden(this);
        Bundle extras = getIntent().getExtras();
        // anomalia must hold a value before referenciaVistas runs, because that method compares it
        // with "obligatoria" to decide whether the anomaly switch is forced on.
        anomalia = "";

        if (extras != null) {
            anomalia = extras.getString("anomalia");
        }

        // The permisos array built below is only a local value; nothing in this screen requests
        // those permissions.
        permisosFaltantes = new ArrayList<>();
        preferencesRutasImg = getSharedPreferences("firmas", 0);
        preferencesRutaImgQr = getSharedPreferences("qr", 0);
        appDatabaseManager = new AppDatabaseManager(this);

        String permisos[] = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Order matters: views are bound first, then instanceListener attaches the spinner
        // listeners before procesamiento sets the adapters and preselects "No", so the listeners
        // react to that first selection.
        referenciaVistas();
        instanceListener();
        btnFirmarTestigo.setOnClickListener(this);
        btnFirmarUsuario.setOnClickListener(this);
        btnFirmarTecnico.setOnClickListener(this);
        btnFirmarTecnicoParticular.setOnClickListener(this);
        btnGuardar7.setOnClickListener(this);
        btnCancelar7.setOnClickListener(this);
        // Signatures are also reloaded in onResume; this call covers the first display.
        setImagenFirmas();
        procesamiento();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //endregion

    //region # Métodos

    void instanceListener()
    {
        // Position 0 is "Sí" and position 1 is "No", matching the order in which procesamiento
        // fills the list.
        spnFirmaUsuario.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing to sign shows the sign button, preview and frame, and empties the
                // observation so no stale refusal note is saved with a signature.
                if (position==0) {
                    btnFirmarUsuario.setVisibility(View.VISIBLE);
                    imgFirmaUsuario.setVisibility(View.VISIBLE);
                    cardViewObsUsuario.setVisibility(View.GONE);
                    edtObsUsuario.setText("");
                    rlFirmaUsuario.setVisibility(View.VISIBLE);
                    firmaUsu=0;
                } else if (position==1) {
                    btnFirmarUsuario.setVisibility(View.GONE);
                    imgFirmaUsuario.setVisibility(View.GONE);
                    cardViewObsUsuario.setVisibility(View.VISIBLE);
                    rlFirmaUsuario.setVisibility(View.GONE);
                    firmaUsu=1;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Same show and hide rules as the user spinner, applied to the witness controls and the
        // observacion_testigo_nf text.
        spnFirmaTestigo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0) {
                    btnFirmarTestigo.setVisibility(View.VISIBLE);
                    imgFirmaTestigo.setVisibility(View.VISIBLE);
                    cardViewObsTestigo.setVisibility(View.GONE);
                    edtObstestigo.setText("");
                    rlFirmaTestigo.setVisibility(View.VISIBLE);
                    firmaTes=0;
                } else if (position==1) {
                    btnFirmarTestigo.setVisibility(View.GONE);
                    imgFirmaTestigo.setVisibility(View.GONE);
                    cardViewObsTestigo.setVisibility(View.VISIBLE);
                    rlFirmaTestigo.setVisibility(View.GONE);
                    firmaTes=1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Same show and hide rules again, for the private technician's controls and the
        // observacion_tecnicopart_nf text.
        spnFirmaTecnicoPart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0) {
                    btnFirmarTecnicoParticular.setVisibility(View.VISIBLE);
                    imgFirmaTecnicoParticular.setVisibility(View.VISIBLE);
                    cardViewObsTecnicoPart.setVisibility(View.GONE);
                    edtObsTecnicoPart.setText("");
                    rlFirmaTecnicoPart.setVisibility(View.VISIBLE);
                    firmaTecPart=0;
                } else if (position==1) {
                    btnFirmarTecnicoParticular.setVisibility(View.GONE);
                    imgFirmaTecnicoParticular.setVisibility(View.GONE);
                    cardViewObsTecnicoPart.setVisibility(View.VISIBLE);
                    rlFirmaTecnicoPart.setVisibility(View.GONE);
                    firmaTecPart=1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Binds every view and sets the rules between them: the anomaly switch, the installments field
     * and the resguardo photo list with its delete-on-long-press.
     */
    void referenciaVistas()
    {
        linearFinanciacion = findViewById(R.id.linear_financiacion);
        txtvActaAnom = findViewById(R.id.txtv_acta_anom);
        txtvOrdenAnom = findViewById(R.id.txtv_orden_anom);
        txtvMedidorAnom = findViewById(R.id.txtv_medidor_anom);
        txtvNicAnom = findViewById(R.id.txtv_nic_anom);
        edtNumcuotasAnom = findViewById(R.id.edt_numcuotas_anom);
        edtObservacion = findViewById(R.id.edt_observacion);
        switchAnomalia = findViewById(R.id.switch_anomalia);
        switchDescripcion1Anom = findViewById(R.id.switch_descripcion1_anom);
        switchDescripcion2Anom = findViewById(R.id.switch_descripcion2_anom);
        switchDescripcion3Anom = findViewById(R.id.switch_descripcion3_anom);
        switchDescripcion4Anom = findViewById(R.id.switch_descripcion4_anom);
        spnAnomalia = findViewById(R.id.spn_anomalia);
        spnTipoFinAnom = findViewById(R.id.spn_tipo_fin_anom);
        spnFirmaUsuario = findViewById(R.id.spn_firmaUsuario);
        spnFirmaTestigo = findViewById(R.id.spn_firmaTestigo);
        spnFirmaTecnicoPart = findViewById(R.id.spn_firmaTecnicoParticular);
        btnGuardar7 = findViewById(R.id.btn_guardar7);
        btnCancelar7 = findViewById(R.id.btn_cancelar7);

        // Tecnico asociado a orden principal tabla principal2
        imgFirmaTecnico = findViewById(R.id.imgFirmaTecnico);
        btnFirmarTecnico = findViewById(R.id.btnFirmarTecnico);

        imgFirmaUsuario = findViewById(R.id.imgFirmaUsuario);
        btnFirmarUsuario = findViewById(R.id.btnFirmarUsuario);
        rlFirmaUsuario = findViewById(R.id.relative_firmaUsuario);
        cardViewObsUsuario = findViewById(R.id.cardView_obsUsuario);
        edtObsUsuario = findViewById(R.id.edt_obsFirmaUsuario);

        imgFirmaTestigo = findViewById(R.id.imgFirmaTestigo);
        btnFirmarTestigo = findViewById(R.id.btnFirmarTestigo);
        rlFirmaTestigo = findViewById(R.id.relative_firmaTestigo);
        cardViewObsTestigo = findViewById(R.id.cardView_obsTestigo);
        edtObstestigo = findViewById(R.id.edt_obsFirmaTestigo);

        imgFirmaTecnicoParticular = findViewById(R.id.imgFirmaTecnicoParticular);
        btnFirmarTecnicoParticular = findViewById(R.id.btnFirmarTecnicoParticular);
        rlFirmaTecnicoPart = findViewById(R.id.relative_firmaTecnicoPart);
        cardViewObsTecnicoPart = findViewById(R.id.cardView_obsTecnicoPart);
        edtObsTecnicoPart = findViewById(R.id.edt_obsFirmaTecnicoPart);

        // Anomaly spinner and observation start disabled and are enabled only when the anomaly
        // switch is on.
        spnAnomalia.setEnabled(false);
        edtObservacion.setEnabled(false);

        // An "obligatoria" extra forces the switch on and locks it, so the anomaly fields stay
        // enabled and validarCampos always requires a selection; in this branch no change listener
        // is attached.
        if (anomalia.equals("obligatoria")) {
            switchAnomalia.setChecked(true);
            switchAnomalia.setEnabled(false);
            spnAnomalia.setEnabled(true);
            edtObservacion.setEnabled(true);
        } else {
            // The listener also updates the switch label to "SI" or "NO", so the label always
            // follows the checked state.
            switchAnomalia.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    switchAnomalia.setText("SI");
                    spnAnomalia.setEnabled(true);
                    edtObservacion.setEnabled(true);
                } else {
                    switchAnomalia.setText("NO");
                    spnAnomalia.setEnabled(false);
                    edtObservacion.setEnabled(false);
                }
            });
        }

        spnTipoFinAnom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only position 1 enables the installments field; metodosGuardar turns position 1
                // into payment type 2, the only type whose row uses the typed installment count.
                edtNumcuotasAnom.setEnabled(position == 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads photos already stored for this order under the resguardo tag, in any state, so
        // photos taken on an earlier visit to this screen are shown again and counted.
        ArrayList<Imagen> imagenes = appDatabaseManager.getImagenes("num_orden = ? AND paso = ?", new String[]{orden, IMG_ACTA_RESGUARDO});

        recyclerImgsActaResguardo = findViewById(R.id.recycler_imgs_actas_reguardo);
        recyclerImgsActaResguardo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imgsActaResguardoAdapter = new ImagenesAdapter(this, imagenes, ImagenesAdapter.TIPO_HORIZONTAL);

        // A long press asks for confirmation; the item leaves the list only when the row delete
        // reports at least one affected row, so the list and the table stay in step.
        imgsActaResguardoAdapter.setLongClickListener((imagen, position) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("¿Seguro que quiere eliminar esta imagen?")
                    .setPositiveButton("SI", (dialog, which) -> {
                        imagen.setAppDatabaseManager(appDatabaseManager);
                        if (imagen.delete() > 0) {
                            imgsActaResguardoAdapter.eliminarImagen(position);
                        }
                    })
                    .setNegativeButton("NO", null);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });

        // The adapter is set after the long-press listener so every item it binds has that
        // listener available.
        recyclerImgsActaResguardo.setAdapter(imgsActaResguardoAdapter);


        txtNoHayImgsFinales = findViewById(R.id.txt_no_hay_imgs_finales);

        // The "no images" text is visible by default in the layout and hidden here only when rows
        // were found; saveImage hides it when the first photo is added.
        if (!imagenes.isEmpty()) {
            txtNoHayImgsFinales.setVisibility(View.GONE);
        }

        btnAddImgActaResguardo = findViewById(R.id.btn_add_img_acta_resguardo);
        // This button shares onClick with the others; its case enforces the two-photo limit.
        btnAddImgActaResguardo.setOnClickListener(this);

    }

    /**
     * Loads the order header and anomaly catalogue and fills all four spinners; it also marks page
     * 7 as current so the flow can come back here.
     */
    private void procesamiento()
    {
        ManagerOrden.setPagina(this, 7);

        FormVerOrdenMovil ovm = appDatabaseManager.getVerOrdenMovil(orden, ManagerLogin.getUsuarioLogueado(this));
        // The acta record is looked up by order and order type; it supplies the technician code
        // and the ca_lineaac value that shows or hides the financing section.
        Principal principal = appDatabaseManager.verActaOrden(orden, ovm.getTipoOs());
        ovm.getEstado();

        numlote = ovm.getNumLote();
        String nic = ovm.getNic();
        num_apa = ovm.getMedidor();
        String marca = ovm.getMarca();
        CO_MARCA = ovm.getCO_MARCA();
        acta = ovm.getActa();
        codtecnico = principal.getCa_cod_tec();

        txtvActaAnom.setText(acta);
        txtvOrdenAnom.setText(orden);
        txtvNicAnom.setText(nic);
        // The pattern matches the two characters backslash and "n" written literally in the text,
        // not a real line break, so "ABC\nDEF" stored that way is shown as "ABCDEF"; a null brand
        // shows as empty.
        txtvMedidorAnom.setText(marca != null ? marca.replaceAll("\\\\n", "") : "");

        String query = "SELECT DISTINCT COD,DESC_COD FROM open_anom ORDER BY DESC_COD ASC";
        Cursor c = appDatabaseManager.realizarQuery(query, null);
        // Provisional size for an empty result; when rows exist, the array is rebuilt one row
        // longer just below.
        anomalias = new String[c.getCount()][2];
        ArrayList<String> anomaliasArraylist = new ArrayList<>();
        ArrayList<String> firmaArraylist = new ArrayList<>();
        int indice = 0;

        // With rows, index 0 becomes the blank placeholder and filling starts at 1. For three
        // catalogue rows the array has four rows and the spinner four items, so spinner position 2
        // reads anomalias[2][0], the second code in description order.
        if (c.moveToFirst()) {
            if (c.getCount() >= 1) {
                anomalias = new String[c.getCount() + 1][2];
                anomalias[0][0] = "";
                anomaliasArraylist.add("Seleccione");
                indice = 1;
            }
            // The "Sí" and "No" entries are added inside this branch, so they are only present
            // when the catalogue query returned rows.
            firmaArraylist.add("Sí");
            firmaArraylist.add("No");

            do {
                anomalias[indice][0] = c.getString(0);
                anomalias[indice][1] = c.getString(1);
                // Descriptions get the same literal backslash-n removal as the brand, so the
                // spinner text and the stored description may differ.
                anomaliasArraylist.add(anomalias[indice][1].replaceAll("\\\\n",""));
                indice++;
            } while (c.moveToNext());
        }

        // The cursor is closed once all rows are copied into the array and list, which are all
        // that is used afterwards.
        c.close();

        SpnUnaLineaAdapter adapter = new SpnUnaLineaAdapter(this, R.layout.item_texto, anomaliasArraylist);
        spnAnomalia.setAdapter(adapter);

        // Each signature spinner gets its own adapter over the same list of two entries.
        SpnUnaLineaAdapter adapterUsu = new SpnUnaLineaAdapter(this, R.layout.item_texto, firmaArraylist);
        spnFirmaUsuario.setAdapter(adapterUsu);

        SpnUnaLineaAdapter adapterTes = new SpnUnaLineaAdapter(this, R.layout.item_texto, firmaArraylist);
        spnFirmaTestigo.setAdapter(adapterTes);

        SpnUnaLineaAdapter adapterTecPart = new SpnUnaLineaAdapter(this, R.layout.item_texto, firmaArraylist);
        spnFirmaTecnicoPart.setAdapter(adapterTecPart);

        // "No" is preselected once the adapters are set; setting an adapter resets the selection.
        spnFirmaUsuario.setSelection(1);
        spnFirmaTestigo.setSelection(1);
        spnFirmaTecnicoPart.setSelection(1);

        // The financing section (payment type and installments) is shown for every line except
        // "SCR"; the payment row is still written on save either way, using the spinner's current
        // position.
        if (!principal.getCa_lineaac().equals("SCR")) {
            linearFinanciacion.setVisibility(View.VISIBLE);
        } else {
            linearFinanciacion.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each stored signature and relabels its button when a path exists; an empty path leaves
     * the default preview and label.
     */
    private void setImagenFirmas()
    {
        if (!preferencesRutasImg.getString("rutaFirmaTecnico", "").equals(""))
        {
            // Both caches are turned off because a new signature can be saved under the same path,
            // and a cached bitmap would keep showing the old one.
            Glide.with(this)
                    .load(preferencesRutasImg.getString("rutaFirmaTecnico", ""))
                    .diskCacheStrategy( DiskCacheStrategy.NONE )
                    .skipMemoryCache(true)
                    .into(imgFirmaTecnico);
            btnFirmarTecnico.setText("CAMBIAR FIRMA");
        }

        if (!preferencesRutasImg.getString("rutaFirmaUsuario", "").equals(""))
        {
            Glide.with(this)
                    .load(preferencesRutasImg.getString("rutaFirmaUsuario", ""))
                    .diskCacheStrategy( DiskCacheStrategy.NONE )
                    .skipMemoryCache(true)
                    .into(imgFirmaUsuario);
            btnFirmarUsuario.setText("CAMBIAR FIRMA");
        }

        if (!preferencesRutasImg.getString("rutaFirmaTestigo", "").equals(""))
        {
            Glide.with(this)
                    .load(preferencesRutasImg.getString("rutaFirmaTestigo", ""))
                    .diskCacheStrategy( DiskCacheStrategy.NONE )
                    .skipMemoryCache(true)
                    .into(imgFirmaTestigo);
            btnFirmarTestigo.setText("CAMBIAR FIRMA");
        }


        if (!preferencesRutasImg.getString("rutaFirmaTecnicoParticular", "").equals(""))
        {
            Glide.with(this)
                    .load(preferencesRutasImg.getString("rutaFirmaTecnicoParticular", ""))
                    .diskCacheStrategy( DiskCacheStrategy.NONE )
                    .skipMemoryCache(true)
                    .into(imgFirmaTecnicoParticular);
            btnFirmarTecnicoParticular.setText("CAMBIAR FIRMA");
        }
    }


    /**
     * Writes the order's closing data in a fixed order: anomaly and labour rows, observation,
     * payment type, service state, refusal notes, Principal3, seal rows, order state, end time and
     * control answers, then clears the flow markers and finishes. Any exception jumps to the
     * catch, and nothing in this method undoes the statements already run.
     */
    private void metodosGuardar() {
        try {
            String observacionAnt = appDatabaseManager.getObservacionPrincipal(acta, orden);

            // This local anomalia is separate from the field of the same name; it holds the code
            // to write and stays "0" when the spinner has no items.
            String anomalia = "0";
            int tipopago;

            // With an empty catalogue anomalias has zero rows, so this check keeps the index below
            // from going out of range; position 0 yields the blank placeholder code.
            if (spnAnomalia.getCount() > 0) {
                anomalia = anomalias[spnAnomalia.getSelectedItemPosition()][0];
            }

            // Spinner positions start at 0 and payment types at 1: position 0 gives type 1,
            // position 1 gives type 2.
            tipopago = spnTipoFinAnom.getSelectedItemPosition() + 1;

            // The new text is appended to the stored observation with no separator, so "PREVIO"
            // plus "NUEVO" is saved as "PREVIONUEVO"; valor keeps only the new text for the
            // anomaly row.
            String observacion = observacionAnt + edtObservacion.getText().toString();
            String valor = edtObservacion.getText().toString();
            String fechaActual = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            String horaActual = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

            // Column order matches the INSERT below: lot, order, code, date, time, observation.
            String[] parametros = {numlote, orden, String.valueOf(anomalia), fechaActual, horaActual, valor};

            // The anomaly row and any labour row are written only when the switch is on and the
            // catalogue is not empty.
            if (switchAnomalia.isChecked()) {
                if (spnAnomalia.getCount() > 0) {
                    String query = "INSERT INTO openr_anomalia (NUM_LOTE,NUM_OS,COD,FECHA,HORA,OBSERVACION) VALUES (?,?,?,?,?,?)";
                    appDatabaseManager.ejecutarSQL(query, parametros);
                    // Takes the first mano_obras row whose mo_tipo equals the anomaly code; a
                    // missing row or a code of 0 or less adds no labour row.
                    String queryManoObra = "SELECT mo_codigo FROM mano_obras WHERE mo_tipo=? LIMIT 1";
                    Cursor cursorManoObra = appDatabaseManager.realizarQuery(queryManoObra, new String[]{String.valueOf(anomalia)});

                    if (cursorManoObra.moveToFirst()) {
                        int codmanoobra = cursorManoObra.getInt(cursorManoObra.getColumnIndex("mo_codigo"));

                        if (codmanoobra > 0) {
                            String vMO[] = {acta, String.valueOf(cursorManoObra.getInt(cursorManoObra.getColumnIndex("mo_codigo"))), orden, "" + String.valueOf(codtecnico)};
                            String qFinAnom = "INSERT INTO dato_manoobra (do_acta,do_codigo,do_orden,do_codtec) VALUES (?,?,?,?)";

                            appDatabaseManager.ejecutarSQL(qFinAnom, vMO);
                        }
                    }
                    cursorManoObra.close();
                }
            }

            // The observation is updated whether or not an anomaly was recorded, using the
            // appended text built above.
            String actualizarPrincipal = "UPDATE principal SET ca_observacion=? WHERE ca_orden=?";
            String[] parObser = {observacion, orden};
            appDatabaseManager.ejecutarSQL(actualizarPrincipal, parObser);


            // A payment row is inserted on every save: type 2 with the typed installment count,
            // otherwise type 1 with one installment.
            if (tipopago == 2) {
                String query = "INSERT INTO openr_tipopago (NUM_LOTE,NUM_OS,TIPO,NUM_CUOTAS) VALUES (?,?,?,?)";
                String valsql[] = {numlote, orden, "2", edtNumcuotasAnom.getText().toString()};
                appDatabaseManager.ejecutarSQL(query, valsql);
            } else {
                String query = "INSERT INTO openr_tipopago (NUM_LOTE,NUM_OS,TIPO,NUM_CUOTAS) VALUES (?,?,?,?)";
                String valsql[] = {numlote, orden, "1", "1"};
                appDatabaseManager.ejecutarSQL(query, valsql);
            }

            // Stays "N/A" when no joined row exists for this order and user, and becomes the text
            // "NULL" when the query throws.
            String estado_servicio = "N/A";
            String query = "";

            try {
                // open_ordenes and open_datosum are matched on NIC and lot number, and filtered by
                // order and logged-in user, to read the connection type.
                query = "SELECT open_datosum.TIP_CONEXION_SGD as TIP FROM open_ordenes, open_datosum WHERE open_ordenes.NUM_OS = ? AND open_ordenes.USUARIO = ? AND open_ordenes.NIC = open_datosum.NIC AND open_ordenes.NUM_LOTE = open_datosum.NUM_LOTE LIMIT 1";
                String[] valReturn = {ManagerOrden.getOrden(this), ManagerLogin.getUsuarioLogueado(this)};
                Cursor cVer = appDatabaseManager.realizarQuery(query, valReturn);

                if (cVer.moveToFirst()) {
                    estado_servicio = cVer.getString(cVer.getColumnIndex("TIP"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                estado_servicio = "NULL";
            }

            // Empty observations stay null so the UPDATE stores SQL NULL instead of an empty
            // string.
            String obsUsuario = null;
            String obsTestigo = null;
            String obsTecPart = null;

            if (!edtObsUsuario.getText().toString().equals("")) {
                obsUsuario = edtObsUsuario.getText().toString();
            }

            if (!edtObstestigo.getText().toString().equals("")) {
                obsTestigo = edtObstestigo.getText().toString();
            }

            if (!edtObsTecnicoPart.getText().toString().equals("")) {
                obsTecPart = edtObsTecnicoPart.getText().toString();
            }

            query = "UPDATE principal_4 SET " +
                    "observacion_usuario_nf = ?, " +
                    "observacion_testigo_nf = ?, " +
                    "observacion_tecnicopart_nf = ?, " +
                    "estado_servicio = ? " +
                    "WHERE ca_orden = ?";

            String[] p = {obsUsuario, obsTestigo, obsTecPart, estado_servicio, orden};
            appDatabaseManager.ejecutarSQL(query, p);

            Principal3 principal3 = appDatabaseManager.consultarPrincipal3(orden);
            // Principal3 receives the same type derived from the spinner position and always "1"
            // installment; the typed installment count goes only to openr_tipopago.
            principal3.setTipoPago(spnTipoFinAnom.getSelectedItemPosition() + 1);
            principal3.setNumCuotas("1");
            appDatabaseManager.actualizarPrincipal3(principal3, orden);
            //***************************************************
            // Obtener el número APA
            //***************************************************
                String queryCantidadNuevoApa = "SELECT COUNT(*) AS cantidad FROM openr_nuevoapa WHERE NUM_OS=?";
                Cursor cursorCantidadNuevoApa = appDatabaseManager.realizarQuery(queryCantidadNuevoApa, new String[]{orden});
                // The count decides whether the order has a new meter; when it does, the first
                // row's number and brand replace the values read in procesamiento.
                int numnuevoapa = cursorCantidadNuevoApa.moveToFirst() ? cursorCantidadNuevoApa.getInt(0) : 0;
                if (numnuevoapa > 0) {
                    String queryNuevoApa = "SELECT NUM_APA,CO_MARCA FROM openr_nuevoapa WHERE NUM_OS=? LIMIT 1";
                    Cursor cursorNuevoApa = appDatabaseManager.realizarQuery(queryNuevoApa, new String[]{orden});
                    if (cursorNuevoApa.moveToFirst()) {
                        num_apa = cursorNuevoApa.getString(cursorNuevoApa.getColumnIndex("NUM_APA"));
                        CO_MARCA = cursorNuevoApa.getString(cursorNuevoApa.getColumnIndex("CO_MARCA"));
                    }
                    cursorNuevoApa.close();
                }

            //endregion

            //region # Covertir Series de DB LOCAL en Preinstalados
            String querySellos = "SELECT series.serie as sello FROM series, articulos WHERE series.orden=? AND series.codarticulo=articulos.codarticulo AND articulos.codfamilia='3'";

            Cursor cursorSellos = appDatabaseManager.realizarQuery(querySellos, new String[]{orden});
            if (cursorSellos.moveToFirst()) {
                do {
                    String serie = cursorSellos.getString(0);
                    // A null meter number is written as an empty string in these rows; a null
                    // brand code skips the insert for every serial.
                    num_apa     = num_apa == null ?     "" : num_apa;

                    if (CO_MARCA !=null) {
                        String queryPrecirel = "INSERT INTO openr_precirel (NUM_LOTE,NUM_OS,NUMAPA,MARCA,SELLO,FECHA) VALUES (?,?,?,?,?,?)";
                        String valoresPrecirel[] = {numlote, orden, num_apa, CO_MARCA, serie, fechaActual};
                        appDatabaseManager.ejecutarSQL(queryPrecirel, valoresPrecirel);
                    }
                }
                while (cursorSellos.moveToNext());
            }
            cursorSellos.close();
            //endregion
            //region # Covertir sellos de DB LOCAL en Preinstalados

            Principal2 principal2 = new Principal2();
            // The principal_2 row holds the seal columns read below; the object created on the
            // line above is replaced by this lookup.
            principal2 = appDatabaseManager.verPrincipal2(orden);

            // Each column holds "seal~flag". Only a non-empty seal whose flag is "0" is added, so
            // "A123~0" adds seal A123 and "A123~1" adds nothing. A value without "~" makes
            // valores[1] throw, which ends in the catch below.
            String columnasSellos[] = {"sello_tapa","sello_bornera","sello_caja","sello_4","sello_5"};

            String vals = "";
            ArrayList<String> valsParams = new ArrayList<>();
            int contador = 0;
            // Builds one multi-row INSERT: each accepted seal adds a six-placeholder group and six
            // parameters, so two seals give two groups and twelve parameters.
            for (int i=0; i < columnasSellos.length; i++) {
                if (principal2.get(columnasSellos[i]) != null) {
                    if (!principal2.get(columnasSellos[i]).equals("")) {
                        String valores[] = principal2.get(columnasSellos[i]).split("~");

                        if (valores[1].equals("0") && !valores[0].equals("")) {
                            // Un num_apa nulo se enlaza como NULL
                            vals += " (?, ?, ?, ?, ?, ?), ";
                            valsParams.add(numlote);
                            valsParams.add(orden);
                            valsParams.add(num_apa);
                            valsParams.add(CO_MARCA);
                            valsParams.add(valores[0]);
                            valsParams.add(fechaActual);
                            contador++;
                        }
                    }
                }
            }

            if (contador > 0) {
                // Drops the trailing ", " after the last group so the VALUES list ends with a
                // closing parenthesis.
                String vals_correct = vals.substring(0, vals.length() - 2);

                if (CO_MARCA != null) {
                    appDatabaseManager.ejecutarSQL("INSERT INTO openr_precirel (NUM_LOTE,NUM_OS,NUMAPA,MARCA,SELLO,FECHA) VALUES " + vals_correct,
                            valsParams.toArray(new String[0]));
                }
            }
            //endregion

            String horaFinal = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

            // ESTADO2 '3' marks the order as executed in open_ordenes; the end time is taken after
            // all the writes above.
            appDatabaseManager.ejecutarSQL("UPDATE open_ordenes SET ESTADO2='3' WHERE NUM_OS=?", new String[]{orden});
            appDatabaseManager.ejecutarSQL("UPDATE principal_2 SET hora_final=? WHERE ca_orden=?", new String[]{horaFinal, orden});

            // The values are inverted: a checked switch is stored as 0 and an unchecked one as 1.
            int pregunta1 = switchDescripcion1Anom.isChecked() ? 0 : 1;
            int pregunta2 = switchDescripcion2Anom.isChecked() ? 0 : 1;
            int pregunta3 = switchDescripcion3Anom.isChecked() ? 0 : 1;
            int pregunta4 = switchDescripcion4Anom.isChecked() ? 0 : 1;

            String queryControl="INSERT INTO principal_control (ca_orden,con1,con2,con3,con4) VALUES " +
                        "(?,?,?,?,?)";

            String[] values = {orden, String.valueOf(pregunta1), String.valueOf(pregunta2), String.valueOf(pregunta3), String.valueOf(pregunta4)};
            appDatabaseManager.ejecutarSQL(queryControl, values);

            //OBLIGATORIAS
            ManagerOrden.setPagina(this, -1);
            ManagerOrden.setNPason(this,-1);
            ManagerOrden.setNPaso(this,-1);
            ManagerOrden.setFlujo(this,-1);

            // The screen closes here only on success; on failure mostrarTutorialEnviarBD closes it
            // instead.
            finish();
        } catch (Exception e) {
            // The failure is logged to Crashlytics and also stored as an exception row with user,
            // company, date, time, class and message, plus order, acta and lot in the info text.
            FirebaseCrashlytics.getInstance().log(e.toString());
            //region Registrar excepciones
            String fechaActualException = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            String horaActualException = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            String infoLog = "Orden: " + orden + " paso: " + 6 + " acta: " + acta + " lote: " + numlote;
            appDatabaseManager.insertarExcepcion(
                    ManagerLogin.getUsuarioLogueado(this),
                    ManagerLogin.getEmpresa(this),
                    fechaActualException,
                    horaActualException,
                    "" + e.getClass(),
                    e.getMessage(),
                    "Error en metodosGuardar() en el paso 7",
                    infoLog
            );
            //endregion
            mostrarTutorialEnviarBD();
        }
    }

    /**
     * Asks for continuous high-accuracy updates with zero interval and also reads the last known
     * location as a first value. Without a granted fine-location permission neither runs, position
     * stays null and saving is blocked by the GPS check.
     */
    private void startGetLocations() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest requestLocation = new LocationRequest();
        requestLocation.setInterval(0);
        requestLocation.setFastestInterval(0);
        requestLocation.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        posicionesCallback = new PosicionesCallback();
        boolean permisoUbicacion = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (permisoUbicacion) {
            // A null Looper makes the client deliver callbacks on the calling thread's Looper,
            // here the main thread, so writes to posicion happen on the UI thread.
            fusedLocationClient.requestLocationUpdates(requestLocation, posicionesCallback, null);
            fusedLocationClient.getLastLocation().addOnSuccessListener(posLista -> {
                // A null last location leaves posicion unchanged, so the screen keeps waiting for
                // the callback to supply a fix.
                if (posLista != null) {
                    posicion = posLista;
                }
            });
        }
    }

    /**
     * Returns true only when a fix is held; otherwise it shows a warning dialog, so each caller
     * only needs to stop on false.
     */
    private boolean validateGPSTaked() {
        if(posicion==null) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_baseline_warning_24_red_light)
                    .setTitle("Advertencia")
                    .setMessage("No se tiene registro de GPS, verifique que este se encuentre activo, en caso de que lo esté " +
                            "espere unos segundos a que este capture la posición")
                    .setPositiveButton("entendido", null)
                    .create();

            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores the held fix as the order's acta GPS row. Any exception is only printed, so a failure
     * here does not stop metodosGuardar from running next.
     */
    private void takeAndSaveLocation() {
        try {
            if (validateGPSTaked()) {
                // One row of type TIPO_ACTA is kept per order and lot. An existing row gets new
                // coordinates; otherwise a new row is inserted.
                PrincipalGpsTrafo principalGpsTrafo = appDatabaseManager.principalGpsTrafo().getByOrden(orden, numlote, PrincipalGpsTrafo.TIPO_ACTA);
                // The order data supplies the NIC and order type, which are only needed when a new
                // row is created.
                FormVerOrdenMovil ordenMovil = appDatabaseManager.getVerOrdenMovil(orden, ManagerLogin.getUsuarioLogueado(this));

                if (principalGpsTrafo == null) {
                    PrincipalGpsTrafo principalGpsTrafoInsert = new PrincipalGpsTrafo();
                    principalGpsTrafoInsert.setLatitud(String.valueOf(posicion.getLatitude()));
                    principalGpsTrafoInsert.setLongitud(String.valueOf(posicion.getLongitude()));
                    principalGpsTrafoInsert.setNumOrden(orden);
                    principalGpsTrafoInsert.setNumLote(numlote);
                    principalGpsTrafoInsert.setNic(ordenMovil.getNic());
                    principalGpsTrafoInsert.setTipoOs(ordenMovil.getTipoOs());
                    principalGpsTrafoInsert.setTipo(PrincipalGpsTrafo.TIPO_ACTA);
                    appDatabaseManager.principalGpsTrafo().insert(principalGpsTrafoInsert);
                } else {
                    principalGpsTrafo.setLatitud(String.valueOf(posicion.getLatitude()));
                    principalGpsTrafo.setLongitud(String.valueOf(posicion.getLongitude()));
                    appDatabaseManager.principalGpsTrafo().update(principalGpsTrafo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows the reason at the first failing rule: a missing anomaly choice, a
     * disabled GPS provider, no GPS fix yet, or no acta de resguardo image.
     */
    private boolean validarCampos() {

        // Spinner position 0 is the "Seleccione" placeholder, so an enabled switch with that
        // choice is refused; with an empty catalogue the check is skipped.
        if (switchAnomalia.isChecked() && spnAnomalia.getCount() >= 1 && spnAnomalia.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Seleccione una anomalia", Toast.LENGTH_SHORT).show();
            return false;
        }

        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as not enabled, but the dialog below needs a manager, so
        // in that case the method goes on to the fix check.
        boolean isGPSEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The dialog offers to open the system location settings; saving stays refused until the
        // provider is enabled and a fix exists.
        if (!isGPSEnabled && locationManager != null) {
            AlertDialog.Builder dialogoAlerta = new AlertDialog.Builder(Paso7Activity.this);
            dialogoAlerta.setMessage("Debe activar el GPS")
                    .setPositiveButton("Ir a ajustes", (dialog, id) -> {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    });
            AlertDialog alertDialog = dialogoAlerta.create();
            alertDialog.show();
            return false;
        }

        if (!validateGPSTaked()) {
            return false;
        }

        // The count includes photos loaded from earlier visits as well as the ones taken now.
        if (imgsActaResguardoAdapter.getItemCount() == 0) {
            Toast.makeText(this, "Debe agregar minimo una imagen de acta de resguardo", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    //region --- FOTOS ---

    private void pedirFoto() {
        // Both choices name the file "o-" plus order, "_6_RESGUARDO_" and a timestamp, so each
        // capture gets a new name; the resulting path reaches saveImage through the MediaHelper
        // callback.
        new AlertDialog.Builder(this)
                .setMessage("Elija de donde tomar la imagen")
                .setPositiveButton("CAMARA", (dialog, which) -> {
                    //region Intentar tomar foto
                    try {
                        // The timestamp runs from year down to milliseconds, so two captures only
                        // share a name when taken within the same millisecond.
                        String fechaHora = new SimpleDateFormat("yyyyMMddHHmmssSSSS", Locale.getDefault()).format(new Date());
                        mediaHelper.takePhoto("o-" + orden + "_" + 6 + "_RESGUARDO_" + fechaHora);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(e.toString());
                        Timber.tag(TAG).e("Error al tomar la foto " + e.getClass() + " " + e.getMessage());

                        String fechaExcepcion = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                        String horaExcepcion = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

                        appDatabaseManager.insertarExcepcion(
                                "",
                                "",
                                fechaExcepcion,
                                horaExcepcion,
                                "" + e.getClass(),
                                e.getMessage(),
                                "Intentó tomar foto en paso 7",
                                "Linea 711"
                        );

                        Toast.makeText(this, "No se pudo iniciar la camara.", Toast.LENGTH_SHORT).show();
                    }
                    //endregion
                })

                .setNegativeButton("GALERIA", (dialog, which) -> {
                    //region Galeria
                    try {
                        String fechaHora = new SimpleDateFormat("yyyyMMddHHmmssSSSS", Locale.getDefault()).format(new Date());
                        mediaHelper.getContent("o-" + orden + "_" + 6 + "_RESGUARDO_" + fechaHora);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(e.toString());
                    }
                    //endregion
                })

                .create()
                .show();
    }

    //endregion

    //endregion

    //region # Eventos

    @Override
    protected void onResume()
    {
        // Runs after returning from FirmaActivity, so a signature just drawn shows up without
        // restarting the screen.
        super.onResume();
        setImagenFirmas();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_add_img_acta_resguardo:
                // The marker is set before the capture starts so saveImage knows the returned path
                // is a resguardo photo.
                imgToTomar = IMG_ACTA_RESGUARDO;
                int cantidad = imgsActaResguardoAdapter.getItemCount();
                // At most two resguardo photos: with two already listed the capture dialog is not
                // offered.
                if (cantidad < 2) {
                    pedirFoto();
                } else {
                    Toast.makeText(this, "Maximo de imagenes alcanzado", Toast.LENGTH_SHORT).show();
                }
                break;

            // Cancelling closes the screen without writing anything; photos already taken stay in
            // the table as "temporal".
            case R.id.btn_cancelar7:
                finish();
                break;

            // Each sign button opens FirmaActivity with a role name; the signature path is then
            // read from the "firmas" preferences on resume.
            case R.id.btnFirmarTecnico:
                irAFirmar("tecnico");
                break;

            case R.id.btnFirmarUsuario:
                irAFirmar("usuario");
                break;

            case R.id.btnFirmarTestigo:
                irAFirmar("testigo");
                break;

            case R.id.btnFirmarTecnicoParticular:
                irAFirmar("tecnico_particular");
                break;

            case R.id.btn_guardar7:
                // Only the technician signature is required; the user, witness and private
                // technician signatures are stored only when their paths are not empty.
                if (validarCampos()) {
                    if (preferencesRutasImg.getString("rutaFirmaTecnico", "").equals("")) {
                        Toast.makeText(this, "El tecnico debe firmar.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // TECNICO

                    String path_tecnico = preferencesRutasImg.getString("rutaFirmaTecnico", "");
                    // The capture date is derived from the signature's file path by FechaUtils and
                    // stored with the image row.
                    String fecha_tecnico = FechaUtils.extraerFechaTomadaImagen(path_tecnico);
                    // Signature rows use step "7" and state "no_enviada", while resguardo photos
                    // use the 7_R tag and start as "temporal".
                    Imagen tecnico = new Imagen(appDatabaseManager, "Tecnico", "7", path_tecnico, "", "no_enviada", fecha_tecnico, "", orden);
                    tecnico.insert();

                    // USUARIO

                    if (!preferencesRutasImg.getString("rutaFirmaUsuario", "").equals("")) {
                        String path_usuario = preferencesRutasImg.getString("rutaFirmaUsuario", "");
                        String fecha_usuario = FechaUtils.extraerFechaTomadaImagen(path_usuario);
                        Imagen usuario = new Imagen(appDatabaseManager, "Usuario", "7", path_usuario, "", "no_enviada", fecha_usuario, "", orden);
                        usuario.insert();
                    }

                    // TESTIGO


                    if (!preferencesRutasImg.getString("rutaFirmaTestigo", "").equals("")) {
                        String path_testigo = preferencesRutasImg.getString("rutaFirmaTestigo", "");
                        String fecha_testigo = FechaUtils.extraerFechaTomadaImagen(path_testigo);
                        Imagen testigo = new Imagen(appDatabaseManager, "Testigo", "7", path_testigo, "", "no_enviada", fecha_testigo, "", orden);
                        testigo.insert();
                    }


                    // TECNICO PARTICULAR


                    if (!preferencesRutasImg.getString("rutaFirmaTecnicoParticular", "").equals("")) {
                        String path_tec_part = preferencesRutasImg.getString("rutaFirmaTecnicoParticular", "");
                        String fecha_tec_part = FechaUtils.extraerFechaTomadaImagen(path_tec_part);
                        Imagen tec_part = new Imagen(appDatabaseManager, "Tec. Part.", "7", path_tec_part, "", "no_enviada", fecha_tec_part, "", orden);
                        tec_part.insert();
                    }

                    // Moves this order's "temporal" resguardo photos to "no_enviada", the same
                    // state given to the signature rows, so they are only promoted once the save
                    // goes ahead.
                    ContentValues args = new ContentValues();
                    args.put("estado", "no_enviada");

                    SQLiteDatabase db = appDatabaseManager.abrirEnModoEscritura();

                    db.update("imagenes", args, "num_orden = ?  AND estado = ?  AND paso = ? ",
                            new String[]{orden, "temporal", IMG_ACTA_RESGUARDO});

                    //CLAVE
                    String clave = Constantes.generarClaveAleatoria();
                    appDatabaseManager.ejecutarSQL("INSERT INTO clave_orden (num_orden, clave) VALUES (?, ?)", new String[]{orden, clave});
                    String url = "https://consultas.example?orden=" + orden + "&clave=" + clave + "&buscar=Consultar";

                    if (!clave.equals("")) {
                        createQR(orden, url);
                    }

                    // The paths are cleared so the next order starts with no stored signatures;
                    // the signature files themselves are not touched here.
                    SharedPreferences.Editor editor = preferencesRutasImg.edit();
                    editor.putString("rutaFirmaUsuario", "");
                    editor.putString("rutaFirmaTecnico", "");
                    editor.putString("rutaFirmaTestigo", "");
                    editor.putString("rutaFirmaTecnicoParticular", "");
                    editor.apply();

                    // Location is stored before the main save; validarCampos has already made sure
                    // that a fix is held.
                    takeAndSaveLocation();
                    // metodosGuardar closes the screen either way, but returns here, so both
                    // services are started whether it succeeded or fell into its error path.
                    metodosGuardar();

                    // Both services are started by explicit intents whose action strings name what
                    // they should run.
                    Intent serviceOrdenes = new Intent(getApplicationContext(), EnviarOrdenesEjecutadasIntentServices.class);
                    serviceOrdenes.setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES");
                    startService(serviceOrdenes);

                    Intent serviceImagenes = new Intent(getApplicationContext(), SendImagesIntentService.class);
                    serviceImagenes.setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_IMAGES");
                    startService(serviceImagenes);
                }
                break;
        }
    }

    /**
     * The role name and order number are passed as the "quien" and "orden" extras.
     */
    private void irAFirmar(String quien) {
        Intent intent = new Intent(this, FirmaActivity.class);
        intent.putExtra("quien", quien);
        intent.putExtra("orden", orden);
        startActivity(intent);
    }

    /**
     * Opens the tutorial screen and closes this one; used only when metodosGuardar fails.
     */
    private void mostrarTutorialEnviarBD() {
        Intent intent = new Intent(Paso7Activity.this, TutorialEnviarBDActivity.class);
        startActivity(intent);
        finish();
    }


    //region --- Método para crear un QR ---

    public void createQR(String numeroOrden, String contenidoQr) {
        // Encodes the text as a 512 by 512 QR matrix, copies it pixel by pixel into a bitmap and
        // saves it as a PNG, storing the returned path under "rutaQR" plus the order number.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(contenidoQr, BarcodeFormat.QR_CODE, 512, 512);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 is enough because the image only holds black and white pixels.
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // A set module becomes black and an unset one white, so the image reads as a
                    // normal dark-on-light code.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            // The base file name is "qr-" followed by the order number and "clave"; the saver
            // returns the path it actually used, which replaces this value.
            String imagePath = "qr-" + numeroOrden + "clave";

            imagePath = ManipuladorImagen.guardarBitmapEnDispositivo(
                    bmp,
                    imagePath,
                    "/.SipremImagenes/",
                    Bitmap.CompressFormat.PNG,
                    false,
                    this);

            SharedPreferences.Editor editor = preferencesRutaImgQr.edit();
            editor.putString("rutaQR" + numeroOrden, imagePath);
            // commit writes synchronously, so the path is already stored when the log line reads
            // it back.
            editor.commit();
            Timber.i("Result: " + preferencesRutaImgQr.getString("rutaQR" + numeroOrden, ""));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    //endregion

    //endregion

    //region # Ciclo de vida

    @Override
    protected void onDestroy() {
        // The updates started in onCreate are removed here with the same callback instance.
        super.onDestroy();
        // The updates requested in onCreate end with the screen.
        fusedLocationClient.removeLocationUpdates(posicionesCallback);
    }

    //endregion

    //region # Clases

    private class PosicionesCallback extends LocationCallback{
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // When a result carries several fixes, the last one in the list, the most recent, is
            // kept.
            for (Location posUbicacion:locationResult.getLocations()) {
               posicion = posUbicacion;
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    }

    //endregion

    //region --- Fotos ---

    private void saveImage(String ruta) {
        // Checks the returned path in steps: null, empty, and a file that does not exist each end
        // with their own toast and store nothing.
        if (ruta == null) {
            Toast.makeText(this, "La imagen no pudo ser creada, intente nuevamente", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (ruta.isEmpty()) {
                    Toast.makeText(this, "La ruta no es válida, intente nuevamente", Toast.LENGTH_SHORT).show();
                    return;
                }

                File photoFile = new File(ruta);

                if (!photoFile.exists()) {
                    Toast.makeText(this, "La imagen no existe, intente nuevamente", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only resguardo captures are stored; a result arriving while the marker holds
                // another value is ignored.
                if (IMG_ACTA_RESGUARDO.equals(imgToTomar)) {

                    // The row gets the order number and " 6" as its name, the resguardo tag, state
                    // "temporal" and a date derived from the path; it stays temporal until save
                    // promotes it.
                    Imagen imagen = new Imagen(appDatabaseManager,
                            orden + " " + 6, IMG_ACTA_RESGUARDO,
                            ruta, "", "temporal",
                            FechaUtils.extraerFechaTomadaImagen(ruta), "", orden);

                    long id = imagen.insert();

                    // A positive id means the insert worked; the id is set on the object so a
                    // later long-press delete can target that row.
                    if (id > 0) {
                        imagen.setId((int) id);
                        imgsActaResguardoAdapter.agregarImagen(imagen);
                        recyclerImgsActaResguardo.smoothScrollToPosition(0);

                        if (txtNoHayImgsFinales.getVisibility() == View.VISIBLE) {
                            txtNoHayImgsFinales.setVisibility(View.GONE);
                        }

                        // Asks the parent to give focus to the add button, which scrolls it into
                        // view after the list grows.
                        btnAddImgActaResguardo.getParent().requestChildFocus(btnAddImgActaResguardo, btnAddImgActaResguardo);
                    }

                }

            } catch (Exception e) {
                // Any exception while storing is printed and reported with a toast; the file stays
                // on disk without a row.
                e.printStackTrace();
                Toast.makeText(this, "Inconveniente al guardar la imagen", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //endregion

}
