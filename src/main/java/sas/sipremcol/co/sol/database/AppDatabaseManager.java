/*
 * Wraps the app's SQLite queries in typed methods for orders, actas, images, reference codes,
 * login and logs. Every method reaches the database through AppDbOpenHelper.getInstance, runs
 * parameterized SQL and closes its own cursors with try-with-resources; only realizarQuery hands
 * out an open cursor. texto maps row columns and fails on a missing column, while valor reads
 * single values and turns no row or NULL into an empty string. Some accessors return helper
 * objects, built with the stored context, that work on their own tables.
 */
package sas.sipremcol.co.sol.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper;
import sas.sipremcol.co.sol.models.forDatabase.Clientes;
import sas.sipremcol.co.sol.models.forDatabase.LoginEstados;
import sas.sipremcol.co.sol.models.forDatabase.OrdenesReprogramadas;
import sas.sipremcol.co.sol.models.forDatabase.PrincipalGpsTrafo;
import sas.sipremcol.co.sol.models.forDatabase.TensionTrafo;
import sas.sipremcol.co.sol.models.forDatabase.UbicacionMed;
import sas.sipremcol.co.sol.modelsOLD.data.DatosLogin;
import sas.sipremcol.co.sol.modelsOLD.data.PosOrden;
import sas.sipremcol.co.sol.modelsOLD.data.Principal3;
import sas.sipremcol.co.sol.modelsOLD.data.Sello;
import sas.sipremcol.co.sol.modelsOLD.forRecyclerView.Aporte;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.modelsOLD.open.OpenCodigos;
import sas.sipremcol.co.sol.modelsOLD.open.OpenOrdenes;
import sas.sipremcol.co.sol.modelsOLD.open.OpenTipos;
import sas.sipremcol.co.sol.modelsOLD.principales.Principal;
import sas.sipremcol.co.sol.modelsOLD.principales.Principal2;

/**
 * Every read and write of the app's SQLite database that the screens and services share. The
 * database is the shared AppDbOpenHelper singleton, so nothing here closes it; callers close the
 * cursors they get. An order's state is open_ordenes.ESTADO2: 1 assigned, 2 acta in execution,
 * 3 executed and ready to send, 4 committed (in process), 5 sent.
 */
public class AppDatabaseManager {
    /**
     * Only used to reach the singleton helper and to build the helper objects returned below.
     */
    private final Context context;

    public AppDatabaseManager(Context context) {
        this.context = context;
    }

    public AppDbOpenHelper getAppDbOpenHelper() {
        return AppDbOpenHelper.getInstance(context);
    }

    /**
     * Returns the helper's writable database for direct inserts, such as
     * ReprogramarOrdenActivity's ContentValues insert.
     */
    public SQLiteDatabase abrirEnModoEscritura() {
        return getAppDbOpenHelper().getWritableDatabase();
    }

    /**
     * The cursor is still open on return. args fill the ? placeholders in order, and null is fine
     * when there are none.
     */
    public Cursor realizarQuery(String sql, String[] args) {
        return getAppDbOpenHelper().getReadableDatabase().rawQuery(sql, args);
    }

    /** Runs a write; a null argument is bound as NULL. */
    public void ejecutarSQL(String sql, String[] args) {
        abrirEnModoEscritura().execSQL(sql, args);
    }

