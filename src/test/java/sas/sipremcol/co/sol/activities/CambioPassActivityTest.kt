package sas.sipremcol.co.sol.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sas.sipremcol.co.sol.R
import sas.sipremcol.co.sol.utils.Constantes
import sas.sipremcol.co.sol.webService.WebServiceInstance
import sas.sipremcol.co.utils.data.remote.service.ChangePassService
import sas.sipremcol.co.utils.data.retrofit.ApiResult
import sas.sipremcol.co.utils.ui.changePass.step1.ChangePassStep1Fragment
import sas.sipremcol.co.utils.util.RetrofitUtils
import siprem.standin.SipremStandIn
import java.time.Duration

/**
 * CambioPassActivity started as LoginActivity starts it (restore action: no extras; login answer
 * "cambiar_pass": extra "usuario"), with the library's ChangePassDialog against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CambioPassActivityTest {

    private lateinit var servidor: SipremStandIn
    private lateinit var controller: ActivityController<CambioPassActivity>
    private val activity get() = controller.get()

    @Before
    fun arrancar() {
        servidor = SipremStandIn.start(0)
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url())
    }

    @After
    fun parar() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        System.clearProperty(Constantes.PROPIEDAD_URL_BASE)
        servidor.stop()
    }

    private fun abrir(usuario: String?) {
        val intent = Intent(RuntimeEnvironment.getApplication(), CambioPassActivity::class.java)
        usuario?.let { intent.putExtra("usuario", it) }
        controller = Robolectric.buildActivity(CambioPassActivity::class.java, intent).setup()
        esperar()
    }

    private fun esperar() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    private fun <T : View> vista(id: Int): T = activity.supportFragmentManager
        .findFragmentByTag("D_CHANGE_PASSWD")!!.requireView().findViewById(id)
    private fun escribir(id: Int, texto: String) = vista<EditText>(id).setText(texto)
    private fun texto(id: Int) = vista<EditText>(id).text.toString()
    private fun tocar(id: Int) { vista<View>(id).performClick(); esperarRespuesta() }
    /** The request runs off the main thread: waits until its progress dialog closes. */
    private fun esperarRespuesta() {
        val hasta = System.currentTimeMillis() + 10_000
        while (progresoVisible() && System.currentTimeMillis() < hasta) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        esperar()
    }
    private fun progresoVisible() = (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == true
    /** Taps a button that sends a request: its progress dialog shows while the answer is awaited. */
    private fun enviar(id: Int) {
        vista<View>(id).performClick()
        assertTrue(progresoVisible())
        esperarRespuesta()
    }
    private fun paso() = vista<ViewPager2>(R.id.viewPager2).currentItem
    private fun cerrar() {
        vista<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
        esperar()
    }
    private fun login(usuario: String, clave: String) = WebServiceInstance.getWebService("test")
        .enviarLogin("login", usuario, clave, "100", "t", "1.0", "i", "o", "34", "d", "m", "p", 1)
        .execute().body()!!.mensaje

    @Test
    fun fromTheLoginAnswerTheDialogOpensWithTheUserAndClosingItEndsTheScreen() {
        abrir("nuevo1")
        assertEquals(0, paso())
        assertEquals("nuevo1", texto(R.id.textInputEditText_usuario))

        cerrar()
        assertTrue(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.none { it is ChangePassStep1Fragment })
    }

    @Test
    fun aPhoneThatDoesNotMatchAndAWrongCodeAreRefused() {
        abrir(null)
        assertEquals("", texto(R.id.textInputEditText_usuario))
        escribir(R.id.textInputEditText_usuario, "tecnico1")
        escribir(R.id.textInputEditText_telefono, "3009999999")
        enviar(R.id.materialButton_resend)
        assertEquals("El usuario no se encuentra registrado en nuestra base de datos", ShadowToast.getTextOfLatestToast())
        assertFalse(vista<EditText>(R.id.textInputEditText_codigo).isEnabled)

        escribir(R.id.textInputEditText_telefono, "3001112233")
        tocar(R.id.materialButton_resend)
        assertTrue(vista<EditText>(R.id.textInputEditText_codigo).isEnabled)
        escribir(R.id.textInputEditText_codigo, "1234567")
        tocar(R.id.materialButton_continue)
        assertEquals("El código ingresado es incorrecto", ShadowToast.getTextOfLatestToast())
        assertEquals(0, paso())
    }

    @Test
    fun aServerErrorAnswerShowsItsMessage() {
        System.setProperty(Constantes.PROPIEDAD_URL_BASE, servidor.url() + "otra/")
        abrir("nuevo1")
        escribir(R.id.textInputEditText_telefono, "3007778899")
        tocar(R.id.materialButton_resend)
        assertEquals("Ocurrió un inconveniente, intente de nuevo mas tarde: fail_autorizacion", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theNewApiSendsTheNewPasswordInTheRequestBody() {
        val servicio = RetrofitUtils.retrofit(servidor.url()).create(ChangePassService::class.java)
        runBlocking {
            assertEquals("ok", (servicio.requestCodeNew("nuevo1", "3007778899") as ApiResult.Success).data.message)
            assertEquals("ok_pass", (servicio.changePassNew("nuevo1", "nueva1") as ApiResult.Success).data.message)
        }
        assertEquals("ok_login", login("nuevo1", "nueva1"))
    }

    @Test
    fun theRightCodeLeadsToStep2AndTheNewPasswordIsStoredAndLogsIn() {
        abrir(null)
        cerrar() // a closed dialog leaves nothing behind that the next one's step 2 could reach
        abrir("nuevo1")
        escribir(R.id.textInputEditText_telefono, "3007778899")
        tocar(R.id.materialButton_resend)
        escribir(R.id.textInputEditText_codigo, servidor.codigoEnviado("nuevo1"))
        tocar(R.id.materialButton_continue)
        assertEquals(1, paso())

        escribir(R.id.textInputEditText_password, "nueva1")
        escribir(R.id.textInputEditText_passwordRepeat, "nueva2")
        tocar(R.id.materialButton_finish)
        assertEquals("Las contraseñas no coinciden", ShadowToast.getTextOfLatestToast())
        assertEquals("cambiar_pass", login("nuevo1", "temporal1"))

        escribir(R.id.textInputEditText_passwordRepeat, "nueva1")
        enviar(R.id.materialButton_finish)
        assertEquals("Cambios realizados correctamente", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("ok_login", login("nuevo1", "nueva1"))
        assertEquals("fail_pass", login("nuevo1", "temporal1"))
    }
}
