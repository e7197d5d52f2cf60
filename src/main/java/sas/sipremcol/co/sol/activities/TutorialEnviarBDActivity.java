/*
 * Offers one button that starts AtenderAccionIntentService with its send-database action and
 * another that closes the screen. The send runs in the service, so this screen only confirms that
 * it started.
 */
package sas.sipremcol.co.sol.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.services.intent.AtenderAccionIntentService;

/**
 * Shown after an error was recorded in the database: tells the user how to send the database to
 * support and sends it through AtenderAccionIntentService.
 */
public class TutorialEnviarBDActivity extends AppCompatActivity {

    /** AtenderAccionIntentService's send-database action, as that service spells it. */
    private static final String ACCION_FIN_ENVIAR_BD = "com.ejemplo.dev.contador.manipularimagen.services.extra.ACCION_FIN_ENVIAR_BD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_enviar_bd);

        findViewById(R.id.btn_enviar_bd).setOnClickListener(v -> {
            // Started with the application context; the toast announces the request only, since no
            // result comes back to this screen.
            startService(new Intent(getApplicationContext(), AtenderAccionIntentService.class).setAction(ACCION_FIN_ENVIAR_BD));
            Toast.makeText(this, "Enviando la base de datos", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.btn_cerrar_tutorial).setOnClickListener(v -> finish());
    }
}