    /**
     * Returns how many rows were deleted; args fill the where clause's ? placeholders.
     */
    public int realizarDelete(String tabla, String where, String... args) {
        return abrirEnModoEscritura().delete(tabla, where, args);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a column the query did not return,
     * instead of reading at index -1.
     */
    private static String texto(Cursor c, String columna) {
        return c.getString(c.getColumnIndexOrThrow(columna));
    }

    /** A single text value, or "" when there is no row or it is NULL. */
    private String valor(String sql, String... args) {
        try (Cursor c = realizarQuery(sql, args)) {
            // Only the first column of the first row is read; any further rows are ignored.
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
        }
    }

    //region Images

    /** The images whose row matches a where clause, each able to update or delete itself. */
    public ArrayList<Imagen> getImagenes(String where, String[] args) {
        ArrayList<Imagen> imagenes = new ArrayList<>();
        // where is appended as raw SQL, so its ? placeholders must match args in number and order.
        try (Cursor c = realizarQuery("SELECT * FROM " + DatabaseInstancesHelper.TABLE_IMAGENES + " WHERE " + where, args)) {
            while (c.moveToNext()) {
                Imagen imagen = new Imagen(this, texto(c, "nombre"), texto(c, "paso"), texto(c, "ruta"),
                        texto(c, "ruta_comprimida"), texto(c, "estado"), texto(c, "fecha_guardada"),
                        texto(c, "fecha_borrada"), texto(c, "num_orden"));
                imagen.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                imagenes.add(imagen);
            }
        }
        return imagenes;
    }

    public ArrayList<Imagen> getImagenes(String where, String arg1, String arg2) {
        // For where clauses with exactly two placeholders.
        return getImagenes(where, new String[]{arg1, arg2});
    }

    /** One line per stored image: order, step, name, state and date taken, separated by "|". */
    public String getCadenaListaImagenes() {
        StringBuilder lista = new StringBuilder();
        try (Cursor c = realizarQuery("SELECT num_orden, paso, nombre, estado, fecha_guardada FROM imagenes", null)) {
            while (c.moveToNext()) {
                // StringBuilder.append writes a NULL column as the text null, so a missing state
                // shows as null between the bars.
                lista.append(c.getString(0)).append('|').append(c.getString(1)).append('|').append(c.getString(2))
                        .append('|').append(c.getString(3)).append('|').append(c.getString(4)).append('\n');
            }
        }
        return lista.toString();
    }

    //endregion

    //region Orders

    /** The card of the user's order; an empty one (estado 0) when the user has no such order. */
    public FormVerOrdenMovil getVerOrdenMovil(String numOrden, String usuario) {
        // The LEFT JOINs keep the order when it has no customer, meter or reading row, and leave
        // those columns NULL. When a join matches several rows, LIMIT 1 keeps only the first. In
        // cliente, IFNULL stops a NULL name part from turning the whole || concatenation NULL, and
        // TRIM removes the outer spaces. For example, name A, first surname NULL and second
        // surname B give "A  B", with two spaces inside. deuda is NULL when the order has no
        // receipts, and cant_fact is then 0.
        String sql = "SELECT o.NUM_OS AS norden, o.TIP_OS AS tipoOs, o.ESTADO2 AS estado, o.NUM_LOTE AS numLote, o.NIC AS nic, "
                + "o.NIS_RAD, o.COD_EMP_ASIG, o.F_ESTM_REST, o.DESC_TIPO_ORDEN AS descripcion, o.DIRECCION AS direccion, "
                + "o.COMENT_OS AS comentario, (SELECT ACTA FROM open_acta WHERE ORDEN = o.NUM_OS LIMIT 1) AS acta, "
                + "TRIM(IFNULL(d.NOM_CLI, '') || ' ' || IFNULL(d.APE1_CLI, '') || ' ' || IFNULL(d.APE2_CLI, '')) AS cliente, "
                + "d.MUNICIPIO AS municipio, d.REF_DIR AS dir_ref, d.TFNO_CLI AS telefono, d.POT, "
                + "(SELECT DESC_TAR FROM open_tarifas WHERE COD_TAR = d.COD_TAR LIMIT 1) AS tarifa, a.NUM_APA, a.CO_MARCA, "
                + "(SELECT DESC_COD FROM open_codigos WHERE COD = a.CO_MARCA LIMIT 1) AS marca, c.LECT, c.F_LECT, "
                + "(SELECT SUM(IMP_TOT_REC) FROM open_recibos WHERE NUM_OS = o.NUM_OS) AS deuda, "
                + "(SELECT COUNT(*) FROM open_recibos WHERE NUM_OS = o.NUM_OS) AS cant_fact "
                + "FROM open_ordenes o "
                + "LEFT JOIN open_datosum d ON d.NIC = o.NIC AND d.NUM_LOTE = o.NUM_LOTE "
                + "LEFT JOIN open_aparatos a ON a.NUM_OS = o.NUM_OS "
                + "LEFT JOIN open_apaconen c ON c.NUM_OS = o.NUM_OS "
                + "WHERE o.NUM_OS = ? AND o.USUARIO = ? LIMIT 1";
        try (Cursor c = realizarQuery(sql, new String[]{numOrden, usuario})) {
            // Because of the USUARIO filter, another user's order also gives the empty card.
            return c.moveToFirst() ? new FormVerOrdenMovil(c) : new FormVerOrdenMovil();
        }
    }

    public ArrayList<OpenOrdenes> getOrdenesListasParaEnviar() {
        ArrayList<OpenOrdenes> ordenes = new ArrayList<>();
        try (Cursor c = realizarQuery("SELECT NUM_OS, NUM_LOTE FROM open_ordenes WHERE ESTADO2 = 3", null)) {
            while (c.moveToNext()) {
                // Each order is reduced to its number and lot.
                ordenes.add(new OpenOrdenes(texto(c, "NUM_OS"), texto(c, "NUM_LOTE")));
            }
        }
        return ordenes;
    }

    public void cambiaEstadoOrden(String numOrden, int estado) {
        // A number that matches no order updates nothing and raises no error.
        ejecutarSQL("UPDATE open_ordenes SET ESTADO2 = ? WHERE NUM_OS = ?", new String[]{String.valueOf(estado), numOrden});
    }

    /** How many orders the user has committed (state 4). */
    public int consultarOrdenesProceso(String usuario) {
        // COUNT(*) always returns one row, so valor yields a digit string such as "0" and parseInt
        // never gets the empty string.
        return Integer.parseInt(valor("SELECT COUNT(*) FROM open_ordenes WHERE ESTADO2 = 4 AND USUARIO = ?", usuario));
    }

    /** The order's position, or null when it has none. */
    public PosOrden getPosicion(String numOrden) {
        // Returns null rather than an empty object, unlike the card and acta lookups; if an order
        // has several positions, only the first is used.
        try (Cursor c = realizarQuery("SELECT latitud, longitud FROM posicion_orden WHERE num_orden = ? LIMIT 1", new String[]{numOrden})) {
            return c.moveToFirst() ? new PosOrden(texto(c, "latitud"), texto(c, "longitud")) : null;
        }
    }

    /** The descriptions of the alarms of a supply, newest first. */
    public ArrayList<String> getUltimasAlarmas(String nic) {
        ArrayList<String> alarmas = new ArrayList<>();
        // Joins each supply's alarm links to the alarm descriptions; a link whose alarm id has no
        // matching row is dropped.
        try (Cursor c = realizarQuery("SELECT a.descripcion FROM alarmas_suministros s, alarmas a "
                + "WHERE s.NIC = ? AND a.id = s.id_alarma ORDER BY s.fecha DESC", new String[]{nic})) {
            while (c.moveToNext()) {
                alarmas.add(c.getString(0));
            }
        }
        return alarmas;
    }

    public OrdenesReprogramadas ordenesReprogramadas() {
        // Each call builds a new OrdenesReprogramadas with the stored context.
        return new OrdenesReprogramadas(context);
    }

    //endregion

    //region Acta

    /** The order's acta (one principal row per order); an empty one when there is none. */
    public Principal verActaOrden(String numOrden, String tipoOs) {
        // An order with several principal rows gets the first row SQLite returns.
        try (Cursor c = realizarQuery("SELECT * FROM principal WHERE ca_orden = ? LIMIT 1", new String[]{numOrden})) {
            return c.moveToFirst() ? new Principal(c) : new Principal();
        }
    }

    public String getObservacionPrincipal(String acta, String numOrden) {
        // Returns "" when the acta and order pair has no row or a NULL observation.
        return valor("SELECT ca_observacion FROM principal WHERE ca_acta = ? AND ca_orden = ?", acta, numOrden);
    }

    public Principal2 verPrincipal2(String numOrden) {
        try (Cursor c = realizarQuery("SELECT * FROM principal_2 WHERE ca_orden = ? LIMIT 1", new String[]{numOrden})) {
            // Returns an empty Principal2 when the order has no principal_2 row.
            return c.moveToFirst() ? new Principal2(c) : new Principal2();
        }
    }

    public Principal3 consultarPrincipal3(String numOrden) {
        try (Cursor c = realizarQuery("SELECT tipo_pago, num_cuotas FROM principal_3 WHERE ca_orden = ? LIMIT 1", new String[]{numOrden})) {
            // With no row, the result has tipo_pago 0 and a null num_cuotas.
            return c.moveToFirst() ? new Principal3(c.getInt(0), c.getString(1)) : new Principal3(0, null);
        }
    }

    public void actualizarPrincipal3(Principal3 principal3, String numOrden) {
        // Only changes an existing row: an order without a principal_3 row gets nothing written,
        // and no error is raised.
        ejecutarSQL("UPDATE principal_3 SET tipo_pago = ?, num_cuotas = ? WHERE ca_orden = ?",
                new String[]{String.valueOf(principal3.getTipoPago()), principal3.getNumCuotas(), numOrden});
    }

    /** Sets one column of the order's principal_4 row; a null value is stored as NULL. */
    public void updatePrincipal4(String numOrden, String columna, String valor) {
        // columna is spliced into the SQL because a column name cannot be a bound parameter, so it
        // must be a principal_4 column name.
        ejecutarSQL("UPDATE principal_4 SET " + columna + " = ? WHERE ca_orden = ?", new String[]{valor, numOrden});
    }

    /** Stores a filled seal of the order; tipoSello goes to the aparato column. */
    public void insertarSelloDiligenciado(Sello sello, int tipoSello) {
        // The numeric fields go in as decimal text through String.valueOf, in the same order as
        // the column list.
        ejecutarSQL("INSERT INTO principal_sellos2 (ca_orden, serial, estado, posicion, tipo, color, aparato) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new String[]{sello.getNumOrden(), sello.getSerial(), String.valueOf(sello.getEstado()), String.valueOf(sello.getPosicion()),
                        String.valueOf(sello.getTipo()), String.valueOf(sello.getColor()), String.valueOf(tipoSello)});
    }

