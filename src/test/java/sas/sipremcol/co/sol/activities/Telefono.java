/*
 * Plays a user on a phone driving the app under Robolectric. One ActivityController holds the
 * screen in front, and every action ends in seguir. seguir idles the main looper, draws a frame,
 * runs queued IntentServices synchronously and brings the next started in-app activity to the
 * front. Intents for other packages are kept in otrasApps instead of being opened. tocar and
 * textos find views by their visible text, in the dialog if one shows and otherwise on the screen,
 * so failures print what the user would see. abrirApp must be called first, because pantalla reads
 * the current controller.
 */
package sas.sipremcol.co.sol.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test driver: the app under Robolectric as a phone and its user see it. The phone is online and
 * opens the app from its launcher; the user answers permission prompts, types and taps by the
 * text on screen; started screens come to the front and started services run, as Android would
 * do with them.
 */
final class Telefono {

    final Application app = RuntimeEnvironment.getApplication();
    /** Intents for other apps (settings, store, viewer) */
    final List<Intent> otrasApps = new ArrayList<>();
    private ActivityController<? extends Activity> actual;
    /**
     * Counts the toasts textos has already reported, so each toast appears in only one dump.
     */
    private int toastsVistos;

    Telefono() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability, so code that checks connectivity sees
        // the phone as online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
    }

    /** Taps the app's icon. */
    Activity abrirApp() {
        abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return pantalla();
    }

    Activity pantalla() {
        return actual.get();
    }

    /** The dialog on top of the screen, or null. */
    Dialog dialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps "allow" on every permission of the prompt the screen opened. */
    void permitir() {
        // Answers the last permission request the screen made. Every requested permission is
        // granted both in the app and in the result array.
        ShadowActivity.PermissionsRequest pedido = shadowOf(pantalla()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(pedido.requestedPermissions);
        int[] respuestas = new int[pedido.requestedPermissions.length];
        Arrays.fill(respuestas, PackageManager.PERMISSION_GRANTED);
        // the prompt covers the screen, then hands the answer back as Android does
        actual.pause();
        Intent respuesta = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", pedido.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", respuestas);
        // Delivers the answer through the activity-result path with the permission-request key,
        // which Android routes to the permission result callback. The screen is resumed afterwards
        // only if the answer did not finish it.
        shadowOf(pantalla()).internalCallDispatchActivityResult("@android:requestPermissions:", pedido.requestCode, Activity.RESULT_OK, respuesta);
        if (!pantalla().isFinishing()) actual.resume();
        seguir();
    }

    void escribir(int id, String texto) {
        ((EditText) pantalla().findViewById(id)).setText(texto);
    }

    /** Taps the view (on the dialog if one shows, else on the screen) whose text or description has this text. */
    void tocar(String texto) {
        Dialog d = dialogo();
        View v = buscar(d != null ? d.getWindow().getDecorView() : pantalla().getWindow().getDecorView(), texto);
        if (v == null) throw new AssertionError("no se ve \"" + texto + "\" en\n" + textos());
        // Climbs from the matched view to the nearest ancestor with a click listener, stopping at
        // a list row or at the root. This is needed because the matched view may be a label inside
        // the clickable view.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // List rows are clicked through their AdapterView, so its item listener receives the
        // position and id as a real tap would give them.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> lista = (AdapterView<?>) v.getParent();
            int posicion = lista.getPositionForView(v);
            lista.performItemClick(v, posicion, lista.getItemIdAtPosition(posicion));
        } else {
            v.performClick();
        }
        seguir();
    }

    /** Lets the phone run until the condition holds (server replies come on the main thread). */
    void esperar(BooleanSupplier listo) {
        // Polls for at most 15 seconds of wall-clock time. Between checks it advances the phone
        // and sleeps 20 ms, so background threads can post their results.
        long fin = System.currentTimeMillis() + 15_000;
        while (!listo.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) throw new AssertionError("la pantalla no cambió:\n" + textos());
            seguir();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is pending: the main thread, started services, then the screen started last. */
    void seguir() {
        // Advances the main looper by one second of simulated time, so posted and delayed work
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a frame on the display: views that move by scrolling (the drawer) settle when drawn
        View pantalla = pantalla().getWindow().getDecorView();
        // A zero width means the window was never laid out, so no frame can be drawn.
        if (pantalla.getWidth() > 0) {
            pantalla.draw(new Canvas(Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent servicio;
        // Services are run one at a time. A service started while another is running gets queued
        // and is taken by this same loop.
        while ((servicio = shadowOf(app).getNextStartedService()) != null) {
            correrServicio(servicio);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent siguiente;
        while ((siguiente = shadowOf(app).getNextStartedActivity()) != null) {
            if (siguiente.getComponent() == null || !siguiente.getComponent().getPackageName().equals(app.getPackageName())) {
                otrasApps.add(siguiente);
                continue;
            }
            // The old screen is destroyed only if it finished. Otherwise it is stopped and stays
            // behind, as in a back stack.
            if (pantalla().isFinishing()) actual.pause().stop().destroy();
            else actual.pause().stop();
            abrir(siguiente);
            // Returns after one screen because abrir calls seguir again, and that call handles any
            // further started screens.
            return;
        }
    }

    private void abrir(Intent intent) {
        try {
            // Builds the activity class named by the intent and drives it to resumed with that
            // intent attached.
            actual = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        seguir();
    }

    private void correrServicio(Intent intent) {
        try {
            Class<? extends IntentService> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            IntentService servicio = Robolectric.buildIntentService(clase, intent).create().get();
            // onHandleIntent is protected, so it is looked up on IntentService and invoked by
            // reflection. The call dispatches to the subclass override and runs synchronously on
            // the test thread.
            Method trabajo = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            trabajo.setAccessible(true);
            trabajo.invoke(servicio, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the user sees: the screen's texts, the dialog's and a new toast. */
    String textos() {
        StringBuilder s = new StringBuilder("[" + pantalla().getClass().getSimpleName() + "]\n");
        textos(pantalla().getWindow().getDecorView(), s);
        Dialog d = dialogo();
        if (d != null) {
            s.append("  [diálogo]\n");
            textos(d.getWindow().getDecorView(), s);
        }
        if (ShadowToast.shownToastCount() > toastsVistos) {
            toastsVistos = ShadowToast.shownToastCount();
            s.append("  [aviso] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return s.toString();
    }

    private static void textos(View v, StringBuilder s) {
        // Hidden views and their children are skipped. An empty text view shows its hint in
        // parentheses, and line breaks become bars so each view stays on one line.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) s.append("  ").append(t.getText().toString().replace("\n", " | ")).append('\n');
            else if (t.getHint() != null) s.append("  (").append(t.getHint()).append(")\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i), s);
        }
    }

    private static View buscar(View v, String texto) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Text matches by substring, but a content description matches only when equal. The first
        // visible match in depth-first order wins, so a short text may hit an earlier view.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(texto)) return v;
        if (v.getContentDescription() != null && v.getContentDescription().toString().equals(texto)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View encontrada = buscar(((ViewGroup) v).getChildAt(i), texto);
                if (encontrada != null) return encontrada;
            }
        }
        return null;
    }
}
