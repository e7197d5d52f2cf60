/*
 * Runs the login screen: it checks the form, GPS and pending images, asks the user to pick a login
 * state, gets a Firebase installation token, and posts the credentials plus device data to the web
 * service. When the answer is "ok_login", it compares the server's clock with the device's. If
 * they agree, it starts either the order-sending service or the login sync service. Those services
 * report back through local broadcasts, which LocalReceiver turns into toasts, dialog updates, or
 * the switch to MainActivity. The progress dialog stays up from the request until a broadcast, an
 * error branch, or onPause/onDestroy dismisses it.
 */
package sas.sipremcol.co.sol.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.dialogs.SendImagesDialog;
import sas.sipremcol.co.sol.models.forDatabase.LoginEstados;
import sas.sipremcol.co.sol.modelsOLD.jsonResponse.RespuestaLogin;
import sas.sipremcol.co.sol.services.intent.EnviarOrdenesEjecutadasIntentServices;
import sas.sipremcol.co.sol.services.intent.SendRescheduledOrderService;
import sas.sipremcol.co.sol.services.intent.SyncDatosLoginIntentService;
import sas.sipremcol.co.sol.utils.MediaHelper;
import sas.sipremcol.co.sol.utils.PermissionHelper;
import sas.sipremcol.co.sol.utils.PermissionsUtils;
import sas.sipremcol.co.sol.webService.SipremWebService;
import sas.sipremcol.co.sol.webService.WebServiceInstance;

import timber.log.Timber;

public class LoginActivity extends AppCompatActivity {

    private EditText editTextUsername, editTextPassword, editTextCompany;
    private ProgressDialog progressDialog;
    private AppDatabaseManager appDbManager;
    private SipremWebService sipremWebService;
    /**
     * Counts ERROR_SYNC broadcasts for this screen's lifetime and is never reset in this class, so
     * the first four errors show a retry toast and the fifth and later ones show the "contact the
     * administrator" dialog.
     */
    private int errorCounter;
    private MediaHelper mediaHelper;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private LocalReceiver localReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Requests every permission listed by PermissionHelper when the screen opens, before
        // anything reads the phone state or location.
        new PermissionsUtils().grantAllPermissions(this, PermissionHelper.INSTANCE.getPermissions(), PermissionHelper.INSTANCE.getPermissionsName());
        this.appDbManager = new AppDatabaseManager(this);

        // The string passed in is only a caller tag for WebServiceInstance; the returned service
        // is reused for each login attempt.
        this.sipremWebService = WebServiceInstance.getWebService("LoginActivity");
        this.errorCounter = 0;

        /**
         * Instanciar los objetos del activity
         * */
        this.instanceObjects();

