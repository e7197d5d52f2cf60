package sas.sipremcol.co.sol.webService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sas.sipremcol.co.sol.models.forResponse.InitialValidationsResponse;
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaPedirTablasSipremOff;
import sas.sipremcol.co.sol.utils.Constantes;
import siprem.standin.SipremStandIn;

/**
 * The app's web layer (Constantes, WebServiceInstance, SipremWebService and its models) against
 * the server stand-in started in-process on a free loopback port.
 */
public class SipremWebServiceTest {

    private SipremStandIn servidor;
    private SipremWebService api;

    @Before
    public void arrancar() throws Exception {
        servidor = SipremStandIn.start(0);
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url());
        api = WebServiceInstance.getWebService("test");
    }

    @After
    public void parar() {
        System.clearProperty(Constantes.PROPIEDAD_URL_BASE);
        servidor.stop();
    }

    private String login(String usuario, String clave, String empresa, String version) throws Exception {
        return api.enviarLogin("login", usuario, clave, empresa, "token", version, "imei", "5.10",
                "34", "device", "model", "product", 1).execute().body().getMensaje();
    }

    @Test
    public void validateVersionRefusesAnOldVersionAndSendsTheStatesAndTheClock() throws Exception {
        InitialValidationsResponse vieja = api.getInitialValidations("validateVersion", "0.9").execute().body();
        assertFalse(vieja.getError());
        assertFalse(vieja.getVersionStatus());

        InitialValidationsResponse actual = api.getInitialValidations("validateVersion", "1.0").execute().body();
        assertTrue(actual.getVersionStatus());
        assertEquals("Disponible", actual.getMutableList().get(0).getEstado());
        assertEquals(1, (int) actual.getMutableList().get(0).getId());
        long desfase = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CANADA).parse(actual.getFecha()).getTime()
                - System.currentTimeMillis();
        assertTrue(Math.abs(desfase) < 2 * 60_000);
    }

    @Test
    public void loginChecksVersionCompanyUserAndPassword() throws Exception {
        assertEquals("fail_version", login("tecnico1", "clave1", "100", "0.9"));
        assertEquals("fail_empresa", login("tecnico1", "clave1", "999", "1.0"));
        assertEquals("fail_user", login("tecnico1", "clave1", "200", "1.0"));
        assertEquals("fail_pass", login("tecnico1", "otra", "100", "1.0"));
        assertEquals("cambiar_pass", login("nuevo1", "temporal1", "100", "1.0"));

        assertEquals("ok_login", login("tecnico1", "clave1", "100", "1.0"));
        assertEquals("siprem_norte", api.enviarLogin("login", "tecnico1", "clave1", "100", "t", "1.0", "i",
                "o", "34", "d", "m", "p", 1).execute().body().getEmpresa());
    }

    @Test
    public void aNewPasswordNeedsAnSmsCodeAndReplacesTheOldOne() throws Exception {
        assertEquals("fail", api.enviarCambioPass("newPass", "nuevo1", "nueva1").execute().body().getMensaje());

        assertTrue(api.verificarUsuario("nuevo1", "3007778899").execute().isSuccessful());
        assertEquals("ok_pass", api.enviarCambioPass("newPass", "nuevo1", "nueva1").execute().body().getMensaje());

        assertEquals("fail_pass", login("nuevo1", "temporal1", "100", "1.0"));
        assertEquals("ok_login", login("nuevo1", "nueva1", "100", "1.0"));
    }

    @Test
    public void theSyncServesOnlyTheLoggedUsersRows() throws Exception {
        assertEquals("fail_sesion", api.pedirTodasLasTablasSipremOff("tecnico1", "siprem_norte").execute().body().getMensaje());
        login("tecnico1", "clave1", "100", "1.0");

        RespuestaPedirTablasSipremOff respuesta = api.pedirTodasLasTablasSipremOff("tecnico1", "siprem_norte").execute().body();
        assertEquals("ok", respuesta.getMensaje());
        Map<String, List<Map<String, String>>> tablas = respuesta.getTablas();
        List<String> ordenes = new ArrayList<>();
        for (Map<String, String> fila : tablas.get("open_ordenes")) ordenes.add(fila.get("NUM_OS"));
        assertEquals(List.of("1001", "1002"), ordenes);
        assertEquals("10.9685", tablas.get("posicion_orden").get(0).get("latitud"));
        assertEquals(1, tablas.get("posicion_orden").size());
        assertEquals(2, tablas.get("series").size());
        assertEquals(2, tablas.get("uso_energia").size());
        assertNull(api.pedirTodasLasTablasSipremOff("tecnico1", "siprem_sur").execute().body().getTablas());
    }
}
