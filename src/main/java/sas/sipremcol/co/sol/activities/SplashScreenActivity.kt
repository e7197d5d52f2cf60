/*
 * Gates app startup behind a chain of checks and then opens the main screen or the login screen.
 * onCreate sets up the lateinit fields and makes sure a SQLite table exists. Each onResume then
 * runs launchProcess, which calls validate and moves on only when it returns true. validate
 * checks, in order, permissions, network, server reachability and a remote validation (app
 * version, login states, server clock). Each failing check shows a toast or a dialog and returns
 * false, and the retry buttons call launchProcess again. A login recorded for `today` skips the
 * network checks and lets startup continue offline.
 */
package sas.sipremcol.co.sol.activities

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import sas.sipremcol.co.sol.R
import sas.sipremcol.co.sol.database.AppDatabaseManager
import sas.sipremcol.co.sol.helpers.DatabaseCreateTablesHelper
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper
import sas.sipremcol.co.sol.models.forResponse.InitialValidationsResponse
import sas.sipremcol.co.sol.utils.Constantes
import sas.sipremcol.co.sol.utils.ManagerLogin
import sas.sipremcol.co.sol.utils.NetworkUtils
import sas.sipremcol.co.sol.utils.PermissionHelper
import sas.sipremcol.co.sol.utils.PermissionsUtils
import sas.sipremcol.co.sol.webService.SipremWebService
import sas.sipremcol.co.sol.webService.WebServiceInstance

import timber.log.Timber

class SplashScreenActivity : AppCompatActivity() {

    private lateinit var permissionsUtils: PermissionsUtils
    private lateinit var appDatabaseManager: AppDatabaseManager
    private lateinit var sipremWebService: SipremWebService

    private lateinit var textViewStatus: TextView
    private lateinit var progressBarStatus: ProgressBar
    /**
     * Formatted once when the activity object is built, so an instance that stays alive past
     * midnight keeps the earlier day's string for every login check.
     */
    private val today: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        permissionsUtils = PermissionsUtils()
        appDatabaseManager = AppDatabaseManager(this)

        sipremWebService = WebServiceInstance.getWebService("SplashScreenActivity")


        textViewStatus = findViewById(R.id.textView_status)
        progressBarStatus = findViewById(R.id.progressBar_status)