        // Only these actions are delivered to LocalReceiver through this registration, and the
        // same action strings must be used by the services that broadcast them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ejemplo.autor.contador.manipularimagen.services.extra.FIN_EXITOSO_SYNC");
        filter.addAction("com.ejemplo.autor.contador.manipularimagen.services.extra.ERROR_SYNC");
        filter.addAction("com.example.contador.manipularimagen.services.extra.ACCION_ACTUALIZAR_LISTA_IMAGENES");
        filter.addAction("com.ejemplo.autor.contador.manipularimagen.services.extra.INICIO_SYNC");
        filter.addAction("com.ejemplo.dev.contador.manipularimagen.services.extra.INICIO_ENVIAR_ORDENES");
        filter.addAction("com.ejemplo.dev.contador.manipularimagen.services.extra.ACCION_FIN_ENVIAR_ORDENES");
        localReceiver = new LocalReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);

        /**
         * Verificar si existen ordenes por enviar
         * */
        if (appDbManager.getOrdenesListasParaEnviar().isEmpty() && appDbManager.ordenesReprogramadas().getAllNotSent().isEmpty()) {
            Toast.makeText(this, "No hay ordenes por enviar", Toast.LENGTH_SHORT).show();
        } else {
            // The executed-orders service starts if either the ready-to-send list or the unsent
            // rescheduled list has entries, so with rescheduled orders pending, both this service
            // and the rescheduled-order service below are started.
            Intent sendOrdersService = new Intent(getApplicationContext(), EnviarOrdenesEjecutadasIntentServices.class);
            sendOrdersService.setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES");
            startService(sendOrdersService);
        }

        // This check is independent of the one above, so the "no rescheduled orders" toast can
        // appear right after the "no orders" toast or after the executed-orders service was
        // started.
        if (appDbManager.ordenesReprogramadas().getAllNotSent().size() > 0) {
            Timber.v("Iniciando servicio de nevío de ordenes reprogramadas");
            Intent sendRescheduledOrder = new Intent(this, SendRescheduledOrderService.class);
            sendRescheduledOrder.setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES_REPROGRAMADAS");
            startService(sendRescheduledOrder);
        } else {
            Timber.v("No hay ordenes reprogramadas por enviar");
            Toast.makeText(this, "No hay ordenes reprogramadas por enviar", Toast.LENGTH_SHORT).show();
        }

        /**
         * Instancia un objeto MediaHelper, una clase de ayuda para administrar imagenes.
         * */
        this.mediaHelper = new MediaHelper(this, s -> {
            // The listener only logs MediaHelper messages; the helper itself is handed to
            // SendImagesDialog when validateFields finds unsent images.
            Timber.v("MediaHelperListener: %s", s);
            return null;
        });
    }

    /**
     * Metodo donde se instancian las variablies para setear objetos del activity
     */
    private void instanceObjects() {

        /*
         * get Toolbar
         * */
        Toolbar toolbar = findViewById(R.id.toolbar_app);
        //Objeto para texto del signo
        TextView developSign = findViewById(R.id.text_view_develop_sign);

        //Objetos para leer los datos del formulario
        this.editTextUsername = findViewById(R.id.edit_text_user);
        this.editTextPassword = findViewById(R.id.edit_text_password);
        this.editTextCompany = findViewById(R.id.edit_text_company);

        //Ocultar el signo
        developSign.setVisibility(View.GONE);

        //seteo de la toolbar
        this.setSupportActionBar(toolbar);

        //Instanciado del progreso de diagolo
        this.progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sincronizando, espere un momento por favor...");
        // Not cancellable, so the user can't dismiss it while a login request or sync is running;
        // only code paths close it.
        progressDialog.setCancelable(false);

    }

    /**
     * Metodo para acciones del Boton de ayuda
     */
    public void actionClickHelp(View view) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert
                .setTitle("Reporte de Incidencias")
                .setMessage("Se ha añadido un botón de acceso rápido para el panel de reportes de incidencias. " + "\n\n¿Desea reportar alguna incidencia?")
                .setPositiveButton("Reportar incidencia", (dialog, which) -> {
                    Intent intent = new Intent(LoginActivity.this, ReportarErrorActivity.class);
                    startActivity(intent);
                })
                .setNegativeButton("cancelar", null)
                .create()
                .show();
    }

    /**
     * Metodo donde se inician las acciones para el boton de iniciar sesion
     */
    public void actionClickLogin(View view) {
        // Nothing is sent unless validateFields passes; it can also open the GPS settings dialog
        // or the send-images dialog and then return false.
        if (this.validateFields()) {

            // The state names shown to the user come from the local loginEstados table; the choice
            // is turned back into an id by name in loginProcess.
            final List<LoginEstados> loginOptions = appDbManager.loginEstados().getAll();
            final String[] arrayStates = new String[loginOptions.size()];

            for (int i = 0; i < loginOptions.size(); i++)
                arrayStates[i] = loginOptions.get(i).getEstado();

            AlertDialog alerta = new AlertDialog.Builder(this)
                    .setTitle("Seleccione un estado con el cual desea identificarse")
                    .setItems(arrayStates, (dialogInterface, i) -> {

                        // getToken(false) reuses a cached installation token when one exists; only
                        // on success does the login request go out with the chosen state name.
                        FirebaseInstallations.getInstance().getToken(false)
                                .addOnSuccessListener(result -> loginProcess(result, arrayStates[i]))
                                .addOnFailureListener(e -> {
                                    e.printStackTrace();
                                    Toast.makeText(this, "Inconveniente con el token:" + e.toString(), Toast.LENGTH_SHORT).show();
                                    FirebaseCrashlytics.getInstance().log(e.toString());
                                });
                    })
                    .create();
            alerta.show();
        }
    }

    /**
     * Metodo donde se inician las acciones para el boton de restablecer la contraseña
     */
    public void actionClickRestorePassword(View view) {
        Intent i = new Intent(this, CambioPassActivity.class);
        // The result of CambioPassActivity is not handled in this class, so request code 0 only
        // starts the screen.
        startActivityForResult(i, 0);
    }

    /**
     * get imei
     */
    @SuppressLint({"MissingPermission", "HardwareIds"}) private String getImei() {
        // Returned unchanged when no identifier can be read, for example below Android P without
        // READ_PHONE_STATE or when getDeviceId returns null or throws.
        String imei = "INVALID_IMEI";
        String android_id;
        // From Android P on, the secure ANDROID_ID is sent in the imei field instead of the
        // telephony device id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            imei = android_id;
        } else {
            @SuppressLint("HardwareIds")
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (Objects.requireNonNull(telephonyManager).getDeviceId() != null) {
                        imei = telephonyManager.getDeviceId();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return imei;
    }

    /**
     * Method that process login stuff
     */
    private void loginProcess(InstallationTokenResult result, String state) {
        // Shown before the request; every failure branch of the callback dismisses it, while the
        // accepted-login path leaves it up for the started service's broadcasts.
        progressDialog.show();

        // Maps the chosen state name back to its row id, which goes to the server and into the
        // sync service's extras.
        final int stateId = this.appDbManager.loginEstados().getByEstado(state).getId();
        Timber.e("Token: %s", result.getToken());
        Timber.e("State: %s", stateId);

        Call<RespuestaLogin> call = this.sipremWebService.enviarLogin("login",
                Objects.requireNonNull(editTextUsername.getText()).toString().trim(),
                Objects.requireNonNull(editTextPassword.getText()).toString().trim(),
                Objects.requireNonNull(editTextCompany.getText()).toString().trim(),
                result.getToken(),
                getString(R.string.app_version),
                getImei(),
                System.getProperty("os.version"),
                String.valueOf(Build.VERSION.SDK_INT),
                Build.DEVICE,
                Build.MODEL,
                Build.PRODUCT,
                stateId
        );

        // The request carries trimmed form fields, the token, app version, device identifier,
        // kernel version, SDK level and build names; Retrofit's enqueue on Android delivers these
        // callbacks on the main thread, so the UI calls below run there.
        call.enqueue(new Callback<RespuestaLogin>() {
            @Override
            public void onResponse(@NotNull Call<RespuestaLogin> call, @NotNull Response<RespuestaLogin> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        RespuestaLogin respuestaLogin = response.body();
                        Snackbar snackbar = Snackbar.make(LoginActivity.this.findViewById(R.id.coordinator_layout), "", Snackbar.LENGTH_LONG);
                        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE);

                        Timber.w("mensaje: %s", respuestaLogin.getMensaje());
                        // The server's mensaje string selects the outcome; any value not listed
                        // falls to the empty default branch.
                        switch (respuestaLogin.getMensaje()) {

                            case "ok_login":
                                final String fecha = respuestaLogin.getFecha();

                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CANADA);
                                // The server sends its time as "yyyy-MM-dd HH:mm" with no seconds,
                                // so the comparison below works at minute precision.
                                Date dateServidor = null;
                                try {
                                    dateServidor = dateFormat.parse(fecha);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Built only for the log lines further down; the decision uses
                                // Date objects.
                                String fechaDatePhone = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                                Calendar calendarioDispositivo = Calendar.getInstance();
                                calendarioDispositivo.setTime(new Date());
                                // The window runs from 5 minutes before to 5 minutes after the
                                // device's current time: minus 5, then plus 10 from that. For
                                // example, at 10:00 on the device, dateMinima is 9:55 and
                                // dateMaxima is 10:05.
                                calendarioDispositivo.set(Calendar.MINUTE, calendarioDispositivo.get(Calendar.MINUTE) - 5);
                                Date dateMinima = calendarioDispositivo.getTime();
                                calendarioDispositivo.set(Calendar.MINUTE, calendarioDispositivo.get(Calendar.MINUTE) + 10);
                                Date dateMaxima = calendarioDispositivo.getTime();


                                boolean compareInferior = Objects.requireNonNull(dateServidor).compareTo(dateMinima) > 0;
                                boolean compareSuperior = dateServidor.compareTo(dateMaxima) < 0;

                                Timber.v("(fechaMinima) > 0 %s", compareInferior);
                                Timber.v("(fechaMaxima) < 0 %s", compareSuperior);

                                // Both bounds are inclusive: with the device at 10:00, a server
                                // time of 9:55 or 10:05 passes, but 10:06 sends the user to the
                                // date settings.
                                if (dateServidor.compareTo(dateMinima) >= 0 && dateServidor.compareTo(dateMaxima) <= 0) {
                                    /*check when orders are on execution*/
                                    Cursor c = appDbManager.realizarQuery("SELECT COUNT(*) as total FROM open_ordenes WHERE ESTADO2 = ?", new String[]{"3"});
                                    // Counts local orders with ESTADO2 equal to "3"; any such
                                    // order makes the login send orders first instead of syncing.
                                    if (c.moveToFirst() && c.getInt(0) > 0) {
                                        Intent intent = new Intent(getApplicationContext(), EnviarOrdenesEjecutadasIntentServices.class);
                                        intent.setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_ENVIAR_ORDENES");
                                        startService(intent);
                                    } else {
                                        // Closed here because this branch starts the sync; the
                                        // other branch leaves the cursor for the isClosed check
                                        // below.
                                        c.close();
                                        // The sync service receives the typed user and password,
                                        // but the company returned by the server rather than the
                                        // typed code; its FIN_EXITOSO_SYNC or ERROR_SYNC broadcast
                                        // decides what LocalReceiver does next.
                                        Intent intent = new Intent(getApplicationContext(), SyncDatosLoginIntentService.class);
                                        intent.setAction("com.ejemplo.autor.contador.manipularimagen.services.extra.RUN_SYNC");
                                        intent.putExtra("usuario", editTextUsername.getText().toString().trim());
                                        intent.putExtra("empresa", respuestaLogin.getEmpresa());
                                        intent.putExtra("pass", editTextPassword.getText().toString().trim());
                                        // The same state id goes under two keys, "estado" and
                                        // "estado_login".
                                        intent.putExtra("estado", stateId);
                                        intent.putExtra("estado_login", stateId);
                                        startService(intent);
                                    }
                                    // Closes the cursor when the order-sending branch was taken,
                                    // so it is closed on both paths.
                                    if (!c.isClosed()) c.close();
                                }
                                else {
                                    // The dialog is dismissed here because no service is started
                                    // when the clocks disagree.
                                    LoginActivity.this.progressDialog.dismiss();
                                    new AlertDialog.Builder(LoginActivity.this)
                                            .setTitle("Advertencia")
                                            .setMessage("La hora del dispositivo no se encuentra configurada correctamente, debe configurar la hora")
                                            .setPositiveButton("Ir a ajuste", (dialog, which) -> {
                                                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                                LoginActivity.this.startActivity(intent);
                                            })
                                            .create()
                                            .show();
                                }

                                // These logs run for both outcomes of the clock check and show the
                                // server, device and window times side by side.
                                Timber.v("fechaServidor %s", fecha);
                                Timber.v("fechaDispositivo %s", fechaDatePhone);
                                String fechaFormateada = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(dateServidor);
                                Timber.v("dateServidor%s", fechaFormateada);
                                fechaFormateada = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(dateMinima);
                                Timber.v("dateMinima%s", fechaFormateada);
                                fechaFormateada = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(dateMaxima);
                                Timber.v("dateMaxima%s", fechaFormateada);

                                break;
                            // The progress dialog is dismissed after starting CambioPassActivity,
                            // which receives the trimmed user name.
                            case "cambiar_pass":
                                Intent i = new Intent(LoginActivity.this, CambioPassActivity.class);
                                i.putExtra("usuario", LoginActivity.this.editTextUsername.getText().toString().trim());
                                LoginActivity.this.startActivity(i);
                                LoginActivity.this.progressDialog.dismiss();
                                break;
                            case "fail_empresa":
                                Toast.makeText(LoginActivity.this, "Código de empresa no valido", Toast.LENGTH_LONG).show();
                                LoginActivity.this.progressDialog.dismiss();
                                break;
                            case "fail_user":
                                Toast.makeText(LoginActivity.this, "El usuario no existe", Toast.LENGTH_LONG).show();
                                LoginActivity.this.progressDialog.dismiss();
                                break;
                            case "fail_pass":
                                Toast.makeText(LoginActivity.this, "Contraseña incorrecta", Toast.LENGTH_LONG).show();
                                LoginActivity.this.progressDialog.dismiss();
                                break;
                            case "fail_sesion":
                                Toast.makeText(LoginActivity.this, "La sesión se encuentra iniciada en otro dispositivo", Toast.LENGTH_LONG).show();
                                LoginActivity.this.progressDialog.dismiss();
                                break;
                            // Shows both a toast and a dialog; the dialog's button opens the store
                            // page for this package.
                            case "fail_version":
                                Toast.makeText(LoginActivity.this, "Debe actualizar la aplicación.", Toast.LENGTH_LONG).show();

                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle("Advertencia")
                                        .setMessage("Existe una versión más reciente de la aplicación, debe actualizarla para poder continuar")
                                        .setPositiveButton("Actualizar", (dialog, which) -> {

                                            final String packageName = getPackageName();
                                            Timber.v("packageName %s", packageName);
                                            try {
                                                // The market: scheme needs an installed app-store
                                                // handler; when none exists,
                                                // ActivityNotFoundException sends the same package
                                                // id to the web store page.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                            }
                                        })
                                        .create()
                                        .show();

                                LoginActivity.this.progressDialog.dismiss();
                                break;
                            default:
                                break;

                        }
                    }
                } else {
                    // A non-2xx answer is only logged and closes the dialog; the user sees no
                    // message.
                    Timber.e("Login: isSuccesful es falso");
                    Timber.e("Login raw%s", response.raw().toString());
                    LoginActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NotNull Call<RespuestaLogin> call, @NotNull Throwable t) {
                // Network or conversion failures are all reported to the user as a connection
                // problem.
                Timber.tag("Error").e("Login: error al enviar datos : " + t.getClass() + ": " + t.getMessage());
                Toast.makeText(LoginActivity.this, "Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
                LoginActivity.this.progressDialog.dismiss();
            }
        });
    }

    /**
     * Validate form fields
     */
    private boolean validateFields() {

        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time: user, then password, then company, then GPS, then pending images.
        if (Objects.requireNonNull(this.editTextUsername.getText()).toString().trim().isEmpty()) {
            this.editTextUsername.setError("Este campo es obligatorio.");
            this.editTextUsername.requestFocus();
            return false;
        }

        if (Objects.requireNonNull(this.editTextPassword.getText()).toString().trim().isEmpty()) {
            this.editTextPassword.setError("Este campo es obligatorio.");
            this.editTextPassword.requestFocus();
            return false;
        }

        if (Objects.requireNonNull(this.editTextCompany.getText()).toString().trim().isEmpty()) {
            this.editTextCompany.setError("Este campo es obligatorio.");
            this.editTextCompany.requestFocus();
            return false;
        }

        // When the location service is unavailable, manager is null and the GPS check is skipped.
        LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Advertencia")
                    .setMessage("Debe activar el GPS para poder continuar")
                    .setPositiveButton("Ir a ajustes", (dialog, which) -> {
                        Intent intentSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        LoginActivity.this.startActivity(intentSettings);
                    })
                    .create()
                    .show();
            return false;
        }

        /*check that no exists images pending to send*/
        if (this.appDbManager.getImagenes("estado = ? OR estado = ?", new String[]{"no_enviada"}).size() > 0) {
            // Login is blocked while images with estado "no_enviada" exist; the shared
            // SendImagesDialog instance gets the MediaHelper so it can upload them.
            Toast.makeText(LoginActivity.this, "Debe enviar las imagenes primero", Toast.LENGTH_SHORT).show();
            SendImagesDialog sendImagesDialog = SendImagesDialog.getInstance();
            sendImagesDialog.setMediaHelper(mediaHelper);
            sendImagesDialog.show(this.getSupportFragmentManager(), "DIALOG_SEND_IMAGES");
            return false;
        }

        return true;
    }

    /**
     * Clase para receptor de acciones definidas para las intent created for this class.
     */
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only actions added to the filter in onCreate reach here; any exception in the
            // handlers is caught and printed, so one bad broadcast doesn't crash the screen.
            if (intent != null && intent.getAction() != null) {
                Timber.v("Se recibio un intent de SyncService accion: %s", intent.getAction());
                try {
                    switch (intent.getAction()) {
                        // Both the sync start and the order-sending start show the same toast.
                        case "com.ejemplo.autor.contador.manipularimagen.services.extra.INICIO_SYNC":
                        case "com.ejemplo.dev.contador.manipularimagen.services.extra.INICIO_ENVIAR_ORDENES": {
                            Toast.makeText(LoginActivity.this, "Enviando órdenes, espere un momento por favor...", Toast.LENGTH_LONG).show();
                            break;
                        }
                        case "com.ejemplo.autor.contador.manipularimagen.services.extra.FIN_EXITOSO_SYNC": {

                            // The dialog is looked up by the tag used when validateFields showed
                            // it, and closed through the shared instance before leaving the
                            // screen.
                            Fragment sendImagesDialog = LoginActivity.this.getSupportFragmentManager().findFragmentByTag("DIALOG_SEND_IMAGES");
                            if (sendImagesDialog != null)
                                SendImagesDialog.getInstance().dismiss();

                            // A successful sync ends the login: MainActivity opens with the
                            // "show_whats_new" flag and this screen finishes.
                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                            mainIntent.putExtra("show_whats_new", true);
                            LoginActivity.this.startActivity(mainIntent);
                            LoginActivity.this.finish();
                            if (!LoginActivity.this.isFinishing())
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            break;
                        }
                        case "com.ejemplo.autor.contador.manipularimagen.services.extra.ERROR_SYNC": {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Uses the count kept in errorCounter: counts 0 through 3 increment
                            // and show a toast, so only the fifth error and later ones show the
                            // dialog.
                            if (errorCounter > 3) {
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle("Error")
                                        .setMessage("Verifique si su conexión a la red es estable, en caso de serlo y continue presentando el problema, por favor comuniquese con el administrador")
                                        .setPositiveButton("Entiendo", null)
                                        .create().show();
                            } else {
                                errorCounter++;
                                Toast.makeText(LoginActivity.this, "Error en la sincronización, vuelva a intentarlo", Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                        case "com.ejemplo.autor.contador.manipularimagen.services.extra.ERROR_PERMISOS_SYNC": {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(context, "Debe conceder los permisos.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Refreshes the image list only while the send-images dialog is attached
                        // under its tag.
                        case "com.example.contador.manipularimagen.services.extra.ACCION_ACTUALIZAR_LISTA_IMAGENES": {
                            Fragment sendImagesDialog = LoginActivity.this.getSupportFragmentManager().findFragmentByTag("DIALOG_SEND_IMAGES");
                            if (sendImagesDialog != null) {
                                SendImagesDialog.getInstance().updateImageList();
                                Timber.e("Update from activity");
                            }
                            break;
                        }
                        // Ends the order-sending flow started from onCreate or from an accepted
                        // login; after this the user has to press login again to sync.
                        case "com.ejemplo.dev.contador.manipularimagen.services.extra.ACCION_FIN_ENVIAR_ORDENES": {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(LoginActivity.this, "Ordenes enviadas correctamente", Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from outliving the window when the user leaves the
        // screen mid-request.
        this.progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.progressDialog.dismiss();
        // Pairs with the registration in onCreate; after this no broadcast reaches LocalReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);

    }
}