    public PrincipalGpsTrafo principalGpsTrafo() {
        PrincipalGpsTrafo principalGpsTrafo = new PrincipalGpsTrafo();
        principalGpsTrafo.setContext(context);
        return principalGpsTrafo;
    }

    /** The materials a user may contribute; the table holds them for every order alike. */
    public ArrayList<Aporte> getPosiblesMateriales(String numOrden) {
        ArrayList<Aporte> aportes = new ArrayList<>();
        try (Cursor c = realizarQuery("SELECT * FROM posibles_materiales", null)) {
            while (c.moveToNext()) {
                aportes.add(new Aporte(texto(c, "codarticulo"), texto(c, "referencia"), texto(c, "descripcion"),
                        texto(c, "codigoucc"), texto(c, "codmarca"), texto(c, "marca")));
            }
        }
        return aportes;
    }

    //endregion

    //region Reference tables

    public ArrayList<TensionTrafo> getTensionTrafo() {
        ArrayList<TensionTrafo> lista = new ArrayList<>();
        try (Cursor c = realizarQuery("SELECT * FROM tension_trafo", null)) {
            while (c.moveToNext()) {
                // The id column is read as an int, and the code and description as text.
                lista.add(new TensionTrafo(c.getInt(c.getColumnIndexOrThrow("id_tension_trafo")),
                        texto(c, "cod_tension_trafo"), texto(c, "desc_tension_trafo")));
            }
        }
        return lista;
    }

