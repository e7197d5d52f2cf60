/*
 * Runs step 4 of an order's field workflow: it lists the materials that fit the order's AV codes
 * and that the logged-in technician holds, and records installed quantities against the order's
 * acta. mainProcess reloads the whole screen on every onResume and after every change. It also
 * fills the fields that the other methods read (orden, acta, numlote, codtecnico, codsucc,
 * itemMateriales), so the add, delete and contribution handlers depend on it having run first.
 * metodoAgregar either writes a material line directly or sends serialized items to
 * AgregarSerieMovilActivity. eliminarMaterial and eliminarAporteMaterial undo those writes, and
 * the user-contribution dialog writes meter records through guardarAporteUsuario. The save button
 * checks the required material families before moving to Paso5Activity, and both exception
 * handlers store the error and leave for TutorialEnviarBDActivity.
 */
package sas.sipremcol.co.sol.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.adapters.AporteAdapter;
import sas.sipremcol.co.sol.adapters.MaterialesAdapter;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.modelsOLD.forRecyclerView.Aporte;
import sas.sipremcol.co.sol.modelsOLD.forRecyclerView.ItemMateriales;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.modelsOLD.principales.Principal;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.utils.ManagerOrden;

/**
 * Three listeners meet here. onClick serves the three buttons, clickAporte serves rows of the
 * contribution dialog, and longClickMaterial serves the contributed-materials list, because
 * aportadosAdapter is built with this. The installed-materials list instead uses its own anonymous
 * listener, created in mainProcess.
 */
