/*
 * Runs the fifth step for an order: it shows the new meter's data, lets the technician edit it
 * along with the readings it needs, stores it in the local database and then opens Paso6Activity.
 * onCreate binds the views and calls procesamiento, which loads the order and its acta, then calls
 * validarPaso. validarPaso fills the fields and spinners from openr_nuevoapa, openr_conapanu and
 * code tables, and builds listConsumos, which decides which consumption inputs are shown. The save
 * button runs validarCampos, guardarImagenes and metodosGuardar in that order. Seal details come
 * back from DiligenciarSelloActivity through onActivityResult.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.adapters.TextAndCodSpinnerAdapter;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;
import sas.sipremcol.co.sol.models.forAdapters.TextAndCod;
import sas.sipremcol.co.sol.models.forDatabase.OsfMatrizMedidor;
import sas.sipremcol.co.sol.models.forDatabase.TipoMedidor;
import sas.sipremcol.co.sol.models.forDatabase.UbicacionMed;
import sas.sipremcol.co.sol.modelsOLD.data.Sello;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.modelsOLD.open.OpenCodigos;
import sas.sipremcol.co.sol.modelsOLD.open.OpenTipos;
import sas.sipremcol.co.sol.modelsOLD.principales.Principal;
import sas.sipremcol.co.sol.utils.FechaUtils;
import sas.sipremcol.co.sol.utils.ManagerLogin;
import sas.sipremcol.co.sol.utils.ManagerOrden;

/**
 * Loading and saving share state through fields. validarPaso fills the code variables and the
 * filas tables, the meter type listener replaces listConsumos, and metodosGuardar reads all of
 * them back. A new form value therefore needs a load step, a save step and, if it is required, a
 * case in validarCampos.
 */