    public ArrayList<UbicacionMed> getUbicacionMed() {
        ArrayList<UbicacionMed> lista = new ArrayList<>();
        try (Cursor c = realizarQuery("SELECT * FROM ubicacion_medidor", null)) {
            while (c.moveToNext()) {
                lista.add(new UbicacionMed(c.getInt(c.getColumnIndexOrThrow("id_ubicacion_med")),
                        texto(c, "cod_ubicacion_med"), texto(c, "desc_ubicacion_med")));
            }
        }
        return lista;
    }

    /** The codes that start with a prefix (e.g. "MC" brands, "PA" ownership). */
    public ArrayList<OpenCodigos> listarOpenCodigos(String prefijo) {
        ArrayList<OpenCodigos> lista = new ArrayList<>();
        // The prefix is bound and '%' is appended in SQL, so "MC" matches "MC01". SQLite's LIKE
        // ignores ASCII case, and a % or _ inside the prefix acts as a wildcard.
        try (Cursor c = realizarQuery("SELECT COD, DESC_COD FROM open_codigos WHERE COD LIKE ? || '%'", new String[]{prefijo})) {
            while (c.moveToNext()) {
                lista.add(new OpenCodigos(texto(c, "COD"), texto(c, "DESC_COD")));
            }
        }
        return lista;
    }

