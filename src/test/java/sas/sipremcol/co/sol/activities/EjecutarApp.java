/*
 * Runs a whole session against SipremStandIn started on the port of Constantes.getBaseUrl. It
 * drives a Telefono through the splash, the permissions, the login, the state dialog and the home
 * list, and prints every screen's texts through paso. Each stage checks for the screen it expects
 * and returns early when it is not there, so a session that stops at the splash or the login still
 * prints what it reached. The finally block stops the server even when a step throws.
 */
package sas.sipremcol.co.sol.activities;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.utils.Constantes;
import sas.sipremcol.co.sol.utils.PermissionHelper;
import siprem.standin.SipremStandIn;

/**
 * The start command (tools/run-app.sh; not one of the tests): starts the server stand-in on the
 * port of the configured base URL and runs the app from its launcher as a phone would, the user
 * allowing the permissions, logging in with -Dempresa/-Dusuario/-Dclave (a seed user), choosing
 * the first login state and opening the first order; it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EjecutarApp {

    private Telefono telefono;

    /**
     * Prints the action as a header and then the current screen's texts, so each call must come
     * after the action it names.
     */
    private void paso(String accion) {
        System.out.println("--- " + accion);
        System.out.println(telefono.textos());
    }

    @Test
    public void run() throws Exception {
        // The server takes the configured base URL's own port because this run never sets
        // PROPIEDAD_URL_BASE, unlike InicioYLoginTest.
        SipremStandIn servidor = SipremStandIn.start(URI.create(Constantes.getBaseUrl()).getPort());
        try {
            telefono = new Telefono();
            telefono.abrirApp();
            paso("Abre SIPREM SOL desde el lanzador");
            telefono.permitir();
            paso("Permite los permisos que pide: " + String.join(", ", PermissionHelper.INSTANCE.getPermissionsName()));
            if (!(telefono.pantalla() instanceof LoginActivity)) return;
            telefono.escribir(R.id.edit_text_company, System.getProperty("empresa", "100"));
            telefono.escribir(R.id.edit_text_user, System.getProperty("usuario", "tecnico1"));
            telefono.escribir(R.id.edit_text_password, System.getProperty("clave", "clave1"));
            paso("Escribe empresa, usuario y contraseña");
            telefono.tocar("Ingresar");
            paso("Toca Ingresar");
            if (telefono.dialogo() == null) return;
            // Taps the dialog's first list item by its label, whichever login state the server
            // listed first.
            telefono.tocar(((AlertDialog) telefono.dialogo()).getListView().getAdapter().getItem(0).toString());
            // esperar lets the app keep running until the login screen is left or its dialog is
            // gone, since either can follow the choice.
            telefono.esperar(() -> !(telefono.pantalla() instanceof LoginActivity) || telefono.dialogo() == null);
            paso("Elige el primer estado de login");
            if (!(telefono.pantalla() instanceof MainActivity)) return;
            // The text "Orden ", with its trailing space, relies on Telefono.tocar matching the
            // first order row of the home list.
            telefono.tocar("Orden ");
            paso("Toca la primera orden");
        } finally {
            servidor.stop();
        }
    }
}