        // Runs once per creation, before onResume fires its first launchProcess, so the table
        // exists before the next screen opens.
        validateSqlScheme()
    }

    /**
     * Counts sqlite_master rows whose name matches the table and creates the table only when the
     * count is 0, so repeated launches don't fail on an existing table. Any exception is printed
     * and swallowed, so startup goes on even if this step fails.
     */
    private fun validateSqlScheme() {
        try {
            val db = appDatabaseManager.appDbOpenHelper.writableDatabase
            val query = "SELECT count(*) as c FROM sqlite_master WHERE type='table' AND name=?;"
            // The table name is bound as the `?` argument rather than concatenated into the SQL.
            val c = db.rawQuery(query, arrayOf(DatabaseInstancesHelper.TABLE_PRINCIPAL_GPS_TRANSFO))
            if (c.moveToFirst()) {
                val columnIndex = c.getColumnIndex("c")
                if (c.getInt(columnIndex) == 0) {
                    db.execSQL(DatabaseCreateTablesHelper.CREATE_TABLE_PRINCIPAL_GPS_TRANSFO)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When validate returns false, a dialog or a permission request is already showing. Its retry
     * button, or the next onResume, calls this method again. finish() removes the splash screen
     * from the back stack after either navigation.
     */
    private fun launchProcess() {
        if (validate()) {
            if (ManagerLogin.estaLogueadoHoy(this, today)) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Returns true only when the checks pass or when a login recorded for today allows skipping
     * them. Every call builds fresh dialogs, so each attempt shows new instances.
     */
    private fun validate(): Boolean {
        val textoError = "Hubo un problema"
        val alertDialogBuilderBase = AlertDialog.Builder(this)
            .setTitle(textoError)
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_baseline_warning_24_red))
            .setCancelable(false)

        // The update button opens the store through the market scheme. If no app handles that
        // scheme, it falls back to the https store page.
        val alertDialog = AlertDialog.Builder(this)
            .setMessage("Existe una versión más reciente de la aplicación, debe actualizarla para poder continuar")
            .setPositiveButton("Actualizar") { _: DialogInterface?, _: Int ->
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/details?id=$packageName".toUri()
                        )
                    )
                }
            }
            .setNegativeButton("Reintentar") { _: DialogInterface?, _: Int -> }
            .create()

        // The positive button opens the system date settings so the user can fix the clock.
        val alertDialogFecha = AlertDialog.Builder(this)
            .setTitle("Advertencia")
            .setMessage("La hora del dispositivo no se encuentra cconfigurada correctamente, debe configurar la hora")
            .setPositiveButton("Ir a ajuste") { _: DialogInterface?, _: Int ->
                startActivity(
                    Intent(Settings.ACTION_DATE_SETTINGS)
                )
            }
            .setNegativeButton("Reintentar") { _: DialogInterface?, _: Int -> }
            .create()

        val alertDialogErrorApiValidations =
            AlertDialog.Builder(this)
                .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_baseline_warning_24_red))
                .setTitle("Advertencia")
                .setMessage("Hubo un problema al momento de realizar la validación inicial.")
                .setPositiveButton("Reintentar") { _: DialogInterface?, _: Int -> }
                .create()
        textViewStatus.text = "Realizando validaciones iniciales"

        //Permisos
        if (!permissionsUtils.areAllPermission(this, PermissionHelper.permissions)) {
            // After the user answers, onResume runs again and repeats the whole validation.
            permissionsUtils.grantAllPermissions(
                this,
                PermissionHelper.permissions,
                PermissionHelper.permissionsName
            )
            // onResume, which follows the user's answer, runs the checks again.
            return false
        }

        //Conexión a Internet
        if (!NetworkUtils.verifyInternetConnection(this)) {
            // Offline but logged in today: startup continues after a short toast instead of
            // blocking.
            if (ManagerLogin.estaLogueadoHoy(this, today)) {
                Toast.makeText(this, "No se encuentra conectado a a red", Toast.LENGTH_SHORT).show()
                return true
            }

            // Not cancellable, so the only way out is the retry button, which re-enters
            // launchProcess.
            AlertDialog.Builder(this).setTitle("Problemas de conexión")
                .setMessage("No se pudo establecer comunicación con la red, verifique su conexión e intente nuevamente")
                .setPositiveButton("Reintentar") { _: DialogInterface?, _: Int ->
                    launchProcess()
                }.setCancelable(false).create().show()
            return false
        }

        //Estado del servidor
        if (ManagerLogin.estaLogueadoHoy(this, today)) return true

        // runBlocking holds the calling thread until the status check returns. The 5000 ms connect
        // and read timeouts bound the check.
        val serverStatus = runBlocking { verifyServerStatus() }
        if (!serverStatus) {
            if (ManagerLogin.estaLogueadoHoy(this, today)) {
                Toast.makeText(
                    this,
                    "No se pudo establecer comunicación con el servidor", Toast.LENGTH_SHORT
                ).show()
                return true
            }

            // show() on the builder creates a new dialog each time this branch is reached.
            alertDialogBuilderBase
                .setMessage("No se pudo establecer conexión con el servidor, verifique que se encuentra conectado a una red e intentelo nuevamente")
                .setPositiveButton("Reintentar") { _: DialogInterface?, _: Int ->
                    launchProcess()
                }
                .show()
            return false
        }

        //Validaciones iniciales
        val response = runBlocking { initialValidations(resources.getString(R.string.app_version)) }
        // A null response (a failed call or a null body) skips the version, state and date checks
        // and falls through to the final return true.
        if (response != null) {
            // A null error flag makes `!!` throw. onResume's catch prints the exception, and no
            // navigation happens.
            if (!response.error!!) {

                //Validacion de la versión de la APP
                if (!response.versionStatus!!) {
                    // The listener replaces the negative button's click handler, so tapping
                    // "Reintentar" runs launchProcess instead of the empty lambda.
                    alertDialog.setOnShowListener { dialog ->
                        val button =
                            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
                        button.setOnClickListener { launchProcess() }
                    }
                    alertDialog.show()
                    return false
                }

                //Estados de login
                appDatabaseManager.loginEstados().clear()
                // The stored login states are cleared first, so after this loop they match the
                // server's list exactly.
                for (estado in response.estados) {
                    appDatabaseManager.loginEstados().insert(estado)
                }


                //Validacion de la fecha
                if (response.fecha.isNotEmpty()) {
                    // Parses the server time with a fixed-locale "yyyy-MM-dd HH:mm" pattern. A
                    // parse failure leaves serverDate null, and the `!!` below then throws.
                    val formatDate = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CANADA)
                    var serverDate: Date? = null
                    try {
                        serverDate = formatDate.parse(response.fecha)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val localDate =
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())

                    // Builds a window from five minutes before to five minutes after the device
                    // time. For example, at 10:02 the minute is set to -3, which Calendar rolls
                    // over to 09:57. Adding 10 minutes then gives 10:07. A server time of 10:05
                    // passes, and 10:08 fails.
                    val calendar = Calendar.getInstance()
                    calendar.setTime(Date())
                    calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] - 5
                    val minDate = calendar.getTime()
                    calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 10
                    val maxDate = calendar.getTime()

                    // These strict comparisons are only logged. The decision below uses inclusive
                    // bounds.
                    val minCompare = serverDate!!.compareTo(minDate) > 0
                    val maxCompare = serverDate.compareTo(maxDate) < 0

                    Timber.v("Local data: %s", localDate)
                    Timber.v("Server date: %s", response.fecha)
                    Timber.v("MinDate: > 0 -> %s", minCompare)
                    Timber.v("MaxDate: < 0 -> %s", maxCompare)
                    // Returning here skips the "Iniciando aplicación" status text set at the end.
                    // That text appears only when the date was empty or the response was null.
                    if (serverDate.compareTo(minDate) >= 0 && serverDate.compareTo(maxDate) <= 0) return true

                    // A device clock outside the window blocks startup, and "Reintentar" re-runs
                    // every check.
                    alertDialogFecha.setOnShowListener { dialog ->
                        val button =
                            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
                        button.setOnClickListener { launchProcess() }
                    }
                    alertDialogFecha.show()

                    return false
                }

            } else {
                // The server reported an error. The positive button is rewired to retry, since its
                // own lambda does nothing.
                alertDialogErrorApiValidations.setOnShowListener { dialog ->
                    val button =
                        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                    button.setOnClickListener { launchProcess() }
                }
                alertDialogErrorApiValidations.show()
                return false
            }
        }
        // Reached when the response was null or carried an empty date.
        textViewStatus.text = "Iniciando aplicación"
        return true
    }

    /**
     * Opens the base URL with 5000 ms connect and read timeouts. It returns true only for HTTP
     * 200. An IOException or any other status gives false.
     */
    private suspend fun verifyServerStatus(): Boolean = withContext(Dispatchers.Default) {
        var result = false
        try {
            val connection =
                URL(Constantes.getBaseUrl()).openConnection() as HttpURLConnection
            connection.setRequestProperty("User-Agent", "Android Application:")
            connection.setRequestProperty("Connection", "close")
            connection.setConnectTimeout(5000)
            connection.setReadTimeout(5000)
            connection.connect()
            Timber.v("Server %s status: %s", Constantes.getBaseUrl(), connection.responseCode)
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                result = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        result
    }

    /**
     * Calls the validation service with the action "validateVersion" and the given version,
     * executing synchronously on the IO dispatcher. Any exception, including a null body hitting
     * `!!`, is printed and turned into a null result.
     */
    private suspend fun initialValidations(actualVersion: String): InitialValidationsResponse? =
        withContext(Dispatchers.IO) {
            try {
                return@withContext WebServiceInstance.getWebService("Splash").getInitialValidations(
                    "validateVersion",
                    actualVersion
                ).execute().body()!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext null
        }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A request made while another is still open comes back empty: a cancellation, not the
        // user's answer, which arrives with the open request.
        if (grantResults.isEmpty()) return
        // Only decides whether to warn. Granting or re-requesting is left to the next
        // launchProcess.
        var explanation = false
        for (r in grantResults) {
            // One denial is enough to show the warning, and the launchProcess of onResume then
            // requests again.
            if (r == PackageManager.PERMISSION_DENIED) explanation = true
        }

        // A long toast explains that every permission is required, since validate blocks until all
        // are granted.
        if (explanation) {
            Toast.makeText(
                applicationContext,
                "Todos los permisos solicitados son obligatorios",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Runs after onCreate and each time the activity returns, for example from the permission
     * prompt, the store or the date settings, so the checks repeat on every return. Exceptions
     * from the validation chain are printed here instead of crashing the activity.
     */
    override fun onResume() {
        super.onResume()
        try {
            launchProcess()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