    /** The types that start with a prefix (e.g. "FA" phases, "TT" tension). */
    public ArrayList<OpenTipos> listarOpenTipos(String prefijo) {
        ArrayList<OpenTipos> lista = new ArrayList<>();
        try (Cursor c = realizarQuery("SELECT TIPO, DESC_TIPO FROM open_tipos WHERE TIPO LIKE ? || '%'", new String[]{prefijo})) {
            while (c.moveToNext()) {
                lista.add(new OpenTipos(texto(c, "TIPO"), texto(c, "DESC_TIPO")));
            }
        }
        return lista;
    }

    /** The type's description; "" for an unset (null) type, as for one with no row. */
    public String buscarTipoOpen(String tipo) {
        // The null check returns before any query runs with a null argument.
        return tipo == null ? "" : valor("SELECT DESC_TIPO FROM open_tipos WHERE TIPO = ?", tipo);
    }

    /** The code's description; "" for an unset (null) code, as for one with no row. */
    public String buscarCodigoOpen(String cod) {
        return cod == null ? "" : valor("SELECT DESC_COD FROM open_codigos WHERE COD = ?", cod);
    }

    //endregion

    //region Login

    /** The last recorded login. */
    public DatosLogin getDatosLogin() {
        // Picks the row with the highest contador; with no rows, all three fields are null.
        try (Cursor c = realizarQuery("SELECT usuario, empresa, fecha FROM login ORDER BY contador DESC LIMIT 1", null)) {
            return c.moveToFirst() ? new DatosLogin(texto(c, "usuario"), texto(c, "empresa"), texto(c, "fecha"))
                    : new DatosLogin(null, null, null);
        }
    }

    public LoginEstados loginEstados() {
        // Returns a new object on every call, built with the stored context.
        return new LoginEstados(context);
    }

    public Clientes clientes() {
        return new Clientes(context);
    }

    //endregion

    //region Logs

    public void insertarExcepcion(String usuario, String empresa, String fecha, String hora, String clase, String mensaje,
                                  String observacion, String datosAdicionales) {
        // Every value goes in as text, nulls included, in column order.
        ejecutarSQL("INSERT INTO excepciones (usuario, empresa, fecha, hora, clase, mensaje, observacion, datos_adicionales) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new String[]{usuario, empresa, fecha, hora, clase, mensaje, observacion, datosAdicionales});
    }

    public void insertarPaqueteEnviado(String datos, String fecha) {
        // The arguments are reordered to fit the column list: fecha is bound first and datos
        // second.
        ejecutarSQL("INSERT INTO paquetesjson_enviados (fecha, datos) VALUES (?, ?)", new String[]{fecha, datos});
    }

    //endregion
}