public class Paso5Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for the Log.v calls in procesamiento, metodosGuardar and validarPaso.
     */
    private String TAG = "Paso5Activity";
    /**
     * Order view returned by db.getVerOrdenMovil for the current order and technician;
     * procesamiento copies estado, lote, NIC, meter number, brand and acta from it.
     */
    private FormVerOrdenMovil dat;
    /**
     * Acta record from db.verActaOrden; procesamiento copies the technician code, execution date,
     * action type, reading and censo from it.
     */
    private Principal principal;
    /**
     * Local database access used by every load and save step; onCreate creates it before
     * procesamiento runs.
     */
    private AppDatabaseManager db;
    /**
     * Editable inputs. The energy inputs hold the consumption quantities that metodosGuardar
     * stores per consumption type id, and the meter type listener empties them on every selection.
     */
    private EditText edtFactorpenalizacionM, edtEnergiaReactivaIndAgpe, edtEnergiaActivaPicoPadre, edtEnergiaActivaFueraPicoPadr, edtNumRuedas5, edtAOL5, edtConstante5, edtLongitud5, edtDiametro5, edtLectura5, edtCoeficiente5, edtNumMedidor5, edtSello25, edtSello15, edtEnergiaActiva, edtEnergiaActivaNeta, edtEnergiaReactiva, edtEnergiaActivaPico, edtEnergiaActivaFueraPico, edtEnergiaExportada, edtEnergiaReactivaCapacitiva, edtEnergiaActivaSubnormales, edtProtocolo, edtLaboratorio;
    /**
     * Header labels for acta, order and NIC, plus the two texts that summarize each filled-in
     * seal.
     */
    private TextView txtvActa5, txtvOrden5, txtvNic5, txtDiligenciaSello1, txtDiligenciaSello2;
    /**
     * Order values copied from dat and principal in procesamiento. num_apa is later overwritten
     * from the meter number field, and hoy holds today's date in day/month/year form for the seal
     * and meter rows.
     */
    private String acta, orden, tipo, nic, marca, cod_emp, num_apa, nisrad, numlote, hoy, fechaEjecucion, censo;
    /**
     * lectura starts as the acta's reading. validarPaso replaces it with the openr_conapanu value,
     * and metodosGuardar replaces it with the typed reading. estado is only compared with 2 for
     * logging.
     */
    private int lectura, codtecnico, estado;
    /**
     * Containers for the consumption inputs. validarPaso and the meter type listener make visible
     * only those whose consumption type id appears in listConsumos.
     */
    private LinearLayout linearEnergiaReactivaIndAgpe, linearFactorPenalizacionM, linearEnergiaActivaSubnormales, linearEnergiaReactivaCapacitiva, linearEnergiaExportada, linearEnergiaActivaFueraPico, linearEnergiaActivaPico, linearEnergiaReactiva, linearEnergiaActivaNeta, linearEnergiaActiva, linearEnergiaActivaPicoPadre, linearEnergiaActivaFueraPicoPadr;
    private String f_est;
    /**
     * Meter attribute codes. validarPaso loads them from openr_nuevoapa and openr_conapanu to fill
     * fields and preselect spinners, and metodosGuardar overwrites them from the widgets before
     * the updates.
     */
    String tip_tension, tip_inten, co_marca, tip_apa, prop_apa, aol_apa, tip_fase, constante, diametro, tip_regula, tipo_nat, longitud, tipo_mate, sello1, sello2, num_ruedas, tip_csmo, coeficiente;
    /**
     * Logged-in user, passed with the order to db.getVerOrdenMovil.
     */
    private String tecnico;
    /**
     * The brand, property, phase, tension, intensity, regulator, material and nature spinners map
     * position i to row i of their filas array. The meter type spinner is offset by one because of
     * its placeholder, and the location spinner reads ubicacionList.
     */
    private Spinner spnTipoCSMO5, spnMarca5, spnPropiedadMed5, spnTipoFase5, spnTipoTension5, spnTipoIntensidad5, spnTipoRegulador5, spnTipoMedidor5, spnTipoNaturaleza5, spnUbiacionMed, spnTipoMaterial5;
    /**
     * Code and description pairs, filled in validarPaso in the same order as the spinner items;
     * metodosGuardar stores column 0 of the selected row. The tension, regulator and material
     * tables fill only column 0.
     */
    String[][] filasMarca, filasTipMedidor, filasPropMedidor, filasTipoFase, filasTipoTension, filasTipoIntensidad, filasTipoRegula, filasTipoNatura, filasTipoMate, filasTiposCSMO;
    /**
     * The save button, plus two buttons that open DiligenciarSelloActivity for the typed seal
     * numbers; all three use this activity as their click listener.
     */
    private Button btnGuardar5, btnDiligenciarSello1, btnDiligenciarSello2;
    /**
     * Options for spnUbiacionMed: a placeholder with code "0" at index 0, followed by the
     * db.getUbicacionMed entries, so the spinner position equals the list index.
     */
    private ArrayList<TextAndCod> ubicacionList = new ArrayList<>();
    /**
     * Previews of each seal's photo, filled by onActivityResult.
     */
    private ImageView imgSello1, imgSello2;

    /**
     * Seal details returned by DiligenciarSelloActivity, null until filled in. validarCampos stops
     * a save when a seal number is typed but its details are null, and guardarImagenes and
     * metodosGuardar store whichever are present.
     */
    private Sello selloDiligenciado1, selloDiligenciado2;
    /**
     * Which seal, 1 or 2, the pending DiligenciarSelloActivity call is for. onClick sets it just
     * before launching so onActivityResult fills the right slot.
     */
    private int tipoSelloDiligenciar;

    /**
     * Request code that onActivityResult checks to recognize results from
     * DiligenciarSelloActivity.
     */
    private static final int COD_DILIGENCIAR_SELLO = 534;

    /**
     * Order matters: the database must exist and the views must be bound before procesamiento,
     * because it queries the order and writes into those views. The seal buttons get their
     * listener inside referenciarVistas; the save button gets it here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paso5);

        // Created before anything else, because procesamiento and validarPaso query it at once.
        db = new AppDatabaseManager(this);
        referenciarVistas();
        btnGuardar5.setOnClickListener(this);
        procesamiento();
    }

    /**
     * Binds every widget from activity_paso5 to its field. It must run before procesamiento, since
     * validarPaso and the listeners it installs use these fields without null checks.
     */
    private void referenciarVistas() {
        txtvActa5 = findViewById(R.id.txtvActa5);
        txtvOrden5 = findViewById(R.id.txtvOrden5);
        txtvNic5 = findViewById(R.id.txtvNic5);
        edtSello25 = findViewById(R.id.edtSello25);
        edtSello15 = findViewById(R.id.edtSello15);
        edtDiametro5 = findViewById(R.id.edtDiametro5);
        edtLongitud5 = findViewById(R.id.edtLongitud5);
        edtConstante5 = findViewById(R.id.edtConstante5);
        edtAOL5 = findViewById(R.id.edtAOL5);
        edtLectura5 = findViewById(R.id.edt_Lectura5);
        edtCoeficiente5 = findViewById(R.id.edtCoeficiente5);
        edtNumRuedas5 = findViewById(R.id.edtNumRuedas5);
        edtNumMedidor5 = findViewById(R.id.edtNumMedidor5);
        edtProtocolo = findViewById(R.id.edtProtocolo5);
        edtLaboratorio = findViewById(R.id.edtLaboratorio5);
        spnMarca5 = findViewById(R.id.spnMarca5);
        spnTipoMedidor5 = findViewById(R.id.spnTipoMedidor5);
        spnPropiedadMed5 = findViewById(R.id.spnPropiedadMed5);
        spnTipoCSMO5 = findViewById(R.id.spnTipoCSMO5);
        spnTipoFase5 = findViewById(R.id.spnTipoFase5);
        spnTipoTension5 = findViewById(R.id.spnTipoTension5);
        spnTipoIntensidad5 = findViewById(R.id.spnTipoIntensidad5);
        spnTipoRegulador5 = findViewById(R.id.spnTipoRegulador5);
        spnTipoMaterial5 = findViewById(R.id.spnTipoMaterial5);
        spnTipoNaturaleza5 = findViewById(R.id.spnTipoNaturaleza5);
        spnUbiacionMed = findViewById(R.id.spinner_ubicacionMed);
        // The meter type container is declared further down with the other loading state, but is
        // bound here with the rest.
        linearTipoMedidor = findViewById(R.id.linear_tipo_medidor);
        linearEnergiaActivaNeta = findViewById(R.id.linear_energia_activa_neta);
        linearEnergiaActiva = findViewById(R.id.linear_energia_activa);
        linearEnergiaReactiva = findViewById(R.id.linear_energia_reactiva);
        linearEnergiaActivaPico = findViewById(R.id.linear_energia_activa_pico);
        linearEnergiaActivaFueraPico = findViewById(R.id.linear_energia_activa_fuera_pico);
        linearEnergiaExportada = findViewById(R.id.linear_energia_exportada);
        linearEnergiaReactivaCapacitiva = findViewById(R.id.linear_energia_reactiva_capacitiva);
        linearEnergiaActivaSubnormales = findViewById(R.id.linear_energia_activa_subnormales);
        linearFactorPenalizacionM = findViewById(R.id.linear_factor_penalizacion_m);
        linearEnergiaReactivaIndAgpe = findViewById(R.id.linear_energia_reactiva_ind_agpe);
        linearEnergiaActivaPicoPadre = findViewById(R.id.linear_energia_activa_pico_padre);
        linearEnergiaActivaFueraPicoPadr = findViewById(R.id.linear_energia_activa_fuera_pico_padr);
        edtEnergiaActivaNeta = findViewById(R.id.edt_energia_activa_neta);
        edtEnergiaActiva = findViewById(R.id.edt_energia_activa);
        edtEnergiaReactiva = findViewById(R.id.edt_energia_reactiva);
        edtEnergiaActivaPico = findViewById(R.id.edt_energia_activa_pico);
        edtEnergiaActivaFueraPico = findViewById(R.id.edt_energia_activa_fuera_pico);
        edtEnergiaExportada = findViewById(R.id.edt_energia_exportada);
        edtEnergiaReactivaCapacitiva = findViewById(R.id.edt_energia_reactiva_capacitiva);
        edtEnergiaActivaSubnormales = findViewById(R.id.edt_energia_activa_subnormales);
        edtFactorpenalizacionM = findViewById(R.id.edt_factor_penalizacion_m);
        edtEnergiaReactivaIndAgpe = findViewById(R.id.edt_energia_reactiva_ind_agpe);
        edtEnergiaActivaPicoPadre = findViewById(R.id.edt_energia_activa_pico_padre);
        edtEnergiaActivaFueraPicoPadr = findViewById(R.id.edt_energia_activa_fuera_pico_padr);

        imgSello1 = findViewById(R.id.img_sello_1);
        txtDiligenciaSello1 = findViewById(R.id.txt_diligencia_sello1);
        btnDiligenciarSello1 = findViewById(R.id.btn_diligenciar_sello1);
        imgSello2 = findViewById(R.id.img_sello_2);
        txtDiligenciaSello2 = findViewById(R.id.txt_diligencia_sello2);
        btnDiligenciarSello2 = findViewById(R.id.btn_diligenciar_sello2);

        btnGuardar5 = findViewById(R.id.btnGuardar5);

        // The seal buttons share onClick with the save button, which tells the three apart by view
        // id.
        btnDiligenciarSello1.setOnClickListener(this);
        btnDiligenciarSello2.setOnClickListener(this);
    }

    /**
     * Records page 5 in ManagerOrden, fetches the order view and the acta, and copies their values
     * into fields and the header labels. It then calls validarPaso to fill the form.
     */
    private void procesamiento() {
        ManagerOrden.setPagina(this, 5);
        dat = new FormVerOrdenMovil();
        principal = new Principal();
        // This order number keys every query, delete and update in the activity.
        orden = ManagerOrden.getOrden(this);
        tecnico = ManagerLogin.getUsuarioLogueado(this);
        // These lookups replace the empty FormVerOrdenMovil and Principal objects created just
        // above.
        dat = db.getVerOrdenMovil(orden, tecnico);
        principal = db.verActaOrden(orden, "");

        estado = dat.getEstado();
        numlote = dat.getNumLote();
        cod_emp = dat.getCOD_EMP_ASIG();
        nic = dat.getNic();
        nisrad = dat.getNIS_RAD();
        num_apa = dat.getNUM_APA();
        marca = dat.getMarca();
        acta = dat.getActa();
        // tipo is assigned twice; the acta's action type, read a few steps later, overwrites this
        // value.
        tipo = dat.getTipoOs();
        f_est = dat.getF_ESTM_REST();
        // Pattern is day, month and four-digit year in the device locale; metodosGuardar
        // recomputes hoy the same way when it saves.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date fecha = new Date();
        hoy = format.format(fecha);
        codtecnico = principal.getCa_cod_tec();
        fechaEjecucion = principal.getCa_f_ejecucion();
        tipo = principal.getCa_tipoacc();
        // Starting value only; validarPaso replaces it with the openr_conapanu reading when that
        // row exists.
        lectura = principal.getLectura();
        censo = principal.getCenso();
        txtvActa5.setText(acta);
        txtvOrden5.setText(orden);
        txtvNic5.setText(nic);

        // A state other than 2 is only logged; validarPaso runs in every case.
        if(!(estado == 2)) {
            Log.v(TAG, "procesamiento: estado != 2, mandar a activityMain");
        }
        validarPaso();
    }

    /**
     * Saves the form and moves to Paso6Activity. It deletes the rows a previous save may have
     * written, then reads every widget into the code fields. Next it inserts one consumption row
     * per listConsumos entry and two rows per typed seal, and updates openr_conapanu,
     * openr_nuevoapa and principal_nuevo_medidor. Last it stores the location and the filled-in
     * seals before starting step 6.
     */
    private void metodosGuardar() {
        try {
            // eliminamos todos los sellos relacionados con esta orden, y los consumos y sellos del
            // nuevo medidor de un guardado anterior, que se insertan otra vez abajo
            db.realizarDelete("openr_precirel", "NUM_OS=?", orden);
            db.realizarDelete(DatabaseInstancesHelper.TABLE_DATO_CONSUMOS, "NUM_OS=?", orden);
            // Only seal rows tagged "En Nuevo Medidor" are removed. That is the tag the inserts
            // below use, so this order's seals with other observations stay.
            db.realizarDelete("principal_sellos", "ca_orden=? AND observacion=?", orden, "En Nuevo Medidor");

            // The meter number comes from the field, so the seal rows and updates below use what
            // the user typed, not the loaded value.
            num_apa = edtNumMedidor5.getText().toString();
            // The brand spinner has no placeholder: position i maps directly to filasMarca[i]. For
            // example, position 2 stores filasMarca[2][0].
            co_marca = filasMarca[spnMarca5.getSelectedItemPosition()][0];

            // The meter type spinner is shown only when the order has a TABLE_ORDEN_APORTE row, so
            // the selected type is read only then. Otherwise tip_apa keeps the code loaded from
            // openr_nuevoapa.
            String queryTipoMed = "SELECT * FROM " + DatabaseInstancesHelper.TABLE_ORDEN_APORTE + " WHERE num_orden = ?";
            Cursor cursorTipoMed = db.realizarQuery(queryTipoMed, new String[]{orden});
            if (cursorTipoMed.moveToFirst()) {
                int indexSelectTipoMed = spnTipoMedidor5.getSelectedItemPosition();
                // Modificar el index -- restar un valor para que coincida con el de la lista
                indexSelectTipoMed = indexSelectTipoMed - 1;
                tip_apa = filasTipMedidor[indexSelectTipoMed][0];
            }
            cursorTipoMed.close();

            // Property, phase, tension, intensity, regulator, material and nature all map position
            // i to row i of their filas array and keep column 0, the code.
            prop_apa = filasPropMedidor[spnPropiedadMed5.getSelectedItemPosition()][0];
            // Location reads ubicacionList, whose index 0 is the placeholder; validarCampos
            // requires a real option.
            ubicacion_med = ubicacionList.get(spnUbiacionMed.getSelectedItemPosition()).getCodigo();
            aol_apa = edtAOL5.getText().toString();
            tip_fase = filasTipoFase[spnTipoFase5.getSelectedItemPosition()][0];
            tip_tension = filasTipoTension[spnTipoTension5.getSelectedItemPosition()][0];
            tip_inten = filasTipoIntensidad[spnTipoIntensidad5.getSelectedItemPosition()][0];
            constante = edtConstante5.getText().toString();
            tip_regula = filasTipoRegula[spnTipoRegulador5.getSelectedItemPosition()][0];
            longitud = edtLongitud5.getText().toString();
            tipo_mate = filasTipoMate[spnTipoMaterial5.getSelectedItemPosition()][0];
            tipo_nat = filasTipoNatura[spnTipoNaturaleza5.getSelectedItemPosition()][0];
            diametro = edtDiametro5.getText().toString();
            num_ruedas = edtNumRuedas5.getText().toString();
            coeficiente = edtCoeficiente5.getText().toString();

            try {
                // If the reading is empty or not numeric, the parse fails and the trace is
                // printed. lectura then keeps its loaded value, which is what openr_conapanu and
                // principal_nuevo_medidor receive.
                lectura = Integer.parseInt(edtLectura5.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Seal numbers are taken untrimmed here; the blank checks below trim them before
            // deciding whether to insert.
            sello1 = edtSello15.getText().toString();
            sello2 = edtSello25.getText().toString();

            // hoy is recomputed so the stored dates reflect the moment of saving, not of loading.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Date fecha = new Date();
            hoy = format.format(fecha);

            // Writes one TABLE_DATO_CONSUMOS row per listConsumos entry, taking the quantity from
            // the input that the same id made visible. An entry with a null id is stored as id 0
            // with an empty quantity. An id with no case is stored with an empty quantity.
            for (int j = 0; j < listConsumos.size(); j++) {
                int idConsumoMatriz = 0;

                // VALIDAR SI POSEE EL ID DE TIPO DE CONSUMO (getConsumptionTypeId)
                if (listConsumos.get(j).getConsumptionTypeId() != null) {
                    idConsumoMatriz = listConsumos.get(j).getConsumptionTypeId();
                }

                String cantidad = "";
                switch (idConsumoMatriz) {
                    case 4:
                        cantidad = edtEnergiaActivaNeta.getText().toString().trim();
                        break;
                    case 50007:
                        cantidad = edtEnergiaActivaSubnormales.getText().toString().trim();
                        break;
                    case 103:
                        cantidad = edtEnergiaActiva.getText().toString().trim();
                        break;
                    case 104:
                        cantidad = edtEnergiaReactiva.getText().toString().trim();
                        break;
                    case 5000:
                        cantidad = edtEnergiaActivaPico.getText().toString().trim();
                        break;
                    case 5001:
                        cantidad = edtEnergiaActivaFueraPico.getText().toString().trim();
                        break;
                    case 5004:
                        cantidad = edtEnergiaExportada.getText().toString().trim();
                        break;
                    case 5005:
                        cantidad = edtEnergiaReactivaCapacitiva.getText().toString().trim();
                        break;
                    case 5008:
                        cantidad = edtFactorpenalizacionM.getText().toString().trim();
                        break;
                    case 5009:
                        cantidad = edtEnergiaReactivaIndAgpe.getText().toString().trim();
                        break;
                    case 5010:
                        cantidad = edtEnergiaActivaPicoPadre.getText().toString().trim();
                        break;
                    case 5011:
                        cantidad = edtEnergiaActivaFueraPicoPadr.getText().toString().trim();
                        break;
                }
                // Values are bound as parameters: the order number, the id as text and the trimmed
                // quantity.
                String query = "INSERT INTO " + DatabaseInstancesHelper.TABLE_DATO_CONSUMOS + " (NUM_OS,ID_OSF_MATRIZ,CONSUMO) VALUES (?,?,?)";
                db.ejecutarSQL(query, new String[]{orden, String.valueOf(idConsumoMatriz), cantidad});
            }


            // Blank seals are skipped. A typed seal adds an openr_precirel row with lote, meter
            // number, brand code and today's date, and a principal_sellos row tagged "En Nuevo
            // Medidor" that the delete at the top removes on the next save.
            if (!sello1.trim().equals("")) {
                db.ejecutarSQL("INSERT INTO  openr_precirel (NUM_LOTE,NUM_OS,NUMAPA,MARCA,SELLO,FECHA) VALUES (?,?,?,?,?,?)", new String[]{numlote, orden, num_apa, co_marca, sello1, hoy});
                db.ejecutarSQL("INSERT INTO principal_sellos (ca_orden,sello,tipo,observacion) VALUES (?,?,?,?)", new String[]{orden, sello1, "", "En Nuevo Medidor"});
            }

            // The same two inserts for the second seal.
            if (!sello2.trim().equals("")) {
                db.ejecutarSQL("INSERT INTO  openr_precirel (NUM_LOTE,NUM_OS,NUMAPA,MARCA,SELLO,FECHA) VALUES (?,?,?,?,?,?)", new String[]{numlote, orden, num_apa, co_marca, sello2, hoy});
                db.ejecutarSQL("INSERT INTO principal_sellos (ca_orden,sello,tipo,observacion) VALUES (?,?,?,?)", new String[]{orden, sello2, "", "En Nuevo Medidor"});
            }

            // Actualizar información en conapanu
            db.ejecutarSQL("UPDATE openr_conapanu SET NUM_APA=?,CO_MARCA=?,TIP_CSMO=?,NUM_RUEDAS=?,COEF_PERDIDAS=?,CONSTANTE=?,LECTURA=? WHERE NUM_OS=?", new String[]{num_apa, co_marca, tip_csmo, num_ruedas, coeficiente, constante, String.valueOf(lectura), orden});

            // The openr_conapanu update just above writes tip_csmo back exactly as validarPaso
            // read it. This update stores the codes chosen on screen, puts hoy into the five date
            // columns, and saves the constant as CONS_APARAT.
            db.ejecutarSQL("UPDATE openr_nuevoapa SET NUM_APA=?,CO_MARCA=?,TIP_APA=?,PROP_APA=?,AOL_APA=?,TIP_FASE=?,TIP_TENSION=?,FECHA_INSTA=?,TIP_INTENSIDAD=?,CONS_APARAT=?,FECHA_FABR=?,FECHA_ULT_REVISI=?,TIPO_REGULADOR=?,LONGITUD_CONEXION=?,FECHA_PROXIMA_CALIBRAC=?,FECHA_PROX_VERIFICAC=?,TIPO_MATERIAL=?,TIPO_NATURALEZA=?,DIAMETRO=? WHERE NUM_OS=?", new String[]{num_apa, co_marca, tip_apa, prop_apa, aol_apa, tip_fase, tip_tension, hoy, tip_inten, constante, hoy, hoy, tip_regula, longitud, hoy, hoy, tipo_mate, tipo_nat, diametro, orden});

            // principal_nuevo_medidor stores what buscarTipoOpen and buscarCodigoOpen return for
            // the chosen type, phase, intensity and brand codes, while the open tables above keep
            // the codes themselves.
            String chainTipoMedidor = db.buscarTipoOpen(tip_apa);
            String chainTipoFase = db.buscarTipoOpen(tip_fase);
            String chainTipoIntensid = db.buscarTipoOpen(tip_inten);
            String chainMarca = db.buscarCodigoOpen(co_marca);

            String query = "UPDATE principal_nuevo_medidor SET marca=?,tipo=?,lectura=?,digitos=?,fases=?,rango=?,laboratorio=?,protocolo=?  WHERE ca_orden=?";
            // num_ruedas goes into the digitos column; laboratory and protocol are taken straight
            // from their fields, trimmed.
            db.ejecutarSQL(query, new String[]{chainMarca, chainTipoMedidor, String.valueOf(lectura), num_ruedas, chainTipoFase, chainTipoIntensid, edtLaboratorio.getText().toString().trim(), edtProtocolo.getText().toString().trim(), orden});

            // The location code from ubicacionList is stored in the acta record through
            // updatePrincipal4.
            db.updatePrincipal4(orden, "cod_ubicacion_med", ubicacion_med);

            Log.v(TAG, "procesamiento: mandamos al paso 6");
            // Only seals filled in through DiligenciarSelloActivity are stored; validarCampos has
            // already rejected a typed seal without details.
            if (selloDiligenciado1 != null) {
                db.insertarSelloDiligenciado(selloDiligenciado1, 1);
            }

            if (selloDiligenciado2 != null) {
                db.insertarSelloDiligenciado(selloDiligenciado2, 1);
            }

            // Step 6 starts only after every write above has returned; finish ends this step so
            // back does not return to it.
            startActivity(new Intent(this, Paso6Activity.class));
            finish();
        } catch (Exception e) {
            // On failure the exception goes to Crashlytics and to the local exceptions table, with
            // user, company, date, time, class, message and a text naming order, step, acta and
            // lote. The user is then sent to TutorialEnviarBDActivity. Writes completed before the
            // failure are not reverted in this method.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(e.toString());

            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String fecha = format.format(new Date());
            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String hora = format2.format(new Date());
            String DatosNoCapturados = "Orden: " + orden + " paso: " + "5" + " acta: " + acta + " lote: " + numlote;
            db.insertarExcepcion(ManagerLogin.getUsuarioLogueado(this), ManagerLogin.getEmpresa(this), fecha, hora, "" + e.getClass(), e.getMessage(), "Error en validarPaso() en el paso 5", DatosNoCapturados);
            mostrarTutorialEnviarBD();
        }
    }

    /**
     * Location code chosen in spnUbiacionMed at save time; updatePrincipal4 stores it.
     */
    String ubicacion_med;
    /**
     * Consumption entries that decide which energy inputs are visible, required and saved.
     * validarPaso fills it for orders without a TABLE_ORDEN_APORTE row, and the meter type
     * listener replaces it on each real selection. Both fall back to ids 103 and 104 when their
     * query finds nothing.
     */
    private ArrayList<OsfMatrizMedidor> listConsumos = new ArrayList<>();

    /**
     * Container of the meter type spinner; visible only when the order has a TABLE_ORDEN_APORTE
     * row.
     */
    private LinearLayout linearTipoMedidor;

    /**
     * Fills the form, but only when openr_nuevoapa has a row for the order with a non-empty NIC;
     * otherwise it goes straight to Paso6Activity. It loads the stored meter codes and builds
     * listConsumos, through the meter type spinner or the order's materials. It then shows the
     * matching consumption inputs, loads reading data from openr_conapanu and fills each code
     * spinner with the stored value preselected.
     */
    private void validarPaso() {
        try {
            Cursor c = db.realizarQuery("SELECT * FROM openr_nuevoapa WHERE NUM_OS=?", new String[]{orden});
            // Only the first row is read. With no row, or an empty NIC, the else branch skips the
            // step entirely.
            if (c.moveToFirst() && !c.getString(c.getColumnIndex("NIC")).equals("")) {
                num_apa = c.getString(c.getColumnIndex("NUM_APA"));
                co_marca = c.getString(c.getColumnIndex("CO_MARCA"));
                tip_apa = c.getString(c.getColumnIndex("TIP_APA"));
                prop_apa = c.getString(c.getColumnIndex("PROP_APA"));
                aol_apa = c.getString(c.getColumnIndex("AOL_APA"));
                tip_fase = c.getString(c.getColumnIndex("TIP_FASE"));
                tip_tension = c.getString(c.getColumnIndex("TIP_TENSION"));
                tip_inten = c.getString(c.getColumnIndex("TIP_INTENSIDAD"));
                constante = c.getString(c.getColumnIndex("CONS_APARAT"));
                tip_regula = c.getString(c.getColumnIndex("TIPO_REGULADOR"));
                longitud = c.getString(c.getColumnIndex("LONGITUD_CONEXION"));
                tipo_mate = c.getString(c.getColumnIndex("TIPO_MATERIAL"));
                tipo_nat = c.getString(c.getColumnIndex("TIPO_NATURALEZA"));
                diametro = c.getString(c.getColumnIndex("DIAMETRO"));
                // Only the meter number is shown here; the other text fields are filled after the
                // reading data is loaded further down.
                edtNumMedidor5.setText(num_apa);

                /**
                 * OBTENER LA LISTA DE TIPOS DE MEDIDORES T_SAP
                 */
                String queryValid = "SELECT * FROM " + DatabaseInstancesHelper.TABLE_ORDEN_APORTE + " WHERE num_orden = ?";
                Cursor cursorValid = db.realizarQuery(queryValid, new String[]{orden});
                // A TABLE_ORDEN_APORTE row for this order selects the meter type spinner path.
                // Without one, the consumption list comes from the order's materials in the else
                // branch.
                if (cursorValid.moveToFirst()) {

                    // SE DEBE MOSTRAR EL SPINNER DE TIPOS DE MEDIDOR
                    linearTipoMedidor.setVisibility(View.VISIBLE);

                    String query = "SELECT * FROM " + DatabaseInstancesHelper.TABLE_TIPO_MEDIDOR;
                    Cursor cTiMedidor = db.realizarQuery(query, null);

                    if (cTiMedidor.moveToFirst()) {
                        /** LISTAS PARA EL SPINNER TIPO MEDIDOR */
                        ArrayList<TipoMedidor> listTiposMedidores = new ArrayList<>();
                        ArrayList<String> tiposPropiedades = new ArrayList<>();
                        // This placeholder at position 0 shifts every type by one relative to
                        // listTiposMedidores and filasTipMedidor.
                        tiposPropiedades.add("Seleccione una opción");

                        /**
                         * RECORREMOS EL CURSOR
                         */
                        do {
                            // requireNonNull makes a type row without a description throw, and the
                            // outer catch then treats the whole load as failed.
                            TipoMedidor tipoMedidor = new TipoMedidor(this).fromCursorOnly(cTiMedidor);
                            listTiposMedidores.add(tipoMedidor);
                            tiposPropiedades.add(Objects.requireNonNull(tipoMedidor.getDescripcion()));
                        } while (cTiMedidor.moveToNext());

                        filasTipMedidor = new String[listTiposMedidores.size()][2];
                        int selectedTipoMedidor = 0;
                        for (int i = 0; i < listTiposMedidores.size(); i++) {
                            filasTipMedidor[i][0] = listTiposMedidores.get(i).getCodigo();
                            filasTipMedidor[i][1] = listTiposMedidores.get(i).getDescripcion();
                            // The stored tip_apa is the type's code; its spinner position is
                            // one past the list index (placeholder at 0). With no match the
                            // selection stays at 0.
                            if(tip_apa != null) {
                                if (tip_apa.equals(listTiposMedidores.get(i).getCodigo())) {
                                    selectedTipoMedidor = i + 1;
                                }
                            }
                        }

                        // The adapter shows the description list, placeholder first, with the
                        // platform's simple spinner layouts.
                        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tiposPropiedades);
                        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnTipoMedidor5.setAdapter(adaptador);
                        // Preselects the stored type. Android also reports this selection to the
                        // listener below once the spinner is laid out, so the consumption inputs
                        // are computed for the stored type as well.
                        spnTipoMedidor5.setSelection(selectedTipoMedidor);


                        // LISTENER PARA VALIDAR SI VISUALIZAR ENERGÍAS / REACTIVOS.
                        spnTipoMedidor5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Every consumption input is hidden and emptied first, so text
                                // typed under a previous type is not carried into the new one.
                                linearEnergiaActivaNeta.setVisibility(View.GONE);
                                edtEnergiaActivaNeta.setText("");
                                linearEnergiaActiva.setVisibility(View.GONE);
                                edtEnergiaActiva.setText("");
                                linearEnergiaReactiva.setVisibility(View.GONE);
                                edtEnergiaReactiva.setText("");
                                linearEnergiaActivaPico.setVisibility(View.GONE);
                                edtEnergiaActivaPico.setText("");
                                linearEnergiaActivaFueraPico.setVisibility(View.GONE);
                                edtEnergiaActivaFueraPico.setText("");
                                linearEnergiaExportada.setVisibility(View.GONE);
                                edtEnergiaExportada.setText("");
                                linearEnergiaReactivaCapacitiva.setVisibility(View.GONE);
                                edtEnergiaReactivaCapacitiva.setText("");
                                linearEnergiaActivaSubnormales.setVisibility(View.GONE);
                                edtEnergiaActivaSubnormales.setText("");
                                linearFactorPenalizacionM.setVisibility(View.GONE);
                                edtFactorpenalizacionM.setText("");
                                linearEnergiaReactivaIndAgpe.setVisibility(View.GONE);
                                edtEnergiaReactivaIndAgpe.setText("");
                                linearEnergiaActivaPicoPadre.setVisibility(View.GONE);
                                edtEnergiaActivaPicoPadre.setText("");
                                linearEnergiaActivaFueraPicoPadr.setVisibility(View.GONE);
                                edtEnergiaActivaFueraPicoPadr.setText("");
                                // Position 0 is the placeholder: all inputs stay hidden and
                                // listConsumos is left unchanged.
                                if (position > 0) {
                                    listConsumos = new ArrayList<>();
                                    // The selected type sits at list index position - 1. Its
                                    // SAP_MEDIDOR code selects the matrix rows with that COD_SAP
                                    // whose METODO_ANALISIS matches a COD_MVC in this order's
                                    // commercial data.
                                    String codigo = listTiposMedidores.get(position - 1).getSAP_MEDIDOR();

                                    String query = "SELECT DISTINCT o.* FROM " + DatabaseInstancesHelper.TABLE_OSF_MATRIZ_MEDIDOR + " as o INNER JOIN " + DatabaseInstancesHelper.TABLE_OPEN_DATOSUM_COMERCIAL + " as odc " + "ON odc.COD_MVC = o.METODO_ANALISIS WHERE o.COD_SAP = ? AND odc.NUM_OS = ?";

                                    // A new cursor is opened on each selection and closed once the
                                    // inputs are shown.
                                    Cursor cursor = db.realizarQuery(query, new String[]{codigo, orden});
                                    if (cursor.moveToFirst()) {
                                        do {
                                            // The outer activity is named explicitly because this
                                            // runs inside the anonymous listener.
                                            OsfMatrizMedidor consumoMedidor = new OsfMatrizMedidor(Paso5Activity.this).fromCursorOnly(cursor);
                                            listConsumos.add(consumoMedidor);
                                        } while (cursor.moveToNext());
                                    }

                                    // With no matching rows, the list falls back to ids 103 and
                                    // 104, which the switch below maps to linearEnergiaActiva and
                                    // linearEnergiaReactiva.
                                    if (listConsumos.isEmpty()) {
                                        OsfMatrizMedidor consumoMedidor = new OsfMatrizMedidor(null);
                                        consumoMedidor.setConsumptionTypeId(103);
                                        listConsumos.add(consumoMedidor);
                                        OsfMatrizMedidor consumoMedidor2 = new OsfMatrizMedidor(null);
                                        consumoMedidor2.setConsumptionTypeId(104);
                                        listConsumos.add(consumoMedidor2);
                                    }

                                    for (int j = 0; j < listConsumos.size(); j++) {
                                        int idConsumoMatriz = 0;

                                        // VALIDAR SI POSEE EL ID DE TIPO DE CONSUMO (getConsumptionTypeId)
                                        if (listConsumos.get(j).getConsumptionTypeId() != null) {
                                            idConsumoMatriz = listConsumos.get(j).getConsumptionTypeId();
                                        }

                                        // Each id shows one container. Ids without a case are
                                        // ignored, and a repeated id just shows the same container
                                        // again.
                                        switch (idConsumoMatriz) {
                                            case 4:
                                                linearEnergiaActivaNeta.setVisibility(View.VISIBLE);
                                                break;
                                            case 50007:
                                                linearEnergiaActivaSubnormales.setVisibility(View.VISIBLE);
                                                break;
                                            case 103:
                                                linearEnergiaActiva.setVisibility(View.VISIBLE);
                                                break;
                                            case 104:
                                                linearEnergiaReactiva.setVisibility(View.VISIBLE);
                                                break;
                                            case 5000:
                                                linearEnergiaActivaPico.setVisibility(View.VISIBLE);
                                                break;
                                            case 5001:
                                                linearEnergiaActivaFueraPico.setVisibility(View.VISIBLE);
                                                break;
                                            case 5004:
                                                linearEnergiaExportada.setVisibility(View.VISIBLE);
                                                break;
                                            case 5005:
                                                linearEnergiaReactivaCapacitiva.setVisibility(View.VISIBLE);
                                                break;
                                            case 5008:
                                                linearFactorPenalizacionM.setVisibility(View.VISIBLE);
                                                break;
                                            case 5009:
                                                linearEnergiaReactivaIndAgpe.setVisibility(View.VISIBLE);
                                                break;
                                            case 5010:
                                                linearEnergiaActivaPicoPadre.setVisibility(View.VISIBLE);
                                                break;
                                            case 5011:
                                                linearEnergiaActivaFueraPicoPadr.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                    cursor.close();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // Closed after the adapter and listener are set; the listener keeps its
                        // own reference to listTiposMedidores, which stays in use after this.
                        cTiMedidor.close();
                    }
                } else {
                    // SE DEBE OCULTAR EL SPINNER DE TIPOS DE MEDIDOR
                    linearTipoMedidor.setVisibility(View.GONE);
                    // Without the spinner, matrix rows come from the order's materials. This
                    // order's material codes join articles of codfamilia 1, whose reference
                    // matches COD_SAP, again limited to analysis methods in the order's commercial
                    // data. The order number fills both placeholders.
                    String query = "SELECT DISTINCT o.* from " + DatabaseInstancesHelper.TABLE_OSF_MATRIZ_MEDIDOR + " as o INNER JOIN " + DatabaseInstancesHelper.TABLE_ARTICULOS + " as a ON a.referencia = o.COD_SAP INNER JOIN " + DatabaseInstancesHelper.TABLE_DATO_MATERIAL + " as dm ON dm.dm_codigo = a.codarticulo INNER JOIN " + DatabaseInstancesHelper.TABLE_OPEN_DATOSUM_COMERCIAL + " as odc On odc.COD_MVC = o.METODO_ANALISIS WHERE dm.dm_orden = ? AND a.codfamilia = 1 AND odc.NUM_OS = ?";
                    Cursor cursor = db.realizarQuery(query, new String[]{orden, orden});
                    if (cursor.moveToFirst()) {
                        do {
                            OsfMatrizMedidor consumomatriz = new OsfMatrizMedidor(this).fromCursorOnly(cursor);
                            listConsumos.add(consumomatriz);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                cursorValid.close();

                // On the spinner path listConsumos is still empty here, because the listener has
                // not run yet. This fallback shows the 103 and 104 inputs until the listener
                // recomputes them.
                if (listConsumos.isEmpty()) {
                    OsfMatrizMedidor consumoMedidor = new OsfMatrizMedidor(null);
                    consumoMedidor.setConsumptionTypeId(103);
                    listConsumos.add(consumoMedidor);
                    OsfMatrizMedidor consumoMedidor2 = new OsfMatrizMedidor(null);
                    consumoMedidor2.setConsumptionTypeId(104);
                    listConsumos.add(consumoMedidor2);
                }

                // Same id-to-container mapping as the listener's. When adding a consumption type,
                // update every switch over these ids in this class, including those in
                // validarCampos and metodosGuardar.
                for (int j = 0; j < listConsumos.size(); j++) {
                    int idConsumoMatriz = 0;

                    // VALIDAR SI POSEE EL ID DE TIPO DE CONSUMO (getConsumptionTypeId)
                    if (listConsumos.get(j).getConsumptionTypeId() != null) {
                        idConsumoMatriz = listConsumos.get(j).getConsumptionTypeId();
                    }

                    switch (idConsumoMatriz) {
                        case 4:
                            linearEnergiaActivaNeta.setVisibility(View.VISIBLE);
                            break;
                        case 50007:
                            linearEnergiaActivaSubnormales.setVisibility(View.VISIBLE);
                            break;
                        case 103:
                            linearEnergiaActiva.setVisibility(View.VISIBLE);
                            break;
                        case 104:
                            linearEnergiaReactiva.setVisibility(View.VISIBLE);
                            break;
                        case 5000:
                            linearEnergiaActivaPico.setVisibility(View.VISIBLE);
                            break;
                        case 5001:
                            linearEnergiaActivaFueraPico.setVisibility(View.VISIBLE);
                            break;
                        case 5004:
                            linearEnergiaExportada.setVisibility(View.VISIBLE);
                            break;
                        case 5005:
                            linearEnergiaReactivaCapacitiva.setVisibility(View.VISIBLE);
                            break;
                        case 5008:
                            linearFactorPenalizacionM.setVisibility(View.VISIBLE);
                            break;
                        case 5009:
                            linearEnergiaReactivaIndAgpe.setVisibility(View.VISIBLE);
                            break;
                        case 5010:
                            linearEnergiaActivaPicoPadre.setVisibility(View.VISIBLE);
                            break;
                        case 5011:
                            linearEnergiaActivaFueraPicoPadr.setVisibility(View.VISIBLE);
                            break;
                    }
                }


                // openr_conapanu supplies the consumption type, digit count, loss coefficient and
                // last reading. Without a row, those values keep whatever was set earlier.
                Cursor cursorConapanu = db.realizarQuery("SELECT * FROM openr_conapanu WHERE NUM_OS=?", new String[]{orden});
                if (cursorConapanu.moveToFirst()) {
                    tip_csmo = cursorConapanu.getString(cursorConapanu.getColumnIndex("TIP_CSMO"));
                    num_ruedas = cursorConapanu.getString(cursorConapanu.getColumnIndex("NUM_RUEDAS"));
                    coeficiente = cursorConapanu.getString(cursorConapanu.getColumnIndex("COEF_PERDIDAS"));
                    lectura = cursorConapanu.getInt(cursorConapanu.getColumnIndex("LECTURA"));

                    // The digit count is shown before the watcher is attached, so loading it does
                    // not clear the reading.
                    edtNumRuedas5.setText(num_ruedas);
                    edtNumRuedas5.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                InputFilter[] mFiltersLectura = new InputFilter[1];
                                mFiltersLectura[0] = new InputFilter.LengthFilter(Integer.parseInt(s.toString()));
                                edtLectura5.setFilters(mFiltersLectura);
                                edtLectura5.setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // 12 is the limit used when the stored digit count is missing or not a number.
                    int maxCaracteres = 12;
                    try {
                        maxCaracteres = Integer.parseInt(num_ruedas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    InputFilter[] mFiltersLectura = new InputFilter[1];
                    mFiltersLectura[0] = new InputFilter.LengthFilter(maxCaracteres);
                    // The filter is installed before the reading is set, and TextView filters also
                    // apply to setText. A stored reading longer than the digit count is therefore
                    // cut: 4 digits and reading 123456 show as 1234.
                    edtLectura5.setFilters(mFiltersLectura);

                    edtCoeficiente5.setText(coeficiente);
                    // lectura is an int, so any leading zeros of the stored reading are not shown.
                    edtLectura5.setText("" + lectura);
                }
                cursorConapanu.close();

                // These four values come from openr_nuevoapa, read at the top of this method.
                edtAOL5.setText(aol_apa);
                edtConstante5.setText(constante);
                edtLongitud5.setText(longitud);
                edtDiametro5.setText(diametro);

                ArrayList<OpenCodigos> listaMarca = new ArrayList<>();
                listaMarca = db.listarOpenCodigos("MC");
                // filasMarca is built from the same list and in the same order as the spinner entries,
                // with no placeholder. Spinner position i is therefore row i, which metodosGuardar
                // reads at save time.
                filasMarca = new String[listaMarca.size()][2];
                String[] marcas = new String[listaMarca.size()];
                // If no code matches, or co_marca is null, the first brand stays selected because
                // this list has no placeholder.
                int indexSelectMarc = 0;
                for (int i = 0; i < listaMarca.size(); i++) {
                    filasMarca[i][0] = listaMarca.get(i).getCOD();
                    filasMarca[i][1] = listaMarca.get(i).getDESC_COD();
                    // The display text drops literal backslash-n sequences; the filas row keeps
                    // the original description.
                    marcas[i] = listaMarca.get(i).getDESC_COD().replace("\\n", "");
                    if(co_marca != null) {
                        if (co_marca.equals(listaMarca.get(i).getCOD())) {
                            indexSelectMarc = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, marcas);
                adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnMarca5.setAdapter(adaptador);
                spnMarca5.setSelection(indexSelectMarc);

                // Listando los datos ubicacion_med para el dropdown
                ArrayList<UbicacionMed> listUbiacionMed = db.getUbicacionMed();

                // validarPaso runs once per onCreate, so this list is built once. No stored
                // location is preselected, so the placeholder shows until the user picks one.
                this.ubicacionList.add(new TextAndCod("Seleccione una opción.", "0"));
                for (int i = 0; i < listUbiacionMed.size(); i++) {
                    this.ubicacionList.add(new TextAndCod(listUbiacionMed.get(i).getDescUbicacion(), listUbiacionMed.get(i).getCodUbicacion()));
                }

                TextAndCodSpinnerAdapter adaptadorLabeledSpinnerUbicacion = new TextAndCodSpinnerAdapter(this, this.ubicacionList);
                this.spnUbiacionMed.setAdapter(adaptadorLabeledSpinnerUbicacion);

                // The adapter holds the marcas array, not this list, so clearing the list leaves
                // the spinner unchanged.
                if (listaMarca.size() > 0) {
                    listaMarca.clear();
                }
                ArrayList<OpenCodigos> listaPropiedad = new ArrayList<>();
                listaPropiedad = db.listarOpenCodigos("PA");
                // Property codes follow the brand pattern: no placeholder, the stored code
                // preselected, and the first entry otherwise.
                filasPropMedidor = new String[listaPropiedad.size()][2];
                String[] propiedades = new String[listaPropiedad.size()];

                int indexSelectPropm = 0;
                for (int i = 0; i < listaPropiedad.size(); i++) {
                    filasPropMedidor[i][0] = listaPropiedad.get(i).getCOD();
                    filasPropMedidor[i][1] = listaPropiedad.get(i).getDESC_COD();
                    propiedades[i] = listaPropiedad.get(i).getDESC_COD().replace("\\n", "");
                    if(prop_apa != null) {
                        if (prop_apa.equals(listaPropiedad.get(i).getCOD())) {
                            indexSelectPropm = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, propiedades);
                adaptador2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnPropiedadMed5.setAdapter(adaptador2);
                spnPropiedadMed5.setSelection(indexSelectPropm);

                ArrayList<OpenTipos> Tfases = new ArrayList<>();
                if (!Tfases.isEmpty()) {
                    Tfases.clear();
                }

                ArrayList<OpenTipos> listaTipoFases = new ArrayList<>();
                // Phases, tensions, intensities, regulators, materials and natures come from
                // listarOpenTipos by group code and use TIPO as the stored value. Each follows the
                // brand pattern of direct position-to-row mapping.
                listaTipoFases = db.listarOpenTipos("FA");
                filasTipoFase = new String[listaTipoFases.size()][2];
                String[] tiposfases = new String[listaTipoFases.size()];

                int indexSelectTipoFase = 0;
                for (int i = 0; i < listaTipoFases.size(); i++) {
                    filasTipoFase[i][0] = listaTipoFases.get(i).getTIPO();
                    filasTipoFase[i][1] = listaTipoFases.get(i).getDESC_TIPO();
                    tiposfases[i] = listaTipoFases.get(i).getDESC_TIPO().replace("\\n", "");
                    if(tip_fase != null) {
                        if (tip_fase.equals(listaTipoFases.get(i).getTIPO())) {
                            indexSelectTipoFase = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tiposfases);
                adaptador3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTipoFase5.setAdapter(adaptador3);
                spnTipoFase5.setSelection(indexSelectTipoFase);

                ArrayList<OpenTipos> Ttension = new ArrayList<>();
                Ttension = db.listarOpenTipos("TT");
                // Tension rows fill only the code column; metodosGuardar reads column 0 alone.
                filasTipoTension = new String[Ttension.size()][2];
                String[] tipostension = new String[Ttension.size()];
                int indexSelectTipoTension = 0;
                for (int i = 0; i < Ttension.size(); i++) {
                    filasTipoTension[i][0] = Ttension.get(i).getTIPO();
                    tipostension[i] = Ttension.get(i).getDESC_TIPO().replace("\\n", "");
                    if(tip_tension != null) {
                        if (tip_tension.equals(Ttension.get(i).getTIPO())) {
                            indexSelectTipoTension = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tipostension);
                adaptador4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTipoTension5.setAdapter(adaptador4);
                spnTipoTension5.setSelection(indexSelectTipoTension);

                if (!Ttension.isEmpty()) {
                    Ttension.clear();
                }

                ArrayList<OpenTipos> Tintensidad = new ArrayList<>();
                Tintensidad = db.listarOpenTipos("AP");
                // Intensity rows keep both code and description.
                filasTipoIntensidad = new String[Tintensidad.size()][2];
                String[] tipoIntensidad = new String[Tintensidad.size()];
                int indexSelectTipoIntensidad = 0;
                for (int i = 0; i < Tintensidad.size(); i++) {
                    filasTipoIntensidad[i][0] = Tintensidad.get(i).getTIPO();
                    filasTipoIntensidad[i][1] = Tintensidad.get(i).getDESC_TIPO();
                    tipoIntensidad[i] = Tintensidad.get(i).getDESC_TIPO().replace("\\n", "");
                    if(tip_inten != null) {
                        if (tip_inten.equals(Tintensidad.get(i).getTIPO())) {
                            indexSelectTipoIntensidad = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tipoIntensidad);
                adaptador5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTipoIntensidad5.setAdapter(adaptador5);
                spnTipoIntensidad5.setSelection(indexSelectTipoIntensidad);

                if (!Tintensidad.isEmpty()) {
                    Tintensidad.clear();
                }

                ArrayList<OpenTipos> Tregulador = new ArrayList<>();
                Tregulador = db.listarOpenTipos("RE");
                // Regulator rows, like tension, fill only the code column.
                filasTipoRegula = new String[Tregulador.size()][2];
                String[] tipoRegulador = new String[Tregulador.size()];
                int indexSelectTipoRegulador = 0;
                for (int i = 0; i < Tregulador.size(); i++) {
                    filasTipoRegula[i][0] = Tregulador.get(i).getTIPO();
                    tipoRegulador[i] = Tregulador.get(i).getDESC_TIPO().replace("\\n", "");
                    if(tip_regula != null) {
                        if (tip_regula.equals(Tregulador.get(i).getTIPO())) {
                            indexSelectTipoRegulador = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tipoRegulador);
                adaptador6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTipoRegulador5.setAdapter(adaptador6);
                spnTipoRegulador5.setSelection(indexSelectTipoRegulador);

                if (!Tregulador.isEmpty()) {
                    Tregulador.clear();
                }

                ArrayList<OpenTipos> Tmaterial = new ArrayList<>();
                Tmaterial = db.listarOpenTipos("MA");
                // Material rows also fill only the code column.
                filasTipoMate = new String[Tmaterial.size()][2];
                String[] tipoMaterial = new String[Tmaterial.size()];

                int indexSelectTipoMaterial = 0;
                for (int i = 0; i < Tmaterial.size(); i++) {
                    filasTipoMate[i][0] = Tmaterial.get(i).getTIPO();
                    tipoMaterial[i] = Tmaterial.get(i).getDESC_TIPO().replace("\\n", "");
                    if(tipo_mate != null) {
                        if (tipo_mate.equals(Tmaterial.get(i).getTIPO())) {
                            indexSelectTipoMaterial = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador7 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tipoMaterial);
                adaptador7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTipoMaterial5.setAdapter(adaptador7);
                spnTipoMaterial5.setSelection(indexSelectTipoMaterial);

                if (!Tmaterial.isEmpty()) {
                    Tmaterial.clear();
                }

                ArrayList<OpenTipos> Tnaturaleza = new ArrayList<>();
                Tnaturaleza = db.listarOpenTipos("RF");
                // Nature rows keep both code and description.
                filasTipoNatura = new String[Tnaturaleza.size()][2];
                String[] tipoNaturaleza = new String[Tnaturaleza.size()];
                int indexSelectNaturaleza = 0;
                for (int i = 0; i < Tnaturaleza.size(); i++) {
                    filasTipoNatura[i][0] = Tnaturaleza.get(i).getTIPO();
                    filasTipoNatura[i][1] = Tnaturaleza.get(i).getDESC_TIPO();
                    tipoNaturaleza[i] = Tnaturaleza.get(i).getDESC_TIPO().replace("\\n", "");
                    if(tipo_nat != null) {
                        if (tipo_nat.equals(Tnaturaleza.get(i).getTIPO())) {
                            indexSelectNaturaleza = i;
                        }
                    }
                }
                ArrayAdapter<String> adaptador8 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tipoNaturaleza);
                adaptador8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnTipoNaturaleza5.setAdapter(adaptador8);
                spnTipoNaturaleza5.setSelection(indexSelectNaturaleza);

            } else {
                // Without a usable openr_nuevoapa row nothing is loaded, and the flow continues at
                // Paso6Activity.
                Log.v(TAG, "procesamiento: no entró al if NIC distinto de vacio, ir a Paso 6");
                startActivity(new Intent(this, Paso6Activity.class));
                finish();
            }
            c.close();
        } catch (Exception e) {
            // Load failures are recorded the same way as save failures, with commas in the
            // identifying text, and the user is sent to TutorialEnviarBDActivity.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(e.toString());

            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String fecha = format.format(new Date());
            SimpleDateFormat format2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String hora = format2.format(new Date());
            String DatosNoCapturados = "Orden: " + orden + ", paso: " + "5" + ", acta: " + acta + ", lote: " + numlote;
            db.insertarExcepcion(ManagerLogin.getUsuarioLogueado(this), ManagerLogin.getEmpresa(this), fecha, hora, "" + e.getClass(), e.getMessage(), "Error en validarPaso() en el paso 5", DatosNoCapturados);
            mostrarTutorialEnviarBD();
        }
    }

    /**
     * Checks the form before saving and returns false at the first problem, after showing a Toast
     * or setting a field error with focus. Checks run in this order: meter type placeholder,
     * location placeholder, each required consumption input in listConsumos order, then any seal
     * typed but not filled in through DiligenciarSelloActivity.
     */
    private boolean validarCampos() {
        // Position 0 is the "Seleccione una opción" placeholder that validarPaso adds.
        if (spnTipoMedidor5.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Debe seleccionar un tipo de medidor", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spnUbiacionMed.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Debe seleccionar una ubicación", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A consumption input is required only when its id is in listConsumos, the same ids that
        // made it visible. Only emptiness after trimming is checked; the number format is not.
        for (int j = 0; j < listConsumos.size(); j++) {
            int idConsumoMatriz = 0;

            // VALIDAR SI POSEE EL ID DE TIPO DE CONSUMO (getConsumptionTypeId)
            if (listConsumos.get(j).getConsumptionTypeId() != null) {
                idConsumoMatriz = listConsumos.get(j).getConsumptionTypeId();
            }

            switch (idConsumoMatriz) {
                case 4:
                    if (edtEnergiaActivaNeta.getText().toString().trim().isEmpty()) {
                        edtEnergiaActivaNeta.setError("Este campo es obligatorio");
                        edtEnergiaActivaNeta.requestFocus();
                        return false;
                    }
                    break;
                case 50007:
                    if (edtEnergiaActivaSubnormales.getText().toString().trim().isEmpty()) {
                        edtEnergiaActivaSubnormales.setError("Este campo es obligatorio");
                        edtEnergiaActivaSubnormales.requestFocus();
                        return false;
                    }
                    break;
                case 103:
                    if (edtEnergiaActiva.getText().toString().trim().isEmpty()) {
                        edtEnergiaActiva.setError("Este campo es obligatorio");
                        edtEnergiaActiva.requestFocus();
                        return false;
                    }
                    break;
                case 104:
                    if (edtEnergiaReactiva.getText().toString().trim().isEmpty()) {
                        edtEnergiaReactiva.setError("Este campo es obligatorio");
                        edtEnergiaReactiva.requestFocus();
                        return false;
                    }
                    break;
                case 5000:
                    if (edtEnergiaActivaPico.getText().toString().trim().isEmpty()) {
                        edtEnergiaActivaPico.setError("Este campo es obligatorio");
                        edtEnergiaActivaPico.requestFocus();
                        return false;
                    }
                    break;
                case 5001:
                    if (edtEnergiaActivaFueraPico.getText().toString().trim().isEmpty()) {
                        edtEnergiaActivaFueraPico.setError("Este campo es obligatorio");
                        edtEnergiaActivaFueraPico.requestFocus();
                        return false;
                    }
                    break;
                case 5004:
                    if (edtEnergiaExportada.getText().toString().trim().isEmpty()) {
                        edtEnergiaExportada.setError("Este campo es obligatorio");
                        edtEnergiaExportada.requestFocus();
                        return false;
                    }
                    break;
                case 5005:
                    if (edtEnergiaReactivaCapacitiva.getText().toString().trim().isEmpty()) {
                        edtEnergiaReactivaCapacitiva.setError("Este campo es obligatorio");
                        edtEnergiaReactivaCapacitiva.requestFocus();
                        return false;
                    }
                    break;
                case 5008:
                    if (edtFactorpenalizacionM.getText().toString().trim().isEmpty()) {
                        edtFactorpenalizacionM.setError("Este campo es obligatorio");
                        edtFactorpenalizacionM.requestFocus();
                        return false;
                    }
                    break;
                case 5009:
                    if (edtEnergiaReactivaIndAgpe.getText().toString().trim().isEmpty()) {
                        edtEnergiaReactivaIndAgpe.setError("Este campo es obligatorio");
                        edtEnergiaReactivaIndAgpe.requestFocus();
                        return false;
                    }
                    break;
                case 5010:
                    if (edtEnergiaActivaPicoPadre.getText().toString().trim().isEmpty()) {
                        edtEnergiaActivaPicoPadre.setError("Este campo es obligatorio");
                        edtEnergiaActivaPicoPadre.requestFocus();
                        return false;
                    }
                    break;
                case 5011:
                    if (edtEnergiaActivaFueraPicoPadr.getText().toString().trim().isEmpty()) {
                        edtEnergiaActivaFueraPicoPadr.setError("Este campo es obligatorio");
                        edtEnergiaActivaFueraPicoPadr.requestFocus();
                        return false;
                    }
                    break;
            }
        }

        // A typed seal needs details from DiligenciarSelloActivity; an empty seal field needs
        // nothing, even if details were filled in earlier.
        if (!edtSello15.getText().toString().trim().isEmpty() && (selloDiligenciado1 == null)) {
            Toast.makeText(this, "Debe diligenciar el sello 1", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!edtSello25.getText().toString().trim().isEmpty() && (selloDiligenciado2 == null)) {
            Toast.makeText(this, "Debe diligenciar el sello 2", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens TutorialEnviarBDActivity and ends this step; called after a load or save failure.
     */
    private void mostrarTutorialEnviarBD() {
        startActivity(new Intent(this, TutorialEnviarBDActivity.class));
        finish();
    }

    /**
     * Save runs validation, then guardarImagenes, then metodosGuardar. A seal button passes the
     * trimmed typed number to DiligenciarSelloActivity, or shows a Toast when it is empty.
     */
    @Override
    public void onClick(View v) {
        String sello = null;
        int numSello = -1;

        switch (v.getId()) {
            case R.id.btnGuardar5:
                if (validarCampos()) {
                    guardarImagenes();
                    metodosGuardar();
                }
                // Returning here keeps the save button away from the seal launch below.
                return;

            case R.id.btn_diligenciar_sello1:
                // The trimmed seal text; the check below rejects it when empty.
                sello = edtSello15.getText().toString().trim();
                numSello = 1;
                break;

            case R.id.btn_diligenciar_sello2:
                sello = edtSello25.getText().toString().trim();
                numSello = 2;
                break;
        }

        if (sello != null && !sello.trim().isEmpty()) {
            Intent intent = new Intent(this, DiligenciarSelloActivity.class);
            intent.putExtra("ARG_ORDEN", orden);
            // ARG_TIPO_SELLO is passed as 1, and the seal number also serves as the image name
            // suffix.
            intent.putExtra("ARG_TIPO_SELLO", 1);
            intent.putExtra("ARG_SELLO", sello);
            intent.putExtra("ARG_NUM_SELLO", numSello);
            intent.putExtra("ARG_POST_FIJO_NOMBRE_IMG", sello);
            // Recorded before launching, so the result lands in the slot of the button pressed.
            tipoSelloDiligenciar = numSello;
            startActivityForResult(intent, COD_DILIGENCIAR_SELLO);
        } else {
            Toast.makeText(this, "Debe digitar el sello", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queues each filled-in seal photo as an Imagen row for step "5" with status "no_enviada" and
     * the capture date from FechaUtils. It runs before metodosGuardar, so the images are inserted
     * even if the data save then fails.
     */
    private void guardarImagenes() {
        if (selloDiligenciado1 != null && selloDiligenciado1.getRutaImg() != null) {
            // Code is the order plus a suffix; order 12345 gives "12345 SE1", and the second seal
            // gets SE2.
            String codImagen = orden + " SE1";
            Imagen imagenVer = new Imagen(db, codImagen, "5", selloDiligenciado1.getRutaImg(), "", "no_enviada", FechaUtils.extraerFechaTomadaImagen(selloDiligenciado1.getRutaImg()), "", orden);
            imagenVer.insert();
        }

        if (selloDiligenciado2 != null && selloDiligenciado2.getRutaImg() != null) {
            String codImagen = orden + " SE2";
            Imagen imagenVer = new Imagen(db, codImagen, "5", selloDiligenciado2.getRutaImg(), "", "no_enviada", FechaUtils.extraerFechaTomadaImagen(selloDiligenciado2.getRutaImg()), "", orden);
            imagenVer.insert();
        }
    }

    /**
     * Accepts only RESULT_OK results for COD_DILIGENCIAR_SELLO; cancelled or other results leave
     * both seals unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == COD_DILIGENCIAR_SELLO) {
                // The returned Sello replaces any earlier one in the same slot.
                Sello sello = (Sello) data.getSerializableExtra("ARG_SELLO_DILIGENCIADO");
                ImageView imgSello = null;
                TextView txtDiligencia = null;

                switch (tipoSelloDiligenciar) {
                    case 1:
                        selloDiligenciado1 = sello;
                        // The order number is attached so the seal stored later in metodosGuardar
                        // belongs to this order.
                        selloDiligenciado1.setNumOrden(orden);
                        imgSello = imgSello1;
                        txtDiligencia = txtDiligenciaSello1;
                        break;

                    case 2:
                        selloDiligenciado2 = sello;
                        selloDiligenciado2.setNumOrden(orden);
                        imgSello = imgSello2;
                        txtDiligencia = txtDiligenciaSello2;
                        break;
                }
                // txtDiligencia is null only when tipoSelloDiligenciar is neither 1 nor 2, and
                // then nothing is shown.
                if (txtDiligencia != null) {
                    imgSello.setVisibility(View.VISIBLE);
                    if (sello.getRutaImg() != null) {
                        // Memory and disk caches are skipped, so a new photo saved at the same
                        // path is loaded fresh rather than from cache.
                        Glide.with(getApplicationContext()).load(sello.getRutaImg()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgSello);
                    } else {
                        imgSello.setVisibility(View.GONE);
                    }
                    // estado, posicion, tipo and color index string arrays directly, so each value
                    // must lie within its array's range.
                    String estadoStr = getResources().getStringArray(R.array.estados_sellos)[sello.getEstado()];
                    String posicionStr = getResources().getStringArray(R.array.posiciones_sellos)[sello.getPosicion()];
                    String tipoSelloStr = getResources().getStringArray(R.array.tipos_sellos)[sello.getTipo()];
                    String colorStr = getResources().getStringArray(R.array.colores_sello)[sello.getColor()];

                    StringBuilder desc = new StringBuilder("Estado: " + estadoStr);
                    // For estados 1 and 7 only the estado is shown; other estados add position,
                    // type and color.
                    if (sello.getEstado() != 1 && sello.getEstado() != 7) {
                        desc.append("Posicion: ").append(posicionStr).append(", Tipo: ").append(tipoSelloStr).append(", Color: ").append(colorStr);
                    }
                    txtDiligencia.setText(desc.toString());
                }
            }

        }
    }
}
