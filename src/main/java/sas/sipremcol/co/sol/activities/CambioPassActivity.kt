/*
 * Shows the password-change dialog over an activity that has no layout of its own, and ties the
 * activity's life to the dialog. A fragment lifecycle callback is registered recursively, so it
 * also sees fragments nested inside the dialog. It fills in the username field of the first step
 * and finishes the activity when the dialog fragment is destroyed.
 */
package sas.sipremcol.co.sol.activities

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import sas.sipremcol.co.sol.R
import sas.sipremcol.co.sol.utils.Constantes
import sas.sipremcol.co.utils.ui.changePass.ChangePassDialog
import sas.sipremcol.co.utils.ui.changePass.step1.ChangePassStep1Fragment

/**
 * Cambio de contraseña: muestra el ChangePassDialog de la librería contra el servidor de la
 * aplicación y termina cuando el diálogo se cierra. Con el extra "usuario" (el login respondió
 * "cambiar_pass") el usuario del paso 1 llega ya escrito.
 */
class CambioPassActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val usuario = intent.getStringExtra("usuario")

        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // The field is filled only on a fresh view. A restored fragment has a non-null
                // savedInstanceState, and its field keeps what the user had typed.
                if (f is ChangePassStep1Fragment && usuario != null && savedInstanceState == null) {
                    v.findViewById<EditText>(R.id.textInputEditText_usuario).setText(usuario)
                }
            }

            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // A rotation also destroys and recreates the dialog fragment.
                // isChangingConfigurations keeps that from finishing the activity.
                if (f is ChangePassDialog && !isChangingConfigurations) finish()
            }
        }, true)

        ChangePassDialog.show(this, Constantes.getBaseUrl())
    }
}
