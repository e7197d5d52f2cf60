package sas.sipremcol.co.sol.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sas.sipremcol.co.sol.activities.DatosDePrueba;
import sas.sipremcol.co.sol.models.forDatabase.LoginEstados;
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.modelsOLD.data.Principal3;
import sas.sipremcol.co.sol.utils.ManagerLogin;

/** The rules the screens and services rest on, through AppDatabaseManager on the app's schema. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseManagerTest {
    private Context context;
    private AppDatabaseManager db;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The helper is a static singleton that would keep the previous test's database open.
        DatosDePrueba.nuevaBase();
        context = RuntimeEnvironment.getApplication();
        db = new AppDatabaseManager(context);
    }

    private void orden(String numOs, String usuario, int estado) {
        db.ejecutarSQL("INSERT INTO open_ordenes (NUM_OS, NUM_LOTE, NIC, TIP_OS, USUARIO, ESTADO2) VALUES (?, 'L1', 'N' || ?, 'TO501', ?, ?)",
                new String[]{numOs, numOs, usuario, String.valueOf(estado)});
    }

    private String uno(String sql, String... args) {
        try (Cursor c = db.realizarQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : "sin fila";
        }
    }

    @Test
    public void estadosDeLaOrden() {
        orden("100", "ana", 1);
        orden("200", "ana", 2);
        orden("300", "beto", 1);
        // Closing an acta (Paso7) makes the order ready to send.
        db.ejecutarSQL("UPDATE open_ordenes SET ESTADO2='3' WHERE NUM_OS=?", new String[]{"200"});
        assertEquals(3, db.getVerOrdenMovil("200", "ana").getEstado());
        assertEquals(1, db.getOrdenesListasParaEnviar().size());
        assertEquals("200", db.getOrdenesListasParaEnviar().get(0).getNUM_OS());
        assertEquals("L1", db.getOrdenesListasParaEnviar().get(0).getNUM_LOTE());
        // Sent: no longer ready to send.
        db.cambiaEstadoOrden("200", 5);
        assertTrue(db.getOrdenesListasParaEnviar().isEmpty());

        // One order in process per user: committing one counts for its user only.
        assertEquals(0, db.consultarOrdenesProceso("ana"));
        db.cambiaEstadoOrden("100", 4);
        assertEquals(1, db.consultarOrdenesProceso("ana"));
        assertEquals(0, db.consultarOrdenesProceso("beto"));
        // Another user does not see the order.
        assertNull(db.getVerOrdenMovil("100", "beto").getNorden());
    }

    @Test
    public void imagenesPorEstadoYPaso() {
        Imagen resguardo = new Imagen(db, "100 6", "AR", "/f/a.jpg", "", "temporal", "2024-01-01", "", "100");
        resguardo.setId((int) resguardo.insert());
        new Imagen(db, "Tecnico", "7", "/f/t.jpg", "", "no_enviada", "2024-01-01", "", "100").insert();
        new Imagen(db, "100 S0", "RI_S", "/f/s.jpg", "", "enviada_y_enviada", "2024-01-01", "", "100").insert();
        new Imagen(db, "PO", "PO", "/f/p.jpg", "", "no_enviada", "2024-01-01", "", null).insert();

        assertEquals(1, db.getImagenes("num_orden = ? AND paso = ?", "100", "RI_S").size());
        // Pending images of the order are all but those fully sent.
        assertEquals(2, db.getImagenes("num_orden = ? AND estado != ?", new String[]{"100", "enviada_y_enviada"}).size());
        // Saving the acta (Paso7) turns its temporary images into images to send.
        ContentValues args = new ContentValues();
        args.put("estado", "no_enviada");
        db.abrirEnModoEscritura().update("imagenes", args, "num_orden = ?  AND estado = ?  AND paso = ? ", new String[]{"100", "temporal", "AR"});
        assertEquals(3, db.getImagenes("estado = ? OR estado = ?", new String[]{"no_enviada"}).size());

        // An image read back updates itself: by its path, and by its id once its path changed.
        Imagen peticion = db.getImagenes("paso = ?", new String[]{"PO"}).get(0);
        peticion.setEstado("enviada");
        assertEquals(1, peticion.update());
        peticion.setRuta("/f/p2.jpg");
        assertTrue(peticion.updateSinRuta());
        assertEquals("enviada", db.getImagenes("ruta = ?", new String[]{"/f/p2.jpg"}).get(0).getEstado());

        assertEquals(1, resguardo.delete());
        assertEquals(0, db.getImagenes("paso = ?", new String[]{"AR"}).size());
        assertEquals(0, resguardo.delete());
    }

    @Test
    public void estadosDeLoginSeReemplazanYElUltimoLoginManda() {
        for (String[] estados : new String[][]{{"Viejo"}, {"Turno", "Apoyo"}}) {
            // As the splash stores what the server sends.
            db.loginEstados().clear();
            for (String nombre : estados) {
                LoginEstados estado = new LoginEstados(null);
                estado.setEstado(nombre);
                estado.setCod(nombre.substring(0, 1));
                db.loginEstados().insert(estado);
            }
        }
        List<LoginEstados> todos = db.loginEstados().getAll();
        assertEquals(2, todos.size());
        assertEquals(todos.get(1).getId(), db.loginEstados().getByEstado("Apoyo").getId());
        assertNull(db.loginEstados().getByEstado("Viejo").getId());

        assertFalse(ManagerLogin.estaLogueadoHoy(context, "2024-05-02"));
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES (?, ?, ?)", new String[]{"ana", "E1", "2024-05-01"});
        db.ejecutarSQL("INSERT INTO login (usuario, empresa, fecha) VALUES (?, ?, ?)", new String[]{"beto", "E2", "2024-05-02"});
        assertTrue(ManagerLogin.estaLogueadoHoy(context, "2024-05-02"));
        assertFalse(ManagerLogin.estaLogueadoHoy(context, "2024-05-03"));
        assertEquals("beto", ManagerLogin.getUsuarioLogueado(context));
        assertEquals("E2", db.getDatosLogin().getEmpresa());
    }

    @Test
    public void consultasDelActa() {
        orden("100", "ana", 2);
        db.ejecutarSQL("INSERT INTO open_acta (FECHA, HORA, ACTA, ORDEN, TECNICO) VALUES ('f', 'h', 'A77', '100', 'ana')", new String[0]);
        db.ejecutarSQL("INSERT INTO open_datosum (NUM_LOTE, NIC, NOM_CLI, APE1_CLI, COD_TAR) VALUES ('L1', 'N100', 'JUAN', 'PEREZ', 'T1')", new String[0]);
        db.ejecutarSQL("INSERT INTO open_tarifas VALUES ('T1', 'Residencial')", new String[0]);
        db.ejecutarSQL("INSERT INTO open_aparatos (NUM_LOTE, NUM_OS, NUM_APA, CO_MARCA) VALUES ('L1', '100', 'M9', 'MC001')", new String[0]);
        db.ejecutarSQL("INSERT INTO open_codigos VALUES ('MC001', 'ACME'), ('PA001', 'Propio')", new String[0]);
        db.ejecutarSQL("INSERT INTO open_recibos (NUM_LOTE, NUM_OS, IMP_TOT_REC) VALUES ('L1', '100', 1000), ('L1', '100', 500)", new String[0]);
        FormVerOrdenMovil card = db.getVerOrdenMovil("100", "ana");
        assertEquals("A77", card.getActa());
        assertEquals("JUAN PEREZ", card.getCliente());
        assertEquals("Residencial", card.getTarifa());
        assertEquals("M9", card.getMedidor());
        assertEquals("ACME", card.getMarca());
        assertEquals("1500", card.getDeuda());
        assertEquals("2", card.getCant_fact());
        assertEquals(1, db.listarOpenCodigos("MC").size());
        assertEquals("Propio", db.buscarCodigoOpen("PA001"));

        db.ejecutarSQL("INSERT INTO principal (ca_acta, ca_orden, ca_cod_tec, ca_lineaac, lectura) VALUES ('A77', '100', 7, 'SCR', 12)", new String[0]);
        assertEquals(7, db.verActaOrden("100", "").getCa_cod_tec());
        assertEquals("SCR", db.verActaOrden("100", "TO501").getCa_lineaac());
        assertEquals("", db.getObservacionPrincipal("A77", "100"));

        db.ejecutarSQL("INSERT INTO principal_2 (ca_orden, sello_tapa) VALUES ('100', 'S1~0')", new String[0]);
        assertEquals("S1~0", db.verPrincipal2("100").get("sello_tapa"));
        assertNull(db.verPrincipal2("100").get("sello_4"));

        db.ejecutarSQL("INSERT INTO principal_3 (ca_orden, tipo_pago) VALUES ('100', 1)", new String[0]);
        Principal3 principal3 = db.consultarPrincipal3("100");
        principal3.setTipoPago(2);
        principal3.setNumCuotas("1");
        db.actualizarPrincipal3(principal3, "100");
        assertEquals(2, db.consultarPrincipal3("100").getTipoPago());

        db.ejecutarSQL("INSERT INTO principal_4 (ca_orden, cod_tension_trafo) VALUES ('100', 'T2')", new String[0]);
        db.updatePrincipal4("100", "cod_tension_trafo", null);
        assertEquals("sin valor", uno("SELECT IFNULL(cod_tension_trafo, 'sin valor') FROM principal_4 WHERE ca_orden = ?", "100"));
    }

    @Test
    public void ordenesReprogramadasSinEnviar() {
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden, estado) VALUES ('100', 0), ('200', 1)", new String[0]);
        db.ejecutarSQL("INSERT INTO ordenes_reprogramadas (num_orden) VALUES ('300')", new String[0]);
        ArrayList<String> ordenes = new ArrayList<>();
        db.ordenesReprogramadas().getAllNotSent().forEach(o -> ordenes.add(o.getNumOrden()));
        assertEquals(List.of("100", "300"), ordenes);
    }

    @Test
    public void excepcionesYPaquetesQuedanRegistrados() {
        db.insertarExcepcion("ana", "E1", "01/05/2024", "10:00", "class java.lang.NullPointerException", null, "Error en el paso 5", "Orden: 100");
        assertEquals("ana|E1|01/05/2024|10:00|class java.lang.NullPointerException|-|Error en el paso 5|Orden: 100",
                uno("SELECT usuario || '|' || empresa || '|' || fecha || '|' || hora || '|' || clase || '|' || IFNULL(mensaje, '-') "
                        + "|| '|' || observacion || '|' || datos_adicionales FROM excepciones"));
        db.insertarPaqueteEnviado("{\"datos\":[]}", "2024-05-01 10:00:00");
        assertEquals("2024-05-01 10:00:00 {\"datos\":[]}", uno("SELECT fecha || ' ' || datos FROM paquetesjson_enviados"));
    }
}
