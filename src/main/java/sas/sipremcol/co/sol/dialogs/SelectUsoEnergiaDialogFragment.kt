/*
 * Shows a full-screen dialog with a searchable list of energy-use descriptions and writes the
 * chosen one to the principal row for the acta and orden passed as arguments. Each edit of the
 * search field calls listData, which filters UsoEnergia.all on the IO dispatcher and installs a
 * new adapter on the main thread. Tapping any row except "Mixto" saves at once, reports the value
 * through the optional callback and closes. "Mixto" instead reveals an observation field, and the
 * save button writes both the use and the observation.
 */
package sas.sipremcol.co.sol.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import sas.sipremcol.co.sol.R
import sas.sipremcol.co.sol.database.AppDatabaseManager
import sas.sipremcol.co.sol.models.forDatabase.UsoEnergia

class SelectUsoEnergiaDialogFragment : DialogFragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var editText: EditText
    private lateinit var linearObservacion: LinearLayoutCompat
    private lateinit var inputObservacion: EditText
    private lateinit var buttonGuardar: MaterialButton
    lateinit var listView: ListView
    /**
     * Holds the description of the row tapped last, and starts empty until the first tap.
     */
    private var itemSelected = ""
    /**
     * Assigned only in onCreate when arguments exist, so without the Bundle built by newInstance
     * the first read throws UninitializedPropertyAccessException.
     */
    private lateinit var orden: String
    private lateinit var acta: String
    private lateinit var usoEnergia: UsoEnergia
    private lateinit var appDatabaseManager: AppDatabaseManager
    /**
     * Always the same list the current adapter shows, so a click position maps to the visible row.
     */
    internal var array: MutableList<String> = ArrayList()
    /**
     * Stays null unless setOnSelectCallback is called, and then both save paths skip the
     * notification.
     */
    private var _onItemSelectCallback: ((String) -> Unit)? = null
    /**
     * Holds the running search so the next call to listData can cancel it.
     */
    private var queryJob: Job? = null

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Runs in onStart, when the dialog exists, so the window can be stretched to match the
            // parent in both directions.
            it.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing key yields an empty string rather than null, so acta and orden are
            // initialised whenever a Bundle is present.
            acta = it.getString(ARG_ACTA, "")
            orden = it.getString(ARG_ORDEN, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_uso_energia_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            toolbar = view.findViewById(R.id.toolbar)
            editText = view.findViewById(R.id.editText)
            linearObservacion = view.findViewById(R.id.linear_observaciones)
            inputObservacion = view.findViewById(R.id.input_observaciones)
            buttonGuardar = view.findViewById(R.id.button_guardar)
            listView = view.findViewById(R.id.listView)
            usoEnergia = UsoEnergia(requireContext())
            appDatabaseManager = AppDatabaseManager(requireContext())

            toolbar.setTitle("Lista de uso de energía")
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
            toolbar.setNavigationOnClickListener { dismiss() }

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    s?.let { listData(it.toString()) }
                }
            })

            listView.setOnItemClickListener { parent: AdapterView<*>?, _, position: Int, _ ->
                if (parent == null) return@setOnItemClickListener
                // The row is read from the list shown, and kept so the save button stores the row
                // chosen last, even if a later search shows another list.
                itemSelected = array[position]
                // Only the exact text "Mixto" needs an observation, so the save waits for the
                // button. Every other row is stored and the dialog closes straight away.
                if (itemSelected == "Mixto") {
                    linearObservacion.visibility = View.VISIBLE
                    // Clears any observation typed during an earlier "Mixto" choice.
                    inputObservacion.setText("")
                } else {
                    linearObservacion.visibility = View.GONE
                    inputObservacion.setText("")
                    // The update is filtered by both acta and orden, so only that record's
                    // ca_cambiouso changes.
                    appDatabaseManager.ejecutarSQL(
                        "UPDATE principal SET ca_cambiouso=? WHERE ca_acta=? AND ca_orden=?",
                        arrayOf(itemSelected, acta, orden)
                    )
                    _onItemSelectCallback?.invoke(itemSelected)
                    dismiss()
                }
            }

            buttonGuardar.setOnClickListener {
                try {
                    // Only a null or empty observation is rejected, so text made only of spaces
                    // passes and is stored.
                    if (inputObservacion.text.isNullOrEmpty()) {
                        inputObservacion.error = "Debe ingresar las observaciones"
                        inputObservacion.requestFocus()
                        return@setOnClickListener
                    }

                    // The use goes to principal (by acta and orden), the observation to principal_4
                    // (by orden). If either update throws, the toast is shown and the dialog stays open.
                    appDatabaseManager.ejecutarSQL(
                        "UPDATE principal SET ca_cambiouso=? WHERE ca_acta=? AND ca_orden=?",
                        arrayOf(itemSelected, acta, orden)
                    )

                    appDatabaseManager.ejecutarSQL(
                        "UPDATE principal_4 SET observacion_uso_energia = ? WHERE ca_orden = ?",
                        arrayOf(inputObservacion.text.toString(), orden)
                    )

                    _onItemSelectCallback?.invoke(itemSelected)
                    dismiss()
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "Hubo un problema al guardar el uso de energía", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }

            // An empty filter takes the branch that lists every description.
            listData("") // Cargar inicial
        } catch (e: Exception) {
            // A failure during setup is only logged, so the dialog stays open with whatever views
            // were bound before the error.
            e.printStackTrace()
        }
    }

    fun listData(texto: String) {
        // Cancels the previous search so a slower, older query cannot replace the list after a
        // newer one has finished. The search belongs to the dialog's view and ends with it.
        queryJob?.cancel()
        queryJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A fresh list is built for every query and becomes `array` only together with the
            // adapter, so the click handler indexes the list shown and no older search adds to it.
            val array = ArrayList<String>()
            if (texto.isNotEmpty()) {
                usoEnergia.all.forEach {
                    // Both sides are uppercased, so "res" matches "Residencial". Only the
                    // description is trimmed, so a query of " res" becomes " RES" and fails to
                    // match "RESIDENCIAL".
                    if (it.descripcion.trim().uppercase().contains(texto.uppercase())) {
                        array.add(it.descripcion)
                    }
                }
            } else {
                usoEnergia.all.forEach { array.add(it.descripcion) }
            }

            // Views may be touched only on the main thread, so the list and the adapter are
            // swapped there.
            withContext(Dispatchers.Main) {
                this@SelectUsoEnergiaDialogFragment.array = array
                // A new adapter is built on each query instead of updating the old one.
                listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, array)
            }
        }
    }

    /**
     * Replaces any earlier callback, and it is called with the saved description just before the
     * dialog closes.
     */
    fun setOnSelectCallback(callback: (String) -> Unit) {
        _onItemSelectCallback = callback
    }

    companion object {
        const val ARG_ACTA = "arg_acta"
        const val ARG_ORDEN = "arg_orden"

        @JvmStatic
        fun newInstance(acta: String, orden: String): SelectUsoEnergiaDialogFragment {
            return SelectUsoEnergiaDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ACTA, acta)
                    putString(ARG_ORDEN, orden)
                }
            }
        }
    }
}