public class Paso4Activity extends AppCompatActivity implements View.OnClickListener, AporteAdapter.Listener,
        MaterialesAdapter.ListenerClickMateriales {

    private RecyclerView recyclerMateriales;
    private AporteAdapter aportesAdapter;
    /**
     * Shows the user contribution for the order, which is at most one row because getAporteUsuario
     * returns only the first match. Its long-click reaches longClickMaterial.
     */
    private MaterialesAdapter aportadosAdapter;
    /**
     * Holds the dato_material rows of the current acta and orden. It is rebuilt on each
     * mainProcess, and eliminarMaterial removes an entry from it by adapter position.
     */
    private ArrayList<ItemMateriales> itemMateriales;
    private CardView cardAportes;
    private RecyclerView recyclerAportados;
    private TextView txtNoHayAportes;


    private int lectura;
    private String censo, f_est, orden, acta, hoy, fechaEjecucion, tipo, nisrad, numlote, nic;
    private String tecnico, cod_emp, marca, num_apa;
    /**
     * Holds the codigoucc values that run parallel to the material spinner entries: index i of the
     * spinner is index i here.
     */
    private ArrayList<String> codsucc;
    private int codtecnico;
    private TextView txtvActaPaso4, txtvOrdenPaso4;
    private Spinner spnMaterial4, spnCobrable4;
    private EditText edtCantidad4;
    private Button btnAgregar4;
    private Button btnGuardar4;
    private LinearLayout layoutMatInst;
    private AppDatabaseManager appDatabaseManager;
    private Button btnAddAporteUsuario;
    /**
     * Holds the unfiltered list of possible contributions, kept so that clearing the search text
     * can restore the full list.
     */
    private ArrayList<Aporte> aportes;

    /**
     * Holds the codigoucc of the material being added or deleted. The empty starting value is
     * treated by metodoAgregar as "nothing selected".
     */
    private String coducc = "";

    /**
     * These three are set by the articulos lookups in metodoAgregar and eliminarMaterial and
     * persist between calls. When a lookup finds no row, the previous material's values stay in
     * place.
     */
    private int codarticulo = 0;
    private int seriado = 0;
    private int codfamilia = 0;
    private int estado;
    private FormVerOrdenMovil dat;
    private Principal principal;
    /**
     * Assigned each time the contribution dialog opens, then read by validarAporteUsuario and the
     * dialog's save handler.
     */
    private EditText edtSerieAporte;
    private String TAG = "Paso4Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso4);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.fondo_item_enviada_oscuro));
        appDatabaseManager = new AppDatabaseManager(this);
        // Views must be bound before the listeners below are attached, since the buttons are
        // looked up in instanceObjects. Data is not loaded here; onResume does that.
        instanceObjects();
        btnAgregar4.setOnClickListener(this);
        btnGuardar4.setOnClickListener(this);
        btnAddAporteUsuario.setOnClickListener(this);
    }

    /**
     * se hace el reinicio del procesamiento de este paso (paso 4)
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from AgregarSerieMovilActivity, so lines written on
        // that screen appear here without any extra call.
        mainProcess();
    }

    /**
     * Only binds views and prepares the contributions list with an empty adapter. The
     * installed-materials list gets its layout manager and adapter inside mainProcess on every
     * reload.
     */
    void instanceObjects() {

        recyclerMateriales = findViewById(R.id.recyclerMateriales);
        cardAportes = findViewById(R.id.card_aportes);

        recyclerAportados = findViewById(R.id.recycler_aportes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerAportados.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls together with its enclosing layout instead
        // of on its own.
        recyclerAportados.setNestedScrollingEnabled(false);

        aportadosAdapter = new MaterialesAdapter(new ArrayList<>(), this);
        recyclerAportados.setAdapter(aportadosAdapter);
        txtNoHayAportes = findViewById(R.id.txt_no_hay_aportes);


        txtvActaPaso4 = findViewById(R.id.txtv_acta_paso4);
        txtvOrdenPaso4 = findViewById(R.id.txtv_orden_paso4);
        spnMaterial4 = findViewById(R.id.spn_material_4);
        edtCantidad4 = findViewById(R.id.edt_cantidad_4);
        spnCobrable4 = findViewById(R.id.spn_cobrable_4);
        btnAgregar4 = findViewById(R.id.btn_agregar_4);
        btnGuardar4 = findViewById(R.id.btn_guardar_4);
        btnAddAporteUsuario = findViewById(R.id.btn_add_aporte_usaurio);

        layoutMatInst = findViewById(R.id.layout_mat_inst);

    }

    /**
     * Metodo principal para llenar los datos del paso
     */
    private void mainProcess() {
        try {
            // Any exception from here on, including this client lookup, falls to the catch at the
            // end, which records it and leaves for the tutorial screen.
            Log.e(TAG, "codcliente: " + appDatabaseManager.clientes().get().getCodcliente());
            Log.v(TAG, "----------------- procesamiento: entra al metodo ----------------");
            Cursor curMateriales, curMateInst;
            // Clearing the quantity and resetting both spinners on each reload leaves the form
            // empty after a successful add.
            edtCantidad4.setText("");
            spnMaterial4.setSelection(0);
            spnCobrable4.setSelection(0);
            String query;
            ManagerOrden.setPagina(this, 4);

            dat = new FormVerOrdenMovil();
            principal = new Principal();
            orden = ManagerOrden.getOrden(Paso4Activity.this);
            tecnico = ManagerLogin.getUsuarioLogueado(Paso4Activity.this);
            // dat must be read first, because principal is looked up with dat's order type.
            dat = appDatabaseManager.getVerOrdenMovil(orden, tecnico);
            principal = appDatabaseManager.verActaOrden(orden, dat.getTipoOs());
            estado = dat.getEstado();
            numlote = dat.getNumLote();
            cod_emp = dat.getCOD_EMP_ASIG();
            nic = dat.getNic();
            nisrad = dat.getNIS_RAD();
            num_apa = dat.getNUM_APA();
            marca = dat.getMarca();
            acta = dat.getActa();
            tipo = dat.getTipoOs();
            f_est = dat.getF_ESTM_REST();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // hoy uses the yyyy-MM-dd format; guardarAporteUsuario writes it into every date
            // column it fills.
            hoy = sdf.format(new Date());
            codtecnico = principal.getCa_cod_tec();
            fechaEjecucion = principal.getCa_f_ejecucion();
            // tipo is set again here from principal, replacing the order type taken from dat a few
            // lines above.
            tipo = principal.getCa_tipoacc();
            lectura = principal.getLectura();
            censo = principal.getCenso();

            Log.v(TAG, "procesamiento: Tipo: " + tipo);
            Log.v(TAG, "procesamiento: Orden: " + orden);
            Log.v(TAG, "procesamiento: codTecnico: " + codtecnico);


            if (dat.getEstado() != 2) {
                Log.v(TAG, "procesamiento: estado es distinto de 2, ir a OrdenesMovil");
            }

            // materiales asociados a los codigos av de la orden (openr_nuevoflujopasos)
            query = "SELECT DISTINCT open_mater_i.CO_ELEMENTO AS coducc, open_desc_mi.DESC_ELEMENTO AS descripcion FROM " +
                    "   open_mater_i, openr_nuevoflujopasos, open_desc_mi WHERE " +
                    "   openr_nuevoflujopasos.NUM_OS=? AND open_mater_i.CO_ACCEJE=openr_nuevoflujopasos.COD_AV " +
                    " AND   open_mater_i.CO_ELEMENTO=open_desc_mi.CO_ELEMENTO " +
                    " ORDER BY open_desc_mi.DESC_ELEMENTO ASC";
            // Finds every material linked through CO_ACCEJE to the AV codes registered for this
            // order in openr_nuevoflujopasos.
            curMateriales = appDatabaseManager.realizarQuery(query, new String[]{String.valueOf(orden)});

            // Keys are codigoucc values, and the first description seen for a key is kept. kmat
            // counts distinct keys across both queries. For example, if the first query returns A
            // and B and the second returns B and C, kmat ends at 3.
            Map<String, String> materials = new HashMap<>();  // mapa de materiales (codigoucc, descripcion)
            int kmat = 0;// conteo de materiales encontrados
            if (curMateriales.moveToFirst()) {

                do {
                    Log.v(TAG, "procesamiento: primera fila, ciclo ");
                    String codUcc = curMateriales.getString(curMateriales.getColumnIndex("coducc")); // codigoucc


                    // si el material no esta en el mapa se registra
                    if (!materials.containsKey(codUcc)) {
                        Log.v(TAG, "procesamiento: primera fila, añadminos un valor al mapa");
                        materials.put(codUcc, curMateriales.getString(curMateriales.getColumnIndex("descripcion"))); // codigoucc, descripcion
                        kmat++;
                    }
                } while (curMateriales.moveToNext());
            }
            curMateriales.close();
            // buscar materiales de los codigos av en openr_pasos
            query = "SELECT DISTINCT open_mater_i.CO_ELEMENTO AS coducc, open_desc_mi.DESC_ELEMENTO AS descripcion FROM " +
                    "   open_mater_i, openr_pasos, open_desc_mi WHERE " +
                    "   openr_pasos.NUM_OS=? AND open_mater_i.CO_ACCEJE=openr_pasos.COD_AV " +
                    " AND   open_mater_i.CO_ELEMENTO=open_desc_mi.CO_ELEMENTO " +
                    " ORDER BY open_desc_mi.DESC_ELEMENTO ASC";
            // Runs the same lookup against openr_pasos. Codes already found above are skipped by
            // the containsKey check.
            curMateriales = appDatabaseManager.realizarQuery(query, new String[]{String.valueOf(orden)});
            if (curMateriales.moveToFirst()) {

                do {
                    Log.v(TAG, "procesamiento: primera fila, ciclo ");
                    String codUcc = curMateriales.getString(curMateriales.getColumnIndex("coducc")); // codigoucc


                    // si el material no esta en el mapa se registra
                    if (!materials.containsKey(codUcc)) {
                        Log.v(TAG, "procesamiento: primera fila, añadminos un valor al mapa");
                        materials.put(codUcc, curMateriales.getString(curMateriales.getColumnIndex("descripcion"))); // codigoucc, descripcion
                        kmat++;
                    }

                } while (curMateriales.moveToNext());
            }
            curMateriales.close();


            // With no applicable materials the screen is never built: it jumps straight to
            // Paso6Activity, skipping step 5, and finishes so Back does not return here.
            if (kmat == 0) { // si no tiene materiales
                // pasar a paso 6
                startActivity(new Intent(this, Paso6Activity.class));
                Log.v(TAG, "kmat = 0, mandar a paso 6");
                finish();
            } else {
                // si contiene materiales

                // cargando el acta y orden para saber que estamos usando
                txtvActaPaso4.setText(acta);
                txtvOrdenPaso4.setText(orden);


                // obtener los codigos ucc de los articulos asignados al tecnico

                query = "SELECT articulos.codigoucc as ucc FROM articuloscliente, articulos WHERE articuloscliente.codigo_tecnico = ? " +
                        "AND articuloscliente.codigo_material = articulos.codarticulo AND articulos.borrado = ? " +
                        "ORDER BY articulos.descripcion ASC";
                // Reads the non-deleted articles assigned to the technician, sorted by article
                // description.
                curMateriales = appDatabaseManager.realizarQuery(query, new String[]{String.valueOf(codtecnico), String.valueOf(0)});

                //creación del mapaMateriales

                ArrayList<String> materiales_array = new ArrayList<>(); // array de las descripciones
                codsucc = new ArrayList<>(); // array de los codigoucc
                // Only articles whose codigoucc is also in the order's material map are kept, so
                // the spinner shows the overlap in articulos description order. For example, if
                // the technician holds X, Y and Z and the map has Y and Z, the spinner shows
                // [desc(Y), desc(Z)] and codsucc holds [Y, Z].
                if (curMateriales.moveToFirst()) {

                    for (int i = 0; i < curMateriales.getCount(); i++) {
                        Log.v(TAG, "procesamiento: recorriendo curMaterales i = " + i);
                        String codUcc = curMateriales.getString(curMateriales.getColumnIndex("ucc")); // codigo ucc (consultado en articulos)
                        if (materials.containsKey(codUcc)) {// mientras los contenga desde la consulta anterior

                            // Both lists are appended in the same step; this keeps the spinner
                            // index valid for codsucc in metodoAgregar.
                            codsucc.add(codUcc); // se añade codUcc
                            materiales_array.add(materials.get(codUcc));// se añade la descripcion --> para el combo de materiales
                            Log.v(TAG, "procesamiento: añadido el item " + materials.get(codUcc) + " a materialesArray");
                        }
                        curMateriales.moveToNext();
                        // recorrer la siguiente fila
                    }
                }
                curMateriales.close();
                Log.v("old", "MaterialesArray: " + materiales_array.toString());


                //asignando materiales al combo spn de existentes
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, materiales_array);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnMaterial4.setAdapter(adapter);


                /*********************************************************SPN MATERIAL COBRABLE**********************************************************/



                //SPINNER COBRABLE

                ArrayList<String> array_cobrable = new ArrayList<>();
                query = "SELECT articulos.codigoucc as cucc FROM articuloscliente, articulos WHERE articulos.codfamilia = ? " +
                        "AND articuloscliente.codigo_tecnico = ? AND articuloscliente.codigo_material = articulos.codarticulo " +
                        "AND articulos.borrado = ? ORDER BY articulos.descripcion ASC";

                curMateriales = appDatabaseManager.realizarQuery(query, new String[]{"3", String.valueOf(codtecnico), "0"});//solo es de la familia 3
                if (curMateriales.moveToFirst()) {

                    do {
                        String codUcc = curMateriales.getString(curMateriales.getColumnIndex("cucc"));
                        array_cobrable.add(materials.get(codUcc));
                    } while (curMateriales.moveToNext());
                }
                curMateriales.close();

                Log.e("own", "Materials: " + materials.toString());
                // The two adapters hold the same options in opposite order, so the first, default
                // entry is either "Si" or "No".
                ArrayAdapter<String> cobrableInitSi = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"Si", "No"});
                ArrayAdapter<String> cobrableInitNo = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"No", "Si"});
                cobrableInitSi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cobrableInitNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnCobrable4.setAdapter(cobrableInitSi);

                // los sellos inician como no cobrables
                spnMaterial4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Log.v(TAG, "Listening item selected: " + materiales_array.get(i) + ", contains keyword: " + materiales_array.get(i).toLowerCase().contains("sello"));
                        if (materiales_array.get(i).toLowerCase().contains("sello"))
                            spnCobrable4.setAdapter(cobrableInitNo);
                        else
                            spnCobrable4.setAdapter(cobrableInitSi);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                /*************************************************REALIZAR EL QUERI DE LOS YA INSTALADOS ANTERIORMENTE******************************************/
                //query
                query = "SELECT articulos.codarticulo as codigo,articulos.referencia,articulos.descripcion, dato_material.id, dato_material.dm_cantmat  FROM dato_material,articulos " +
                        "WHERE dato_material.dm_acta=? AND articulos.codarticulo=dato_material.dm_codigo " +
                        "AND dato_material.dm_orden=?";
                // Reads the lines already saved for this acta and orden, joined with articulos to
                // get reference and description.
                curMateInst = appDatabaseManager.realizarQuery(query,
                        new String[]{
                                acta,
                                orden
                        });
                itemMateriales = new ArrayList<>();

                if (curMateInst.moveToFirst()) {
                    do {
                        int idMaterial = curMateInst.getInt(curMateInst.getColumnIndex("id"));
                        String refMaterial = curMateInst.getString(curMateInst.getColumnIndex("referencia"));
                        String desMatInst = curMateInst.getString(curMateInst.getColumnIndex("descripcion"));
                        int canMatInst = curMateInst.getInt(curMateInst.getColumnIndex("dm_cantmat"));
                        // A negative saved quantity is shown as "Desinstalado", and zero or more
                        // as "Instalado". For example, -1 shows "Desinstalado" and 2 shows
                        // "Instalado".
                        String estado = canMatInst < 0 ? "Desinstalado" : "Instalado";
                        // The quantity is kept as text; the delete confirmation parses it back
                        // into an int.
                        ItemMateriales item = new ItemMateriales(desMatInst, canMatInst + "", estado, refMaterial);
                        // The dato_material row id, kept as text, is what eliminarMaterial uses to
                        // find and delete the row.
                        item.setId(idMaterial + "");
                        itemMateriales.add(item);
                    } while (curMateInst.moveToNext());
                }
                curMateInst.close();
                recyclerMateriales.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerMateriales.setLayoutManager(layoutManager);
                // A new adapter is built on every reload, with a long-click listener that deletes
                // installed lines. The contributed list uses the activity's own longClickMaterial
                // instead.
                MaterialesAdapter materialesAdapter = new MaterialesAdapter(itemMateriales, new MaterialesAdapter.ListenerClickMateriales() {
                    @Override
                    public void longClickMaterial(ItemMateriales material, int posicion) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Paso4Activity.this);
                        builder.setMessage("¿Esta seguro de borrar el material " + material.getReferencia() + "?")
                                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The quantity is parsed back from the text shown in the
                                        // list. mainProcess then rebuilds the whole list from the
                                        // database, so the removal done inside eliminarMaterial
                                        // only lasts until that reload.
                                        eliminarMaterial(material.getId(), Integer.parseInt(material.getCantidad()), posicion);
                                        mainProcess();
                                    }
                                })
                                .setNegativeButton("NO", null);
                        builder.create().show();
                    }
                });
                recyclerMateriales.setAdapter(materialesAdapter);

                // The installed-materials section is hidden when the acta has no lines for this
                // order.
                if (!itemMateriales.isEmpty()) {
                    layoutMatInst.setVisibility(View.VISIBLE);
                } else {
                    layoutMatInst.setVisibility(View.GONE);
                }

                ArrayList<ItemMateriales> items = new ArrayList<>();
                // A user contribution is shown as one row with quantity 1 and state "Instalado",
                // whatever was stored.
                Aporte aporte = getAporteUsuario();
                if (aporte != null)
                    items.add(new ItemMateriales(aporte.getDescripcion(), 1 + "", "Instalado", aporte.getReferencia()));
                aportadosAdapter.setMateriales(items);
                if (aportadosAdapter.getItemCount() > 0)
                    txtNoHayAportes.setVisibility(View.GONE);
                else txtNoHayAportes.setVisibility(View.VISIBLE);


                // The contributions card is shown only when the order has possible contribution
                // materials.
                cardAportes.setVisibility(appDatabaseManager.getPosiblesMateriales(orden).isEmpty() ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while building the screen is sent to Crashlytics and stored through
            // insertarExcepcion with user, company, dd/MM/yyyy date, HH:mm time, exception class
            // and message. If orden, acta or numlote were not yet set, string concatenation puts
            // "null" into the description.
            FirebaseCrashlytics.getInstance().log(e.toString());
            e.printStackTrace();
            String fecha = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            String hora = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

            String descripcion = "Orden: " + orden + ", paso: 4, acta: " + acta + ", lote: " + numlote;
            appDatabaseManager.insertarExcepcion(ManagerLogin.getUsuarioLogueado(Paso4Activity.this),
                    ManagerLogin.getEmpresa(Paso4Activity.this),
                    fecha,
                    hora,
                    String.valueOf(e.getClass()),
                    e.getMessage(),
                    "Error en procesamiento() en el paso 4",
                    descripcion);
            mostrarTutorialEnviarBD();
        }
    }

    /**
     * Checks run in this order before anything is written: positive quantity with a material, not
     * already contributed by the user, article data, a single meter, technician stock, one unit
     * for low families, no duplicate line, and the warning limit. Each failed check shows a
     * message and returns without writing.
     */
    private void metodoAgregar() {
        try {
            // A non-numeric or out-of-range quantity, such as "abc" or "99999999999", throws here
            // and ends in the catch below. onClick only makes sure the field is not blank.
            int can = Integer.parseInt(edtCantidad4.getText().toString());
            // The spinner position indexes codsucc because both lists were filled together in
            // mainProcess, one codUcc per description in the same order. When codsucc is empty,
            // coducc keeps whatever value it had from an earlier call or deletion, starting from
            // "".
            if (!codsucc.isEmpty()) coducc = codsucc.get(spnMaterial4.getSelectedItemPosition());

            String sql;
            Cursor cur;
            // If the technician has no stock row, cantmat stays 0 and the stock check rejects any
            // positive quantity. A limite of -1 turns the limit check off when no article row is
            // found.
            int cantmat = 0, limite = -1;
            if ((can > 0) && (!coducc.equals(""))) {
                // A material the user already contributed for this order cannot also be added from
                // the technician's stock.
                if (verificarSiElMaterialFueAportado(coducc)) {
                    Toast.makeText(this, "Este material fue aportado por el usuario", Toast.LENGTH_SHORT).show();
                    return;
                }
                // cobrable is 1 for the option "Si" and 2 for "No", whichever order the spinner
                // shows them in (seals list "No" first). For openr_sconstr, 2 becomes "N" and
                // anything else "S", while dato_material stores the number itself.
                int cobrable = "No".equals(spnCobrable4.getSelectedItem()) ? 2 : 1;
                String cob = "S";
                if (cobrable == 2) {
                    cob = "N";
                } //1=si 2=no

                // The AV code comes from openr_nuevoflujopasos first. If that finds no row or an
                // empty value, openr_pasos is tried, and the result is "" when neither matches.
                sql = "SELECT  open_mater_i.CO_ACCEJE AS cod_av FROM open_mater_i,openr_nuevoflujopasos WHERE " +
                        " open_mater_i.CO_ELEMENTO=? AND open_mater_i.CO_ACCEJE=openr_nuevoflujopasos.COD_AV  AND openr_nuevoflujopasos.NUM_OS=? LIMIT 1";

                cur = appDatabaseManager.realizarQuery(sql, new String[]{String.valueOf(coducc), String.valueOf(orden)});
                String cod_av;
                // si se encontro con la busqueda anterior
                if (cur.moveToFirst() && !cur.getString(cur.getColumnIndex("cod_av")).equals("")) {
                    cod_av = cur.getString(cur.getColumnIndex("cod_av")); // se guarda el unico resultado
                } else {// sino
                    // The first cursor is closed before the variable is reused for the fallback
                    // query.
                    cur.close();
                    sql = "SELECT  open_mater_i.CO_ACCEJE AS cod_av FROM open_mater_i,openr_pasos WHERE " +
                            " open_mater_i.CO_ELEMENTO=? AND open_mater_i.CO_ACCEJE=openr_pasos.COD_AV  AND openr_pasos.NUM_OS=? LIMIT 1";
                    cur = appDatabaseManager.realizarQuery(sql, new String[]{String.valueOf(coducc), String.valueOf(orden)});// se realiza la consulta
                    if (cur.moveToFirst()) { //y se guarda el resultado
                        cod_av = cur.getString(cur.getColumnIndex("cod_av"));
                    } else cod_av = "";
                }
                cur.close();


                // consultar codigoarticulo, familia, serie y limite de la tabla articulos segun el codigoucc
                sql = "SELECT codarticulo, codfamilia, serie, aviso_minimo FROM articulos WHERE codigoucc = ? AND borrado = '0' LIMIT 1";
                // If no non-deleted article matches, codarticulo, seriado, codfamilia and limite
                // keep their previous values; limite stays -1 because it is local.
                cur = appDatabaseManager.realizarQuery(sql, new String[]{String.valueOf(coducc)});
                // si se encontro con la busqueda anterior
                if (cur.moveToFirst()) {
                    codarticulo = cur.getInt(cur.getColumnIndex("codarticulo")); // se guarda el unico resultado
                    seriado = cur.getInt(cur.getColumnIndex("serie")); // se guarda el unico resultado
                    codfamilia = cur.getInt(cur.getColumnIndex("codfamilia"));
                    limite = cur.getInt(cur.getColumnIndex("aviso_minimo"));// se guarda el unico resultado

                }
                cur.close();

                // Family 1 is rejected whenever the order already has a row in
                // principal_nuevo_medidor, for example one written by a user contribution.
                if (codfamilia == 1 && hayMedidorInstalado()) {
                    Toast.makeText(this, "Solo puede agregar un medidor", Toast.LENGTH_SHORT).show();
                    return;
                }

                //consultar la cantidad que tiene el tecnico en su bodega
                sql = "SELECT cantidad_material FROM articuloscliente WHERE codigo_material=? AND codigo_tecnico=? LIMIT 1";
                // Reads the technician's stock of the article, used for the sufficiency check
                // below.
                cur = appDatabaseManager.realizarQuery(sql, new String[]{String.valueOf(codarticulo), String.valueOf(codtecnico)});
                // si se encontro con la busqueda anterior
                if (cur.moveToFirst()) {
                    cantmat = cur.getInt(cur.getColumnIndex("cantidad_material")); // se guarda el unico resultado
                }

                cur.close(); // no es necesario seguir con esta consulta


                // las familias 1 y 2 (medidor y caja) solo admiten una unidad
                if ((can > 1) && (codfamilia <= 2)) {
                    Snackbar.make(findViewById(android.R.id.content), "Solo se puede instalar un medidor y una caja.", Snackbar.LENGTH_LONG).show();

                    return;
                }

                // One line per article, acta and order is allowed, whatever its quantity sign. A
                // line marked Desinstalado blocks re-adding the same article.
                sql = "SELECT COUNT(*) as total FROM dato_material WHERE dm_acta=? AND dm_codigo=? AND dm_orden=?";
                cur = appDatabaseManager.realizarQuery(sql, new String[]{String.valueOf(acta), String.valueOf(codarticulo), String.valueOf(orden)});
                // si se encontro con la busqueda anterior y ese material fue usado
                if (cur.moveToFirst()) {
                    int count = cur.getInt(cur.getColumnIndex("total"));
                    if (count > 0) {// si si se encontro alguna
                        cur.close();
                        Snackbar.make(findViewById(android.R.id.content), "Ya se ingresó una línea con ese código.", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    cur.close(); // no es necesario seguir con esta consulta
                }
                // validar articulos del tecnico (actual - lo que va a aportar. es para saber si es suficiente para usar)
                if ((cantmat - can) < 0) {
                    Snackbar.make(findViewById(android.R.id.content), "El Técnico no posee esa cantidad en su bodega.", Snackbar.LENGTH_LONG).show();
                    return;
                }

                // With aviso_minimo 10 and quantity 12, family 7 only shows a warning and goes on
                // to save, while any other family is stopped.
                if (limite > 0 && (can > limite)) {
                    if (codfamilia != 7) {
                        Snackbar.make(findViewById(android.R.id.content), "No se puede ingresar más de " + limite + " del material seleccionado", Snackbar.LENGTH_LONG).show();
                        return;
                    } else
                        new AlertDialog.Builder(this)
                                .setTitle("ADVERTENCIA")
                                .setMessage("Se ingreso una cantidad superior a la cantidad promedio de " + limite + ".")
                                .setPositiveButton("ok", null).create().show();
                }
                //si requiere series, ir a ingresar las series
                if (seriado != 0) {
                    //en caso de que el material requiera series
                    Intent intent = new Intent(Paso4Activity.this, AgregarSerieMovilActivity.class);
                    intent.putExtra("cantidad", can);
                    intent.putExtra("codtecnico", "" + codtecnico);
                    intent.putExtra("codarticulo", codarticulo);
                    intent.putExtra("codfamilia", codfamilia);
                    intent.putExtra("cod_av", cod_av);
                    intent.putExtra("coducc", coducc);
                    intent.putExtra("cobro", cobrable);
                    intent.putExtra("acta", acta);
                    intent.putExtra("numlote", numlote);
                    intent.putExtra("nisrad", nisrad);
                    intent.putExtra("orden", orden);
                    startActivity(intent);

                } else {


                    // Realiza la inserccion
                    sql = "INSERT INTO dato_material (dm_acta,dm_codigo,dm_cantmat,dm_orden,dm_codtec,dm_cobrable) VALUES (?,?,?,?,?,?)";
                    // Records the line in the acta with cobrable as 1 or 2.
                    appDatabaseManager.ejecutarSQL(sql, new String[]{acta, String.valueOf(codarticulo), String.valueOf(can), orden, String.valueOf(codtecnico), String.valueOf(cobrable)});
                    //INSERT EN OPENR_SCONSTR
                    sql = "INSERT INTO openr_sconstr (NUM_LOTE,NUM_OS,CO_ACCEJE,CO_ELEMENTO,CANTIDAD,COBRABLE) VALUES (?,?,?,?,?,?)";
                    // Records the same material under the order and its AV code with cobrable as
                    // "S" or "N". An empty cod_av is passed when no AV code was found.
                    appDatabaseManager.ejecutarSQL(sql, new String[]{numlote, orden, cod_av, coducc, can + "", cob});
                    //resta en articuloscliente
                    sql = "UPDATE articuloscliente SET cantidad_material=(cantidad_material-?) WHERE codigo_tecnico=? AND codigo_material=?";
                    // Takes the quantity out of the technician's stock. The three statements run
                    // one after another, each through its own ejecutarSQL call.
                    appDatabaseManager.ejecutarSQL(sql, new String[]{String.valueOf(can), String.valueOf(codtecnico), String.valueOf(codarticulo)});

                    // Reloading shows the new line and clears the quantity field.
                    mainProcess();

                }

            } else {

                // Shown when the quantity is zero or negative, or when no material code is
                // available.
                Toast.makeText(Paso4Activity.this, getString(R.string.campo_obligatorio), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {//log
            // Failures are recorded the same way as in mainProcess, labelled with this method's
            // name, and then the user is sent to the tutorial screen.
            FirebaseCrashlytics.getInstance().log(e.toString());

            //log
            String fecha, hora, descripcion;
            fecha = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            hora = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

            descripcion = "Orden: " + orden + " paso: 4 acta: " + acta  + " lote: " + numlote;
            appDatabaseManager.insertarExcepcion(ManagerLogin.getUsuarioLogueado(Paso4Activity.this),
                    ManagerLogin.getEmpresa(Paso4Activity.this),
                    fecha,
                    hora,
                    String.valueOf(e.getClass()),
                    e.getMessage(),
                    "Error en metodoAgregar() en el paso 4",
                    descripcion);
            mostrarTutorialEnviarBD();
        }
    }


    /**
     * Undoes a saved line. It resolves the line's article and family, removes the records tied to
     * its serials, deletes the acta line and the openr_sconstr entry, releases the serials, clears
     * the meter tables for family 1, and returns positive quantities to the technician's stock.
     */
    private void eliminarMaterial(String idDatoMaterial, int cantidad, int posicion) {

        String sql;
        // Removing by position only affects the in-memory list; the caller reloads it from the
        // database right after this method.
        itemMateriales.remove(posicion);


        // The order and acta fields are loaded again the same way as in mainProcess, so acta,
        // orden and codtecnico are current for the deletes below.
        dat = new FormVerOrdenMovil();
        principal = new Principal();
        orden = ManagerOrden.getOrden(Paso4Activity.this);
        tecnico = ManagerLogin.getUsuarioLogueado(Paso4Activity.this);
        dat = appDatabaseManager.getVerOrdenMovil(orden, tecnico);
        principal = appDatabaseManager.verActaOrden(orden, dat.getTipoOs());
        estado = dat.getEstado();
        numlote = dat.getNumLote();
        cod_emp = dat.getCOD_EMP_ASIG();
        nic = dat.getNic();
        nisrad = dat.getNIS_RAD();
        num_apa = dat.getNUM_APA();
        marca = dat.getMarca();
        acta = dat.getActa();
        tipo = dat.getTipoOs();
        f_est = dat.getF_ESTM_REST();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        hoy = sdf.format(new Date());
        codtecnico = principal.getCa_cod_tec();
        fechaEjecucion = principal.getCa_f_ejecucion();
        tipo = principal.getCa_tipoacc();
        lectura = principal.getLectura();
        censo = principal.getCenso();

        estado = dat.getEstado();

        sql = "SELECT dm_codigo FROM dato_material WHERE id=?";

        Cursor cur = appDatabaseManager.realizarQuery(sql, new String[]{String.valueOf(idDatoMaterial)});
        if (cur.moveToFirst()) {
            // If the id matches no row, codarticulo keeps the value from the previous add or
            // delete.
            codarticulo = cur.getInt(cur.getColumnIndex("dm_codigo"));
        }

        sql = "SELECT codigoucc,codfamilia FROM articulos WHERE codarticulo=?";

        cur = appDatabaseManager.realizarQuery(sql, new String[]{String.valueOf(codarticulo)});
        if (cur.moveToFirst()) {

            coducc = cur.getString(cur.getColumnIndex("codigoucc"));
            // coducc and codfamilia drive the openr_sconstr delete and the meter cleanup below.
            codfamilia = cur.getInt(cur.getColumnIndex("codfamilia"));
        }

        // Eliminar la serie relacionada.
        String[] parmsSerie = new String[]{"" + codarticulo, acta, orden};
        // Every serial assigned to this article, acta and order is removed from the seal and meter
        // tables before the serials are released.
        cur = appDatabaseManager.realizarQuery("SELECT serie FROM series WHERE codarticulo = ? AND actalega = ? AND orden = ?", parmsSerie);
        if (cur.moveToFirst()) {
            do {
                String serie = cur.getString(cur.getColumnIndex("serie"));
                appDatabaseManager.ejecutarSQL("DELETE FROM principal_sellos WHERE sello = ?", new String[]{serie});
                appDatabaseManager.ejecutarSQL("DELETE FROM principal_nuevo_medidor WHERE numero = ?", new String[]{serie});
                appDatabaseManager.ejecutarSQL("DELETE FROM principal_sellos2 WHERE serial = ? AND ca_orden = ?", new String[]{serie, orden});
            } while (cur.moveToNext());
        }
        cur.close();

        // eliminar la linea del acta
        appDatabaseManager.ejecutarSQL("DELETE FROM dato_material WHERE id=?", new String[]{String.valueOf(idDatoMaterial)});

        // eliminar la linea del material en openr_sconstr
        appDatabaseManager.ejecutarSQL("DELETE FROM  openr_sconstr WHERE NUM_OS=? AND CO_ELEMENTO=?", new String[]{String.valueOf(orden), String.valueOf(coducc)});

        //liberar las series relacionadas
        appDatabaseManager.ejecutarSQL("UPDATE series SET actalega='',orden='' WHERE actalega=? AND codarticulo=? AND orden=?", new String[]{String.valueOf(acta), String.valueOf(codarticulo), String.valueOf(orden)});

        //si es medidor, eliminar los registros de openr_nuevoapa y openr_conapanu
        if (codfamilia == 1) {
            appDatabaseManager.ejecutarSQL("DELETE FROM  openr_nuevoapa WHERE NUM_OS=?", new String[]{String.valueOf(orden)});
            appDatabaseManager.ejecutarSQL("DELETE FROM  openr_conapanu WHERE NUM_OS=?", new String[]{String.valueOf(orden)});
        }
        // Only positive quantities go back to stock. For example, a line of 3 adds 3, and a
        // Desinstalado line of -1 changes nothing.
        if (cantidad > 0) {
            //devolver la cantidad a los articulos del tecnico
            sql = "UPDATE articuloscliente SET cantidad_material=cantidad_material + ? WHERE codigo_tecnico=? AND codigo_material=?";
            appDatabaseManager.ejecutarSQL(sql, new String[]{String.valueOf(cantidad), String.valueOf(codtecnico), String.valueOf(codarticulo)});
        }
    }

    /**
     * Both exception handlers end here, replacing this screen with the tutorial screen.
     */
    private void mostrarTutorialEnviarBD() {
        startActivity(new Intent(this, TutorialEnviarBDActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_agregar_4) {
            // A blank quantity is stopped here with a field error; a non-numeric one reaches
            // metodoAgregar and its catch.
            if (edtCantidad4.getText().toString().trim().isEmpty()) {
                edtCantidad4.setError("Agregue un número");
                edtCantidad4.requestFocus();
            } else metodoAgregar();
        } else if (id == R.id.btn_guardar_4) {
            // The button stays disabled while validation runs and is only re-enabled when
            // validation fails, so repeated taps cannot open step 5 twice.
            btnGuardar4.setEnabled(false);
            if (validateRequiredMaterials()) {
                Intent intent = new Intent(this, Paso5Activity.class);
                startActivity(intent);
                finish();
            } else {
                btnGuardar4.setEnabled(true);
            }
        } else if (id == R.id.btn_add_aporte_usaurio) {
            // The contribution dialog only opens while the order has no row in
            // principal_nuevo_medidor.
            if (!hayMedidorInstalado())
                mostrarDialogAgregarAporteUsuario();
            else Toast.makeText(this, "Solo puede agregar un medidor", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An order whose AV codes require no family passes at once. Otherwise one installed family out
     * of all the required ones is enough. For example, if A1 requires "Medidores" and A2 requires
     * "Cajas", an installed "Cajas" material passes.
     */
    private boolean validateRequiredMaterials() {
        List<Pair<String, String>> avAndFamilies = obtainAVAndFamiliesRequired();
        if (avAndFamilies.isEmpty()) {
            return true;
        }

        for (Pair<String, String> av : avAndFamilies) {
            Log.i("Validating", "AV: " + av.first + " - Family: " + av.second);
        }

        // Only the family names are kept for the comparison; the AV codes are used just for the
        // warning text.
        List<String> familiesRequiredList = avAndFamilies.stream()
                .filter(Objects::nonNull)
                .map(pair -> pair.second).collect(Collectors.toList());
        boolean validationResult = validateIfMaterialRequiredAreInstalled(familiesRequiredList);
        if (!validationResult) {
            StringBuilder familiesRequiredStringBuilder = getFamiliesRequiredStringBuilder(avAndFamilies);
            new AlertDialog.Builder(Paso4Activity.this)
                    .setTitle("Advertencia")
                    .setMessage(familiesRequiredStringBuilder.toString())
                    .setPositiveButton("Entiendo", (dialog, which)
                            -> dialog.dismiss())
                    .create().show();
        }
        return validationResult;
    }

    /**
     * Builds the warning from the AV list and then the family list. For example, (A1, Medidores)
     * and (A2, Cajas) give "...obra: A1, A2, debe instalar ... familias: Medidores, Cajas". An AV
     * linked to two families appears twice.
     */
    private static StringBuilder getFamiliesRequiredStringBuilder(List<Pair<String, String>> avAndFamilies) {
        StringBuilder mensaje = new StringBuilder();
        mensaje.append("Debido a que utilizó la/las manos de obra: ");
        for (int cont = 0; cont < avAndFamilies.size(); cont++) {
            mensaje.append(avAndFamilies.get(cont).first);
            if ((cont + 1) < avAndFamilies.size()) {
                mensaje.append(", ");
            }
        }
        mensaje.append(", debe instalar al menos un material de la/las familias: ");
        for (int cont = 0; cont < avAndFamilies.size(); cont++) {
            mensaje.append(avAndFamilies.get(cont).second);
            if ((cont + 1) < avAndFamilies.size()) {
                mensaje.append(", ");
            }
        }
        return mensaje;
    }

    /**
     * Retrieves the AV codes of the order (from openr_pasos and openr_nuevoflujopasos)
     * that require a family of material, according to material_mano_obra,
     * together with the name of that family.
     *
     * @return A list of pairs containing the AV code and the required family name.
     */
    private List<Pair<String, String>> obtainAVAndFamiliesRequired() {
        List<Pair<String, String>> avAndFamilies = new ArrayList<>();
        // The order number is passed twice, once for each side of the UNION.
        String[] parms = new String[]{orden, orden};
        String query = "SELECT mmo.COD_AV, f.nombre " +
                "FROM material_mano_obra AS mmo " +
                "   JOIN familias AS f ON f.codfamilia = mmo.COD_FAMILIA WHERE mmo.COD_AV IN ( " +
                "   SELECT COD_AV FROM openr_pasos WHERE NUM_OS = ? " +
                "   UNION " +
                "   SELECT COD_AV FROM openr_nuevoflujopasos WHERE NUM_OS = ?)";
        Cursor cur = appDatabaseManager.realizarQuery(query, parms);

        if (cur.moveToFirst()) {
            do {
                avAndFamilies.add(Pair.create(
                        cur.getString(cur.getColumnIndex("COD_AV")),
                        cur.getString(cur.getColumnIndex("nombre"))));
            } while (cur.moveToNext());
        }
        if (!cur.isClosed()) cur.close();
        return avAndFamilies;
    }

    /**
     * Checks whether any family of the materials installed in the order (dato_material)
     * or contributed by the user (orden_aporte) is one of the required families.
     *
     * @param familiesRequired is a list that contains the names of the required families.
     * @return true if an installed material belongs to a required family
     */
    private boolean validateIfMaterialRequiredAreInstalled(List<String> familiesRequired) {
        ArrayList<String> familiesInstalled = new ArrayList<>();

        // The LEFT JOINs let an article qualify through either an acta line or a user contribution
        // of this order. DISTINCT leaves one name per family.
        String query = "SELECT DISTINCT f.nombre FROM articulos AS a " +
                "   JOIN familias AS f ON f.codfamilia = a.codfamilia " +
                "   LEFT JOIN dato_material as dm ON dm.dm_codigo = a.codarticulo " +
                "   LEFT JOIN orden_aporte AS oa ON oa.cod_articulo = a.codarticulo " +
                "WHERE dm.dm_orden = ? OR oa.num_orden = ?";

        Cursor cursor = appDatabaseManager.realizarQuery(query, new String[]{orden, orden});
        if (cursor.moveToFirst()) {
            do {
                familiesInstalled.add(cursor.getString(cursor.getColumnIndex("nombre")));
            } while (cursor.moveToNext());
        }

        for (String familyInstalled : familiesInstalled)
            Log.i("Validating", "FAM-INSTALLED: " + familyInstalled);

        if (!cursor.isClosed()) cursor.close();
        // Returns at the first installed family found among the required names; an order with
        // nothing installed returns false.
        for (String familyInstalled : familiesInstalled)
            if (familiesRequired.contains(familyInstalled))
                return true;
        return false;
    }

    /**
     * The possible contributions are read again each time the dialog opens. The search filters by
     * case-insensitive substring of the description, and blank text restores the full list.
     */
    private void mostrarDialogAgregarAporteUsuario() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_aporte_usuario);

        RecyclerView recyclerMat = dialog.findViewById(R.id.recycler_mat_aporte);
        recyclerMat.setLayoutManager(new LinearLayoutManager(this));
        recyclerMat.setNestedScrollingEnabled(false);
        aportes = appDatabaseManager.getPosiblesMateriales(orden);
        aportesAdapter = new AporteAdapter(aportes, this);
        recyclerMat.setAdapter(aportesAdapter);

        EditText edtBuscar = dialog.findViewById(R.id.edt_buscar_mat_aporte);
        edtBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String texto = charSequence + "";

                if (!texto.trim().isEmpty()) {

                    ArrayList<Aporte> aportesFiltrados = new ArrayList<>();
                    for (Aporte aporte : aportes) {
                        if (aporte.getDescripcion().toLowerCase().contains(texto.toLowerCase()))
                            aportesFiltrados.add(aporte);
                    }
                    aportesAdapter.setAportes(aportesFiltrados);
                } else {
                    aportesAdapter.setAportes(aportes);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        edtSerieAporte = dialog.findViewById(R.id.edt_serie_mat_aporte);

        Button btnCancelar = dialog.findViewById(R.id.btn_cancelar_aporte);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFinishing guards the dismiss so the dialog is not closed while the activity is
                // being finished.
                if (!isFinishing())
                    dialog.dismiss();
            }
        });

        Button btnGuardar = dialog.findViewById(R.id.btn_guardar_aporte);
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a selected material and a non-empty serial, and the serial must not
                // already be in the technician's series. Only then are the records written, the
                // dialog closed and the screen reloaded.
                if (validarAporteUsuario()) {
                    String serie = edtSerieAporte.getText().toString().trim();
                    if (!tieneEsaSerie(serie)) {
                        guardarAporteUsuario(serie, aportesAdapter.getSeleccionado());
                        if (!isFinishing())
                            dialog.dismiss();
                        mainProcess();
                    } else {
                        Toast.makeText(Paso4Activity.this, "Usted tiene esta serie asignada", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dialog.show();
    }


    @Override
    public void clickAporte(Aporte aporte, int position) {
        // The adapter keeps the selection; the save handler reads it back with getSeleccionado.
        aportesAdapter.seleccionarAporte(position);
    }

    /**
     * Returns false and shows a message for a missing selection first; only then is the serial
     * field checked.
     */
    private boolean validarAporteUsuario() {
        if (aportesAdapter.hayAlgunoSeleccionado()) {
            String serie = edtSerieAporte.getText().toString().trim();
            if (!serie.isEmpty()) {
                return true;
            } else {
                edtSerieAporte.setError("Digite la serie");
                edtSerieAporte.requestFocus();
                return false;
            }
        } else {
            Toast.makeText(this, "Debe seleccionar un material", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Writes four records for the order. openr_nuevoapa gets the serial as the device number and
     * hoy in every date column. openr_conapanu gets fixed consumption values.
     * principal_nuevo_medidor gets the order and serial, which makes hayMedidorInstalado true.
     * orden_aporte links the order to the chosen article.
     */
    private void guardarAporteUsuario(String serie, Aporte seleccionado) {
        String sql;
        //openr_nuevoapa
        sql = "INSERT INTO openr_nuevoapa " +
                "(NUM_LOTE, NUM_OS, NIC, NUM_APA ,CO_MARCA, PROP_APA, AOL_APA, CONS_APARAT, " +
                "TIP_TENSION, FECHA_INSTA, FECHA_FABR, FECHA_ULT_REVISI, TIPO_REGULADOR, " +
                "LONGITUD_CONEXION, FECHA_PROXIMA_CALIBRAC, " +
                "FECHA_PROX_VERIFICAC, TIPO_NATURALEZA, DIAMETRO) " +
                "VALUES (?, ?, ?, ?, ?,'PA001','10','1','TT001', ?, ?, ?," +
                "'RE000','0', ?, ?," +
                "'RF001','0')";
        appDatabaseManager.ejecutarSQL(sql, new String[]{numlote, orden, nisrad, serie,
                seleccionado.getCodmarca(), hoy, hoy, hoy, hoy, hoy});
        //openr_conapanu
        sql = "INSERT INTO openr_conapanu (NUM_LOTE, NUM_OS, NIC, TIP_CSMO, NUM_RUEDAS, COEF_PERDIDAS, CONSTANTE, LECTURA) " +
                "VALUES (?, ?, ?,'CO011','5','0','1','1')";
        appDatabaseManager.ejecutarSQL(sql, new String[]{numlote, orden, nisrad});
        //principal_nuevo_medidor
        sql = "INSERT INTO principal_nuevo_medidor (ca_orden,numero,marca,laboratorio,protocolo,tipo,lectura,digitos, " +
                " fases,rango) VALUES " +
                "(?, ?,'','','','','0','0','','')";
        appDatabaseManager.ejecutarSQL(sql, new String[]{orden, serie});

        //orden_aporte
        sql = "INSERT INTO orden_aporte (num_orden, cod_articulo) VALUES (?, ?)";
        // This row is what getAporteUsuario, verificarSiElMaterialFueAportado and the
        // required-family check read.
        appDatabaseManager.ejecutarSQL(sql, new String[]{orden, seleccionado.getCodarticulo()});
    }

    /**
     * Only the first matching row is used, so at most one contribution is shown; mainProcess
     * lists it with quantity 1.
     */
    public Aporte getAporteUsuario() {
        Cursor cursor = appDatabaseManager.realizarQuery("SELECT posibles_materiales.* FROM " +
                        "posibles_materiales, orden_aporte WHERE " +
                        "posibles_materiales.codarticulo = orden_aporte.cod_articulo AND orden_aporte.num_orden = ?",
                new String[]{orden});
        Aporte aporte = null;
        if (cursor.moveToFirst())
            aporte = new Aporte(cursor.getString(cursor.getColumnIndex("codarticulo")),
                    cursor.getString(cursor.getColumnIndex("referencia")),
                    cursor.getString(cursor.getColumnIndex("descripcion")),
                    cursor.getString(cursor.getColumnIndex("codigoucc")),
                    cursor.getString(cursor.getColumnIndex("codmarca")),
                    cursor.getString(cursor.getColumnIndex("marca")));
        cursor.close();
        return aporte;
    }

    /**
     * True when the order has a contribution whose codigoucc equals the given code; metodoAgregar
     * uses it to refuse adding that material from stock.
     */
    public boolean verificarSiElMaterialFueAportado(String coducc) {
        Cursor cursor = appDatabaseManager.realizarQuery("SELECT posibles_materiales.* FROM " +
                        "posibles_materiales, orden_aporte WHERE " +
                        "posibles_materiales.codarticulo = orden_aporte.cod_articulo AND orden_aporte.num_orden = ?  " +
                        "AND posibles_materiales.codigoucc = ?  "
                ,
                new String[]{orden, coducc});
        boolean aporte = cursor.moveToFirst();
        cursor.close();
        return aporte;
    }

    /**
     * Any principal_nuevo_medidor row for the order counts as an installed meter. Both the add
     * button and metodoAgregar check it before allowing a second meter.
     */
    public boolean hayMedidorInstalado() {
        boolean medidor;
        Cursor c = appDatabaseManager.realizarQuery("SELECT * FROM principal_nuevo_medidor WHERE ca_orden = ?", new String[]{orden});
        medidor = c.moveToFirst();
        c.close();
        return medidor;
    }

    private boolean tieneEsaSerie(String serie) {
        // Matches the serial against the technician's own series, using the codtecnico loaded by
        // the last mainProcess.
        Cursor c = appDatabaseManager.realizarQuery("SELECT serie FROM series WHERE codtecnico=? AND serie=? ", new String[]{codtecnico + "", serie});
        boolean tiene = c.moveToFirst();
        c.close();
        return tiene;
    }


    /**
     * Deletes all rows for the order in the four tables written by guardarAporteUsuario. This
     * includes any principal_nuevo_medidor row for the order, whichever flow wrote it.
     */
    private void eliminarAporteMaterial() {
        appDatabaseManager.ejecutarSQL("DELETE FROM principal_nuevo_medidor WHERE ca_orden = ?", new String[]{orden});

        //openr_nuevoapa
        appDatabaseManager.ejecutarSQL("DELETE FROM  openr_nuevoapa WHERE NUM_OS=?", new String[]{orden});
        //openr_conapanu
        appDatabaseManager.ejecutarSQL("DELETE FROM  openr_conapanu WHERE NUM_OS=?", new String[]{orden});

        appDatabaseManager.ejecutarSQL("DELETE FROM  orden_aporte WHERE num_orden=?", new String[]{orden});

    }

    /**
     * Handles long-clicks on the contributed list. After confirmation it removes the order's
     * contribution records and reloads the screen.
     */
    @Override
    public void longClickMaterial(ItemMateriales item, int posicion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿Esta seguro de borrar el aporte " + item.getReferencia() + "?")
                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eliminarAporteMaterial();
                        mainProcess();
                    }
                })
                .setNegativeButton("NO", null);
        builder.create().show();
    }
}
