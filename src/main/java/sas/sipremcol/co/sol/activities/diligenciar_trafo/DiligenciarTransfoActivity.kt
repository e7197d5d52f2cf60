/*
 * Lets a field user pick a nearby electrical transformer and record its position, address, CT, MT,
 * photo and tension level for the current order, with optional provisional-transformer data.
 * onCreate checks that GPS is on, then sets up state, binds views, wires listeners and loads
 * transformers from the local table. Two steps, select and info, switch the visible layout through
 * manageSteps. The fused-location callback keeps actualLocation current, and the load filters the
 * table rows by distance to it. The triples in items link each list row to its map marker, and the
 * final save writes a PrincipalGpsTrafo row keyed by order, lot and tipo.
 */
package sas.sipremcol.co.sol.activities.diligenciar_trafo

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.runBlocking

import sas.sipremcol.co.sol.R
import sas.sipremcol.co.sol.adapters.TextAndCodSpinnerAdapter
import sas.sipremcol.co.sol.adapters.TransfoListAdapter
import sas.sipremcol.co.sol.database.AppDatabaseManager
import sas.sipremcol.co.sol.helpers.DatabaseInstancesHelper
import sas.sipremcol.co.sol.models.forAdapters.ItemTransfo
import sas.sipremcol.co.sol.models.forAdapters.TextAndCod
import sas.sipremcol.co.sol.models.forDatabase.PrincipalGpsTrafo
import sas.sipremcol.co.sol.modelsOLD.forms.FormVerOrdenMovil
import sas.sipremcol.co.sol.modelsOLD.images.Imagen
import sas.sipremcol.co.sol.utils.FechaUtils
import sas.sipremcol.co.sol.utils.ManagerLogin
import sas.sipremcol.co.sol.utils.ManagerOrden
import sas.sipremcol.co.sol.utils.MediaHelper

import timber.log.Timber

/**
 * Implements TransfoListAdapter.Listener, so taps on list rows arrive in onClickItem; the adapter
 * is rebuilt on every load and registers this activity again each time.
 */
class DiligenciarTransfoActivity : AppCompatActivity(), TransfoListAdapter.Listener {

    private lateinit var supportMapFragment: SupportMapFragment

    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: TransfoListAdapter
    private lateinit var recyclerLayout: RecyclerView.LayoutManager
    private lateinit var switchProvisional: SwitchMaterial

    /**
     * Stays null until getMapAsync delivers the map, so every map call is made through a safe call
     * and is silently skipped before then.
     */
    private var googleMap: GoogleMap? = null

    private lateinit var mediaHelper: MediaHelper

    private lateinit var nestedScrollView: NestedScrollView

    private lateinit var cardViewInfo: CardView
    private lateinit var cardViewIndicaciones: CardView
    private lateinit var cardViewNull: CardView

    private lateinit var chipSelect: Chip
    private lateinit var chipInfo: Chip

    private lateinit var linearLayoutSelect: LinearLayout
    private lateinit var linearLayoutIndicaciones: LinearLayout
    private lateinit var linearLayoutInfo: LinearLayout
    private lateinit var linearInfoProv: LinearLayoutCompat

    private lateinit var imageViewZoomIn: ImageView
    private lateinit var imageViewZoomOut: ImageView


    private lateinit var textViewCount: TextView
    private lateinit var textViewDistance: TextView
    private lateinit var textViewDireccion: TextView
    private lateinit var textViewCt: TextView
    private lateinit var textViewMt: TextView
    private lateinit var textViewLocation: TextView
    private lateinit var textViewLoadingCount: TextView

    private lateinit var textViewLocationProv: TextView

    private lateinit var edtDireccion: TextInputEditText
    private lateinit var edtCt: TextInputEditText
    private lateinit var edtMt: TextInputEditText

    private lateinit var edtDireccionProv: TextInputEditText
    private lateinit var edtCtProv: TextInputEditText
    private lateinit var edtMtProv: TextInputEditText

    private lateinit var buttonGetLocation: MaterialButton
    private lateinit var buttonSelectAnother: MaterialButton
    private lateinit var buttonSave: MaterialButton

    private lateinit var buttonGetLocationProv: MaterialButton

    private lateinit var buttonAddPhoto: Button
    private lateinit var buttonAddPhotoProv: Button

    private lateinit var buttonBlank: MaterialButton
    private lateinit var buttonContinue: MaterialButton

    private lateinit var imageViewPhoto: ImageView
    private lateinit var imageViewPhotoProv: ImageView

    private lateinit var materialCardViewLoading: MaterialCardView

    /**
     * The order being filled, looked up by the current order and the logged-in user; its norden is
     * the key for the image, tension and GPS-record lookups, and the insert path requires its lot,
     * number, nic and tipoOs to be non-null.
     */
    private var formVerOrdenMovil: FormVerOrdenMovil? = null
    /**
     * The GPS record already saved for this order, if any, reread on every load so that the form
     * and the captured locations can be filled from it.
     */
    private var principalGpsTrafo: PrincipalGpsTrafo?=null

    private lateinit var progressDialog: ProgressDialog

    /**
     * Search radius in meters, used both to filter transformers by distance and as the radius of
     * the circle drawn on the map; getAlertDialogDistance sets it to 200, 300, 400, 500 or 600.
     */
    private var distance: Int = 200
    /**
     * Camera zoom; manageZoom moves it by 0.4 per tap, and entering the info step resets it to
     * 16.6.
     */
    private var zoomLevel: Float = 16f
    /**
     * Image type of the capture in progress; the photo buttons set it before launching the camera
     * or gallery, and saveImage reads it when the result arrives, so it decides both the stored
     * paso and the target ImageView.
     */
    private var tipoImg: String=IMG_TRAFO

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var posicionesCallback: PosicionesCallback

    /**
     * Live position, overwritten by every fused-location result; it starts at a fixed default so
     * that distance and camera calls have a value before the first fix.
     */
    private var actualLocationLatLng: LatLng? = null
    private var actualLocation: Location? = null

    /**
     * Snapshot of actualLocation taken when the capture button is pressed, or the stored position
     * from the saved record; it is what gets saved, not the live position.
     */
    private var takedLocation: Location?=null
    private var takedLocationProv: Location?=null

    /**
     * The marker, its options and the list item of the current selection; continuing to the info
     * step with a selection requires all three, and STEP_SELECT clears them.
     */
    private var selectedMarker: Marker?=null
    private var selectedMarkerOptions: MarkerOptions?=null
    private var selectedItemTransfo: ItemTransfo? = null

    /**
     * One triple per in-radius transformer: the list item, the options used to draw its marker
     * again in the info step, and the marker itself, null if the map could not add it.
     */
    private lateinit var items: MutableList<Triple<ItemTransfo,MarkerOptions,Marker?>>
    /**
     * Index 0 is the placeholder with code "0", and the other entries follow the tension table, so
     * spinner positions index this list directly.
     */
    private var tensionList: MutableList<TextAndCod> = arrayListOf()

    private lateinit var spinnerNivelT: Spinner
    private lateinit var spinnerNivelTProv: Spinner
    private var nivelTension: String = ""

    private lateinit var spinnerAdapter: TextAndCodSpinnerAdapter

    private lateinit var spinnerMotivoProv: Spinner
    /**
     * Reason chosen in the provisional spinner, empty while the placeholder at position 0 is
     * selected; it is saved as text and matched back against the string array on reload.
     */
    private var motivoProvisional: String = ""

    private lateinit var appDatabaseManager: AppDatabaseManager

    /**
     * Holds a color resource id rather than a resolved color, because it is only passed to
     * setChipBackgroundColorResource.
     */
    private var chipDefaultColor: Int = 0
    private var chipDefaultTextColor: Int = 0

    /**
     * ZOOM_* and STEP_* select branches in manageZoom and manageSteps; the IMG_* values are stored
     * as the image paso and used to query the images back.
     */
    companion object{
        const val ZOOM_IN = 1
        const val ZOOM_OUT = 2

        const val STEP_SELECT = 1
        const val STEP_INFO = 2

        const val IMG_TRAFO = "TRAFO"
        const val IMG_TRAFO_PROV = "TRAFO_PROV"
    }

    /**
     * Sets the layout first so that a failed GPS check still shows a screen behind the dialog;
     * when GPS is off nothing else is initialized, so the screen stays empty until it is opened
     * again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diligenciar_transfo)
        try {

            if (validateGps()) {
                initializeBaseInformation()
                instanceObjects()
                instanceListeners()
                loadInformation()

                // manageSteps(STEP_SELECT) calls loadInformation itself, so the transformers are
                // loaded a second time here, after the load just above.
                manageSteps(STEP_SELECT)
            }
        }catch (e: Exception){
            // Any exception during setup ends the screen with a toast, so a partly initialized
            // activity is never left open.
            e.printStackTrace()
            Toast.makeText(this, "Hubo un problema al cargar la información", Toast.LENGTH_SHORT).show()
            finish()
        }

    }

    /**
     * Creates the database manager, the media helper and location updates, fills the tension list,
     * and sets the default position and the order form; instanceObjects relies on all of this, so
     * it must run first.
     */
    private fun initializeBaseInformation() {
        appDatabaseManager = AppDatabaseManager(this)

        // MediaHelper hands the path of the taken or chosen image to saveImage, which may be null
        // or point to a missing file.
        mediaHelper = MediaHelper(this) { saveImage(it) }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // An interval and fastest interval of 0 with high accuracy ask for updates as often as the
        // provider can deliver them.
        val request = LocationRequest()
        request.interval = 0
        request.fastestInterval = 0
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        posicionesCallback  = PosicionesCallback()

        // Only fine-location permission is checked; without it no updates are requested, and
        // actualLocation keeps the default position set below.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == (PackageManager.PERMISSION_GRANTED)){
            fusedLocationProviderClient.requestLocationUpdates(request, posicionesCallback, null)
            val lastLocation = fusedLocationProviderClient.lastLocation
            // The success listener runs after this method returns, so a non-null last known fix
            // replaces the default position assigned further down.
            lastLocation.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    actualLocationLatLng = LatLng(location.latitude, location.longitude)
                    actualLocation = location
                }
            }
        }

        // The placeholder keeps position 0 meaning "nothing chosen", which validate and the
        // tension listener both rely on.
        tensionList.add(TextAndCod("Seleccione una opción","0"))
        appDatabaseManager.tensionTrafo.forEach {
            tensionList.add(TextAndCod(it.descTension,it.codTension))
        }

        // Not cancelable, so the user cannot dismiss it; both the load and validateGps dismiss it
        // when it is showing.
        progressDialog = ProgressDialog(this).apply {
            setMessage("Cargando información, espere un momento por favor...")
            setCancelable(false)
        }

        //Ubicacion por defecto hasta que el GPS entregue una posicion
        actualLocationLatLng = LatLng(10.971928, -74.807458)
        actualLocation = Location("gps").apply {
            latitude = 10.971928
            longitude = -74.807458
        }

        // Read once here for the order; instanceObjects reads the same order again only to title
        // the toolbar.
        formVerOrdenMovil = appDatabaseManager.getVerOrdenMovil(ManagerOrden.getOrden(this),ManagerLogin.getUsuarioLogueado(this))

        // Started empty so that item clicks and marker clicks find nothing until a load runs with
        // a map present.
        items = mutableListOf()
    }

    /**
     * Binds every view, sets up the toolbar, list and map, shares the tension adapter between both
     * tension spinners and restores the stored tension; it needs appDatabaseManager, tensionList
     * and formVerOrdenMovil from initializeBaseInformation.
     */
    private fun instanceObjects(){

        val toolbar: Toolbar = this.findViewById(R.id.toolbar)

        nestedScrollView = this.findViewById(R.id.nestedScrollView_main)

        supportMapFragment = supportFragmentManager.findFragmentById(R.id.supportMapFragment_select) as SupportMapFragment

        imageViewZoomIn = this.findViewById(R.id.imageView_zoomIn)
        imageViewZoomOut = this.findViewById(R.id.imageView_zoomOut)

        textViewDistance = this.findViewById(R.id.textView_distance)

        chipSelect = this.findViewById(R.id.chip_select)
        chipInfo = this.findViewById(R.id.chip_info)

        linearLayoutSelect = this.findViewById(R.id.linearLayout_select)

        cardViewIndicaciones = this.findViewById(R.id.cardView_indicaciones)
        linearLayoutIndicaciones = this.findViewById(R.id.linearLayout_indicaciones)
        textViewCount = this.findViewById(R.id.textView_count)

        recyclerView = this.findViewById(R.id.recyclerView)

        buttonBlank = this.findViewById(R.id.materialButton_blank)
        buttonContinue = this.findViewById(R.id.materialButton_continue)

        linearLayoutInfo = this.findViewById(R.id.linearLayout_info)
        cardViewInfo = this.findViewById(R.id.cardView_info)
        cardViewNull = this.findViewById(R.id.cardView_null)

        textViewDireccion = this.findViewById(R.id.textView_direccion)
        textViewCt = this.findViewById(R.id.textView_ct)
        textViewMt = this.findViewById(R.id.textView_mt)

        edtDireccion = this.findViewById(R.id.textInputEditText_direccion)
        edtCt = this.findViewById(R.id.textInputEditText_ct)
        edtMt = this.findViewById(R.id.textInputEditText_mt)

        textViewLocation = this.findViewById(R.id.textView_location)

        buttonGetLocation = this.findViewById(R.id.materialButton_capture)
        imageViewPhoto = this.findViewById(R.id.imageView_trafo)
        buttonAddPhoto = this.findViewById(R.id.button_trafo)
        buttonSelectAnother = this.findViewById(R.id.materialButton_another)
        buttonSave = this.findViewById(R.id.materialButton_save)

        spinnerNivelT = this.findViewById(R.id.spinner_nivelTension)

        linearInfoProv = this.findViewById(R.id.linear_prov)
        switchProvisional = this.findViewById(R.id.switch_provisional)
        edtDireccionProv = this.findViewById(R.id.input_direccion_prov)
        edtCtProv = this.findViewById(R.id.input_ct_prov)
        edtMtProv = this.findViewById(R.id.input_mt_prov)

        textViewLocationProv = this.findViewById(R.id.text_location_prov)

        buttonGetLocationProv = this.findViewById(R.id.button_capture_prov)
        imageViewPhotoProv = this.findViewById(R.id.imageView_trafo_prov)
        buttonAddPhotoProv = this.findViewById(R.id.button_trafo_prov)

        spinnerNivelTProv= this.findViewById(R.id.spinner_nivelTension_prov)
        spinnerMotivoProv= this.findViewById(R.id.spinner_motivo_prov)

        materialCardViewLoading = this.findViewById(R.id.materialCardView_loading)

        textViewLoadingCount = this.findViewById(R.id.textView_loadingCount)

        val ordenMovil = appDatabaseManager.getVerOrdenMovil(ManagerOrden.getOrden(this),ManagerLogin.getUsuarioLogueado(this))

        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        supportActionBar!!.title = "Diligenciar ${ordenMovil.tipoOs}"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        chipDefaultColor = R.color.colorBackgroundChipDefault
        // Reads the chip's current text color before any step styling is applied, so that
        // manageSteps can restore the unselected look.
        chipDefaultTextColor = chipSelect.currentTextColor

        recyclerLayout = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = recyclerLayout

        // The map arrives asynchronously; until then googleMap is null and every map call is
        // skipped, and its arrival reloads the transformers.
        supportMapFragment.getMapAsync {

            googleMap = it

            // Marker taps only count during the select step, and they check the matching list row
            // through the adapter, which keeps the map and the list in agreement.
            it?.setOnMarkerClickListener { marker ->
                if (linearLayoutSelect.visibility == View.VISIBLE){

                    googleMap?.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
                    marker.showInfoWindow()

                    selectedMarker = marker

                    // Markers are matched by position, so two transformers at identical
                    // coordinates would both match and the last one checked wins
                    // selectedMarkerOptions.
                    items.forEach { triple ->
                        if (triple.third?.position == marker.position){
                            recyclerAdapter.forceCheckItem(triple.first)

                            selectedMarkerOptions = triple.second
                        }
                    }
                }
                // Returning true consumes the tap, so the map's default handling is skipped and
                // the camera move and info window above are the only effect.
                true
            }

            googleMap?.uiSettings?.isMapToolbarEnabled = true

            // Both fine and coarse permission must be granted before the my-location layer is
            // enabled.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                googleMap?.isMyLocationEnabled=true
            }
            try {
                // If the camera cannot be moved to the current position, a warning is shown whose
                // button restarts this activity with the same intent.
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(actualLocationLatLng,zoomLevel))
            }catch (exception: Exception){
                exception.printStackTrace()
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                AlertDialog.Builder(this)
                    .apply {
                        setIcon(R.drawable.ic_baseline_warning_24_red)
                        setTitle("Advertencia")
                        setMessage("El GPS no se ha inicializado correctamente, espere un momento")
                        setPositiveButton("Reininiciar"){ dialog, _ ->
                            finish()
                            startActivity(intent)
                        }
                    }.create().show()
            }

            // The load in onCreate ran before the map arrived; it runs again to put the
            // transformers on the map.
            loadInformation()
        }

        spinnerAdapter = TextAndCodSpinnerAdapter(
            this,
            tensionList
        )

        // Both tension spinners share one adapter over tensionList, so a selected position means
        // the same tensionList index in either spinner.
        spinnerNivelT.adapter=spinnerAdapter
        spinnerNivelTProv.adapter=spinnerAdapter

        // The tension already chosen for the order is shown again.
        appDatabaseManager.realizarQuery("SELECT cod_tension_trafo FROM principal_4 WHERE ca_orden = ?", arrayOf(formVerOrdenMovil?.norden)).use { c ->
            if (c.moveToFirst()) spinnerNivelT.setSelection(maxOf(0, tensionList.indexOfFirst { it.codigo == c.getString(0) }))
        }
    }

    /**
     * Attaches every click, switch and spinner listener; the views come from instanceObjects, so
     * it must run after it.
     */
    private fun instanceListeners(){

        imageViewZoomIn.setOnClickListener {
            manageZoom(ZOOM_IN)
        }

        imageViewZoomOut.setOnClickListener {
            manageZoom(ZOOM_OUT)
        }

        textViewDistance.setOnClickListener {
            getAlertDialogDistance().show()
        }

        // Enters the info step without a selection; manageSteps then shows the empty card, and the
        // fields keep whatever the last load restored from the saved record.
        buttonBlank.setOnClickListener {
            manageSteps(STEP_INFO)
        }

        // Continuing requires a list or marker selection, because the info step draws the selected
        // marker from selectedMarkerOptions.
        buttonContinue.setOnClickListener {
            if (selectedItemTransfo != null && selectedMarker != null && selectedMarkerOptions != null){
                manageSteps(STEP_INFO)
            }else{
                Toast.makeText(this,"Debe seleccionar un transformador",Toast.LENGTH_SHORT).show()
            }
        }

        linearLayoutIndicaciones.setOnClickListener {

            // Builds a geo URI centered on the live position with a query at the selected marker,
            // so a maps app can show the route to the transformer.
            val gmmIntentUri = Uri.parse("geo:${actualLocation?.latitude},${actualLocation?.longitude}?q=${selectedMarker?.position?.latitude},${selectedMarker?.position?.longitude}")

            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

            // Without a selected marker the URI would carry null coordinates, so the intent is
            // only started when one exists.
            if (selectedMarker != null){
                startActivity(mapIntent)
            }
        }

        buttonSelectAnother.setOnClickListener {
            manageSteps(STEP_SELECT)
        }

        // Copies the live position at the moment of the tap; later location updates do not change
        // the captured value.
        buttonGetLocation.setOnClickListener {
            takedLocation = actualLocation
            val text = "Lat: ${takedLocation?.latitude} - Long: ${takedLocation?.longitude}"
            textViewLocation.text = text
            textViewLocation.setTextColor(ContextCompat.getColor(this,R.color.verde))
        }

        buttonGetLocationProv.setOnClickListener {
            takedLocationProv = actualLocation
            val text = "Lat: ${takedLocationProv?.latitude} - Long: ${takedLocationProv?.longitude}"
            textViewLocationProv.text = text
            textViewLocationProv.setTextColor(ContextCompat.getColor(this,R.color.verde))
        }

        // tipoImg must be set before launching, since the image result is routed by it in
        // saveImage.
        buttonAddPhoto.setOnClickListener {
            tipoImg= IMG_TRAFO
            launchTakeImage()
        }

        buttonAddPhotoProv.setOnClickListener {
            tipoImg = IMG_TRAFO_PROV
            launchTakeImage()
        }

        // An existing record for this order and lot gets the form's principal and provisional data;
        // otherwise a new record is inserted.
        buttonSave.setOnClickListener {
            // validate only checks fields while the info step is visible, and on success the
            // screen is closed after the write.
            if (validate()){

                // The tipo TIPO_TRAFO must match the one passed to the constructor on insert, or a
                // saved record would not be found again and each save would insert a new row.
                val storedGpsTrafo = appDatabaseManager.principalGpsTrafo().getByOrden(formVerOrdenMovil?.norden,formVerOrdenMovil?.numLote,PrincipalGpsTrafo.TIPO_TRAFO)

                // Updating the found record keeps a single row for this order, lot and tipo
                // instead of adding another.
                if ( storedGpsTrafo != null){
                    storedGpsTrafo.latitud = takedLocation?.latitude.toString()
                    storedGpsTrafo.longitud = takedLocation?.longitude.toString()
                    storedGpsTrafo.ct=edtCt.text!!.toString()
                    storedGpsTrafo.mt=edtMt.text!!.toString()
                    storedGpsTrafo.direccion=edtDireccion.text!!.toString()
                    // An empty string stands for an uncaptured provisional position; the load
                    // checks latitudProv for emptiness before parsing it.
                    storedGpsTrafo.latitudProv = takedLocationProv?.latitude?.toString() ?: ""
                    storedGpsTrafo.longitudProv = takedLocationProv?.longitude?.toString() ?: ""
                    storedGpsTrafo.direccionProv = edtDireccionProv.text!!.toString()
                    storedGpsTrafo.ctProv = edtCtProv.text!!.toString()
                    storedGpsTrafo.mtProv = edtMtProv.text!!.toString()
                    // The provisional tension is saved by spinner position; position 0 stores the
                    // placeholder code "0".
                    storedGpsTrafo.nivelTensionProv = tensionList[spinnerNivelTProv.selectedItemPosition].codigo
                    storedGpsTrafo.motivoProvisional = motivoProvisional
                    appDatabaseManager.principalGpsTrafo().update(storedGpsTrafo)

                    Toast.makeText(this,"Se actualizó la posición",Toast.LENGTH_SHORT).show()
                    finish()
                }else{
                    //INSERCION
                    val gpsTrafo = PrincipalGpsTrafo(
                        0, formVerOrdenMovil?.numLote!!, formVerOrdenMovil?.norden!!, formVerOrdenMovil?.nic!!, formVerOrdenMovil?.tipoOs!!, PrincipalGpsTrafo.TIPO_TRAFO,
                        takedLocation?.latitude.toString(), takedLocation?.longitude.toString(), edtDireccion.text!!.toString(), edtCt.text!!.toString(),
                        edtMt.text!!.toString(), takedLocationProv?.latitude?.toString() ?: "", takedLocationProv?.longitude?.toString() ?: "",edtDireccionProv.text!!.toString(),
                        edtCtProv.text!!.toString(), edtMtProv.text!!.toString(), tensionList[spinnerNivelTProv.selectedItemPosition].codigo,motivoProvisional
                    )

                    appDatabaseManager.principalGpsTrafo().insert(gpsTrafo)
                    Toast.makeText(this, "Datos del transformador almacenada", Toast.LENGTH_SHORT).show()

                    finish()
                }
            }
        }

        // A tension choice is written to the principal table right away, not on save. Android also
        // reports the initial selection once the view is laid out, so on open the stored tension
        // (restored in instanceObjects), or position 0 when there is none, is written as well.
        spinnerNivelT.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Position 0 is the placeholder, so it clears the column to null instead of
                // writing the code "0".
                if (position != 0){
                    appDatabaseManager.updatePrincipal4(formVerOrdenMovil!!.norden,"cod_tension_trafo",tensionList[position].codigo)
                }else{
                    appDatabaseManager.updatePrincipal4(formVerOrdenMovil!!.norden,"cod_tension_trafo", null)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Unchecking hides the provisional block and resets its text fields and tension spinner;
        // with the switch off, validate skips every provisional check.
        switchProvisional.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                linearInfoProv.visibility=View.VISIBLE
            }else if(!isChecked){
                linearInfoProv.visibility=View.GONE

                edtDireccionProv.setText("")
                edtCtProv.setText("")
                edtMtProv.setText("")

                spinnerNivelTProv.setSelection(0)
            }
        }

        spinnerMotivoProv.onItemSelectedListener  = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 of the reason spinner is the prompt, so it maps to an empty reason
                // rather than its text.
                parent?.let {
                    motivoProvisional = if (position == 0) {
                        ""
                    } else {
                        it.selectedItem as String
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    /**
     * Reads every transformer row, measures its distance to actualLocation, draws the in-radius
     * ones on the map and in the list sorted by distance, then refills the form and photos from
     * any saved record for the order.
     */
    private fun loadInformation(){

        // The loading card stays visible until the end of the UI block, which also dismisses the
        // progress dialog if it is showing.
        materialCardViewLoading.visibility = View.VISIBLE


        Toast.makeText(this, "Cargando transformadores cercanos", Toast.LENGTH_SHORT).show()

        // Items are replaced on every load, so triples from an earlier radius or map never
        // survive.
        items = mutableListOf()
        var text: String = "${distance}m"

        // With GPS off, validateGps shows its dialog and nothing here is loaded or redrawn.
        if (validateGps()){

            // runBlocking runs this block on the calling thread; callers are on the main thread,
            // so the runOnUiThread blocks inside run at once and the whole load is synchronous.
            runBlocking {

                // The total row count of the table is shown as the loading count, before any
                // distance filtering.
                val countCursor = appDatabaseManager.realizarQuery("SELECT COUNT(*) as count FROM ${DatabaseInstancesHelper.TABLE_TRAFOS}",null)

                if (countCursor.moveToFirst()){
                    try {
                        val count = countCursor.getInt(countCursor.getColumnIndex("count"))
                        runOnUiThread {
                            textViewLoadingCount.text = count.toString()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                val itemTransfos = mutableListOf<ItemTransfo>()

                val cursor = appDatabaseManager.realizarQuery("SELECT * FROM ${DatabaseInstancesHelper.TABLE_TRAFOS}",null)

                val markerOptions = mutableListOf<MarkerOptions>()
                val transfosWithDistance = mutableListOf<ItemTransfo>()

                if (cursor.moveToFirst()) {

                    do {
                        val ct = cursor.getString(cursor.getColumnIndex("matricula_ct"))
                        val mt = cursor.getString(cursor.getColumnIndex("matricula_trafo"))
                        val direccion = cursor.getString(cursor.getColumnIndex("localizacion"))
                        val latitud = cursor.getString(cursor.getColumnIndex("latitud"))
                        val longitud = cursor.getString(cursor.getColumnIndex("longitud"))

                        // Distance starts at 0 and is computed in the next loop; each item starts
                        // unselected.
                        itemTransfos.add(ItemTransfo(ct,mt,direccion,0f,latitud,longitud,false))

                    } while (cursor.moveToNext())
                }

                itemTransfos.forEach {

                    // Rows with an empty latitude or longitude keep the new Location's unset
                    // coordinates, and their distance is measured to that point instead.
                    if (actualLocation != null){
                        val location = Location("gps").apply {

                            if (it.latitud.isNotEmpty() && it.longitud.isNotEmpty()){

                                val lat = if(it.latitud.contains(",")) it.latitud.replace(",",".") else it.latitud
                                val long = if(it.longitud.contains(",")) it.longitud.replace(",",".") else it.longitud

                                latitude = lat.toDouble()
                                longitude = long.toDouble()
                            }
                        }
                        // distanceTo gives meters, the same unit as the radius in distance.
                        it.distancia = actualLocation?.distanceTo(location)!!
                    }



                }
                runOnUiThread {

                    itemTransfos.forEach {
                        // Keeps rows within the radius, bounds included: with a radius of 200, a
                        // transformer 180 m away is drawn and one 250 m away is dropped until the
                        // radius is 300 or more.
                        if (it.distancia <= distance){
                            transfosWithDistance.add(it)

                            val opts = MarkerOptions()
                                .position(LatLng(it.latitud.replace(",",".").toDouble(),it.longitud.replace(",",".").toDouble()))
                                .title("CT: ${it.ct}, MT: ${it.mt}")
                                .snippet(it.direccion)

                            markerOptions.add(opts)
                        }
                    }

                    // Clearing removes the previous circle and markers, so a new radius does not
                    // stack drawings.
                    googleMap?.clear()
                    googleMap?.addCircle(
                        CircleOptions()
                            .center(actualLocationLatLng)
                            .radius(distance.toDouble())
                            .strokeColor(ContextCompat.getColor(this@DiligenciarTransfoActivity,R.color.colorSipremBlue))
                    )

                    // itemTransfos is reused from here on to hold only the in-radius items, in the
                    // same order as markerOptions.
                    itemTransfos.clear()

                    // markerOptions and transfosWithDistance were filled together, so the same
                    // index refers to the same transformer in both.
                    markerOptions.forEachIndexed { index, markerOptions ->

                        val myMarker =  googleMap?.addMarker(markerOptions)

                        // Triples are only recorded while the map exists, so until getMapAsync
                        // delivers a map (and reloads) no transformer can be selected from markers
                        // or the list.
                        if (googleMap != null){
                            items.add(Triple(transfosWithDistance[index],markerOptions,myMarker))
                        }

                        itemTransfos.add(transfosWithDistance[index])
                    }

                    textViewDistance.text = text
                    textViewCount.text = itemTransfos.size.toString()

                    // Sorting by distance only reorders the list for the adapter; the triples keep
                    // map order, which matching by item does not depend on.
                    if (itemTransfos.size > 1){
                        itemTransfos.sortBy {
                            it.distancia
                        }
                    }

                    // A fresh adapter is built on every load, so any checked row from before is
                    // lost.
                    recyclerAdapter = TransfoListAdapter(mutableListOf())
                    recyclerAdapter.setListener(this@DiligenciarTransfoActivity)
                    recyclerAdapter.setItems(itemTransfos)
                    recyclerView.adapter = recyclerAdapter

                    // The stored record is assumed to hold numeric principal coordinates, since
                    // they are parsed with toDouble below; the provisional ones may be empty.
                    principalGpsTrafo = appDatabaseManager.principalGpsTrafo().getByOrden(formVerOrdenMovil?.norden,formVerOrdenMovil?.numLote,PrincipalGpsTrafo.TIPO_TRAFO)

                    if (principalGpsTrafo != null) {
                        val location = Location("gps")
                        location.latitude = principalGpsTrafo!!.latitud.toDouble()
                        location.longitude = principalGpsTrafo!!.longitud.toDouble()

                        // A saved position becomes the captured one, so validate accepts the
                        // record without a new capture.
                        takedLocation = location

                        // A record saved without provisional data has no provisional position.
                        if (principalGpsTrafo!!.latitudProv.isNotEmpty()) {
                            val locationProv = Location("gps")
                            locationProv.latitude = principalGpsTrafo!!.latitudProv.toDouble()
                            locationProv.longitude = principalGpsTrafo!!.longitudProv.toDouble()

                            takedLocationProv = locationProv
                        }

                        text = "Lat: ${principalGpsTrafo?.latitud} - Long: ${principalGpsTrafo?.longitud}"
                        textViewLocation.text = text
                        textViewLocation.setTextColor(ContextCompat.getColor(this@DiligenciarTransfoActivity,R.color.verde))

                        edtDireccion.setText(principalGpsTrafo!!.direccion)
                        edtCt.setText(principalGpsTrafo!!.ct)
                        edtMt.setText(principalGpsTrafo!!.mt)

                        //DATOS PROVISIONALES

                        val strings = resources.getStringArray(R.array.trafo_prov_motivo)
                        // The saved reason is matched against the string array by exact text; if
                        // nothing matches, the spinner keeps its current selection.
                        strings.forEachIndexed { index, s ->
                            if (s == principalGpsTrafo!!.motivoProvisional){
                                spinnerMotivoProv.setSelection(index)
                            }
                        }

                        edtDireccionProv.setText(principalGpsTrafo!!.direccionProv)
                        edtCtProv.setText(principalGpsTrafo!!.ctProv)
                        edtMtProv.setText(principalGpsTrafo!!.mtProv)
                        // indexOfFirst returns -1 for an unknown code, and maxOf turns that into
                        // 0, the placeholder.
                        spinnerNivelTProv.setSelection(maxOf(0, tensionList.indexOfFirst { it.codigo == principalGpsTrafo!!.nivelTensionProv }))


                        text = "Lat: ${principalGpsTrafo?.latitudProv} - Long: ${principalGpsTrafo?.longitudProv}"
                        textViewLocationProv.text = text
                        textViewLocationProv.setTextColor(ContextCompat.getColor(this@DiligenciarTransfoActivity,R.color.verde))
                    }

                    // Each stored image for the order and type is loaded into the same view, so
                    // the last one in the list stays shown; caches are skipped because a replaced
                    // photo may keep the same path.
                    val imageList = appDatabaseManager.getImagenes("num_orden = ? AND paso = ?",formVerOrdenMovil?.norden,IMG_TRAFO)

                    if (imageList.isNotEmpty()){
                        imageList.forEachIndexed { _, imagen ->

                            if (imagen.ruta != null && imagen.ruta!!.isNotEmpty()){
                                Glide.with(applicationContext)
                                    .load(imagen.ruta)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(imageViewPhoto)
                            }
                        }
                    }

                    //IMAGEN PROVISIONAL

                    val imageListProv = appDatabaseManager.getImagenes("num_orden = ? AND paso = ?",formVerOrdenMovil?.norden,IMG_TRAFO_PROV)

                    if (imageListProv.isNotEmpty()){
                        imageListProv.forEachIndexed { _, imagen ->

                            if (imagen.ruta != null && imagen.ruta!!.isNotEmpty()){
                                Glide.with(applicationContext)
                                    .load(imagen.ruta)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(imageViewPhotoProv)
                            }
                        }
                    }


                    materialCardViewLoading.visibility = View.GONE
                    if (progressDialog.isShowing) progressDialog.dismiss()

                    Toast.makeText(this@DiligenciarTransfoActivity, "Finalizada carga de transformadores", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

    /**
     * Changes zoom by a fixed 0.4 per tap around the live position: from 16, two taps in give
     * 16.8; no bound is applied here.
     */
    private fun manageZoom(zooming: Int){
        when(zooming){
            ZOOM_IN -> {
                zoomLevel += 0.4f
            }
            ZOOM_OUT -> {
                zoomLevel -= 0.4f
            }
        }
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(actualLocationLatLng,zoomLevel))
    }

    /**
     * Switches between the select and info layouts and recolors the chips; the select step also
     * resets the selection and reloads, and the info step redraws the map around the chosen
     * marker.
     */
    private fun manageSteps(step: Int){
        when(step){
            STEP_SELECT -> {
                linearLayoutSelect.visibility=View.VISIBLE
                textViewDistance.visibility = View.VISIBLE
                chipSelect.setChipBackgroundColorResource(R.color.colorSipremBlue)
                chipSelect.setTextColor(ContextCompat.getColor(this, android.R.color.white))

                linearLayoutInfo.visibility=View.GONE
                cardViewIndicaciones.visibility=View.GONE
                chipInfo.setChipBackgroundColorResource(chipDefaultColor)
                chipInfo.setTextColor(chipDefaultTextColor)

                // Clearing the selection makes the next continue require a new choice, and
                // clearing takedLocation forces a new capture unless the reload restores a saved
                // one.
                selectedItemTransfo = null
                selectedMarker = null
                selectedMarkerOptions = null

                takedLocation = null


                edtDireccion.setText("")
                edtCt.setText("")
                edtMt.setText("")

                // Reloading restores the saved record, so the form fields cleared above are filled
                // again when a record exists.
                loadInformation()


            }
            STEP_INFO -> {

                linearLayoutSelect.visibility=View.GONE
                textViewDistance.visibility = View.GONE
                chipSelect.setChipBackgroundColorResource(chipDefaultColor)
                chipSelect.setTextColor(chipDefaultTextColor)

                linearLayoutInfo.visibility=View.VISIBLE

                cardViewIndicaciones.visibility=View.VISIBLE

                chipInfo.setChipBackgroundColorResource(R.color.colorSipremBlue)
                chipInfo.setTextColor(ContextCompat.getColor(this, android.R.color.white))

                // Stops any fling and scrolls to the top, so the map and the info card are visible
                // on entry.
                nestedScrollView.fling(0)
                nestedScrollView.smoothScrollTo(0,0)

                // With a selection, the map is cleared down to the radius circle and the chosen
                // marker, and the form is prefilled from the transformer, overwriting values
                // restored from the record.
                if (selectedItemTransfo != null && selectedMarker != null && selectedMarkerOptions != null){

                    zoomLevel=16.6f

                    selectedMarker!!.showInfoWindow()

                    googleMap?.let { map ->
                        map.clear()
                        map.addCircle(
                            CircleOptions()
                                .center(actualLocationLatLng)
                                .radius(distance.toDouble())
                                .strokeColor(ContextCompat.getColor(this, R.color.colorSipremBlue))
                        )
                        map.addMarker(selectedMarkerOptions)
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(actualLocationLatLng,zoomLevel))
                    }

                    selectedItemTransfo?.let {
                        cardViewInfo.visibility = View.VISIBLE
                        cardViewNull.visibility = View.GONE

                        textViewDireccion.text = it.direccion
                        textViewCt.text = it.ct
                        textViewMt.text = it.mt

                        edtDireccion.setText(it.direccion)
                        edtCt.setText(it.ct)
                        edtMt.setText(it.mt)
                    }
                }else{

                    zoomLevel=16.6f

                    googleMap?.let { map ->
                        map.clear()
                        map.addCircle(
                            CircleOptions()
                                .center(actualLocationLatLng)
                                .radius(distance.toDouble())
                                .strokeColor(ContextCompat.getColor(this, R.color.colorSipremBlue))
                        )
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(actualLocationLatLng,zoomLevel))
                    }

                    cardViewInfo.visibility = View.GONE
                    cardViewNull.visibility = View.VISIBLE
                }


            }
        }
    }

    /**
     * Returns false at the first failing check, sets an error or toast and focuses the field; the
     * order is address, CT, MT, capture, photo, tension, then the provisional checks when the
     * switch is on.
     */
    private fun validate(): Boolean{
        // A GONE select layout means the info step is showing; in the select step nothing is
        // checked and true is returned.
        if (linearLayoutSelect.visibility == View.GONE){

            if (edtDireccion.text!!.isEmpty()){
                edtDireccion.error = "Debe ingresar la dirección"
                edtDireccion.requestFocus()
                return false
            }

            if (edtCt.text!!.isEmpty()){
                edtCt.error = "Debe ingresar el CT"
                edtCt.requestFocus()
                return false
            }

            if (edtMt.text!!.isEmpty()){
                edtMt.error = "Debe ingresar el MT"
                edtMt.requestFocus()
                return false
            }

            if (takedLocation == null){
                Toast.makeText(this, "Debe capturar la localización del transformador", Toast.LENGTH_SHORT).show()
                buttonGetLocation.requestFocus()
                return false
            }
            // The photo is checked in the database, not in the view, so only an image stored by
            // saveImage satisfies it.
            if (appDatabaseManager.getImagenes("num_orden = ? AND paso = ?",formVerOrdenMovil?.norden,IMG_TRAFO).isEmpty()){
                Toast.makeText(this, "Debe adjuntar la imagen del transformador", Toast.LENGTH_SHORT).show()
                buttonAddPhoto.requestFocus()
                return false
            }

            // Position 0 is the placeholder, so a real tension must be chosen.
            if (spinnerNivelT.selectedItemPosition==0){
                Toast.makeText(this, getString(R.string.text_validation_nivelTension), Toast.LENGTH_LONG).show()
                spinnerNivelT.requestFocus()
                return false
            }

            if (switchProvisional.isChecked){

                if (spinnerMotivoProv.selectedItemPosition == 0){
                    Toast.makeText(this, "Debe seleccionar el motivo", Toast.LENGTH_SHORT).show()
                    return false
                }

                if (edtDireccionProv.text!!.isEmpty()){
                    edtDireccionProv.error = "Debe ingresar la dirección"
                    edtDireccionProv.requestFocus()
                    return false
                }

                if (edtCtProv.text!!.isEmpty()){
                    edtCtProv.error = "Debe ingresar el CT"
                    edtCtProv.requestFocus()
                    return false
                }

                if (edtMtProv.text!!.isEmpty()){
                    edtMtProv.error = "Debe ingresar el MT"
                    edtMtProv.requestFocus()
                    return false
                }

                if (spinnerNivelTProv.selectedItemPosition == 0){
                    Toast.makeText(this, "Debe seleccionar el nivel de tensión provisional", Toast.LENGTH_SHORT).show()
                    return false
                }

                if (takedLocationProv == null){
                    Toast.makeText(this, "Debe capturar el GPS provisional", Toast.LENGTH_SHORT).show()
                    return false
                }

                if (appDatabaseManager.getImagenes("num_orden = ? AND paso = ?",formVerOrdenMovil?.norden,IMG_TRAFO_PROV).isEmpty()){
                    Toast.makeText(this, "Debe adjuntar la imagen del transformador", Toast.LENGTH_SHORT).show()
                    buttonAddPhoto.requestFocus()
                    return false
                }
            }
        }


        return true
    }

    /**
     * Returns whether the GPS provider is on; when it is off, a dialog is shown that opens
     * location settings.
     */
    private fun validateGps(): Boolean {
        val locationManager = applicationContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!gpsEnable) {

            //En onCreate se valida antes de crear el dialogo de progreso
            if (::progressDialog.isInitialized && progressDialog.isShowing) progressDialog.dismiss()

            AlertDialog.Builder(this)
                .setTitle("Posición no disponible")
                .setMessage("Active el GPS para continuar")
                .setPositiveButton("Aceptar") { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .create().show()
            // Returning false only stops the caller; the activity stays open behind the dialog.
            return false
        }
        return true
    }

    /**
     * Offers camera or gallery; the resulting path comes back through MediaHelper into saveImage,
     * which stores the image under the type set in tipoImg.
     */
    private fun launchTakeImage(){

        AlertDialog.Builder(this)
            .setMessage("Elija de donde tomar la imagen")
            .setPositiveButton("CAMARA"){ dialog, which ->
                try {
                    // Both sources use a name built from the order number.
                    mediaHelper.takePhoto("o-${formVerOrdenMovil?.norden}_VS_TRAFO")
                }catch (e: IOException){
                    // A camera failure is logged to Crashlytics and Timber, shown to the user, and
                    // recorded through insertarExcepcion with the current date and time formatted
                    // as separate strings.
                    FirebaseCrashlytics.getInstance().log(e.toString())

                    Timber.e("Error al tomar la foto " + e.javaClass.toString() + " " + e.message)

                    Toast.makeText(this, "No se pudo iniciar la camara.", Toast.LENGTH_SHORT).show()
                    appDatabaseManager.insertarExcepcion(
                        "",
                        "",
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()),
                        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()),
                        e.javaClass.toString(),
                        e.message,
                        "Intentó tomar foto en el flujo inicial",
                        "Linea 1019"
                    )
                }
            }
            .setNegativeButton("GALERIA"){ dialog, which ->
                mediaHelper.getContent("o-${formVerOrdenMovil?.norden}_VS_TRAFO")
            }
            .create().show()
    }

    /**
     * Stores a new image for the order under tipoImg, replacing the images already stored for that
     * order and type, then shows it; a null or empty path, or a file that does not exist, gives a
     * toast and stores nothing.
     */
    private fun saveImage(route: String?){

        if (route == null){
            Toast.makeText(this, "La imagen no pudo ser creada, intente nuevamente", Toast.LENGTH_SHORT).show()
        }else{
            if(route.isNotEmpty()){

                (File(route)).run {
                    if (exists()){

                        val image = Imagen(
                            appDatabaseManager,
                            "${formVerOrdenMovil?.norden} $IMG_TRAFO",
                            tipoImg,
                            route,
                            "",
                            "no_enviada",
                            FechaUtils.extraerFechaTomadaImagen(route),
                            "",
                            formVerOrdenMovil?.norden
                        )

                        // Older images of the same type are deleted before the insert, so a retake
                        // replaces the photo that validate and the reload look for.
                        val list = appDatabaseManager.getImagenes("num_orden = ? AND paso = ?",formVerOrdenMovil?.norden,tipoImg)

                        if (list.isNotEmpty()){
                            list.forEachIndexed { _, imagen ->
                                imagen.delete()
                            }
                        }

                        image.insert()
                        // Caching is skipped so that a new photo saved under a reused path is not
                        // shown from cache.
                        Glide.with(applicationContext)
                            .load(route)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(if (tipoImg==IMG_TRAFO_PROV) imageViewPhotoProv else imageViewPhoto)
                    }
                    else{
                        Toast.makeText(this@DiligenciarTransfoActivity, "La imagen no existe, intente nuevamente", Toast.LENGTH_SHORT).show()
                    }
                }
            }else{
                Toast.makeText(this, "La ruta no es válida, intente nuevamente", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds the radius picker; the item index maps to meters in steps of 100, so index 2 gives
     * 400.
     */
    private fun getAlertDialogDistance(): AlertDialog{

        val array = arrayOf("200m","300m","400m","500m","600m")

        return AlertDialog.Builder(this)
            .setTitle("Seleccione el radio de búsqueda")
            .setItems(array){ _, which ->

                when(which){
                    0 -> {
                        distance = 200
                    }
                    1 -> {
                        distance = 300
                    }
                    2 -> {
                        distance = 400
                    }
                    3 -> {
                        distance = 500
                    }
                    4 ->{
                        distance = 600
                    }
                }

                // Reloading redraws the circle and filters the transformers again with the new
                // radius.
                loadInformation()
            }.create()
    }

    /**
     * Location updates would otherwise keep calling the callback after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The updates requested in onCreate end with the screen (none when GPS was off at start).
        if (::posicionesCallback.isInitialized) fusedLocationProviderClient.removeLocationUpdates(posicionesCallback)
        try {
            // Calling onDestroy on the map fragment directly may throw, so a failure here is only
            // printed.
            supportMapFragment.onDestroy()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Receives the fused-location results requested in initializeBaseInformation and keeps the
     * live position fields current.
     */
    private inner class PosicionesCallback: LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // When a result carries several locations, the last one in the list is the one kept.
            for (location in locationResult.locations) {
                actualLocationLatLng = LatLng(location.latitude,location.longitude)
                actualLocation = location
            }
        }

        /**
         * Adds nothing beyond the base implementation; availability changes are not acted on.
         */
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
        }
    }

    /**
     * Handles a list tap only during the select step: it records the item, finds its triple to
     * show and center the marker, and scrolls up to the map.
     */
    override fun onClickItem(itemTransfo: ItemTransfo, position: Int) {
        if (linearLayoutSelect.visibility == View.VISIBLE){

            selectedItemTransfo = itemTransfo

            // The adapter's items are the same objects stored in the triples, so comparing them
            // finds the matching marker.
            items.forEach {
                if (it.first == itemTransfo){
                    it.third?.showInfoWindow()
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLng(it.third?.position))
                    selectedMarkerOptions = it.second
                    selectedMarker = it.third
                }
            }

            // Scrolling to the top brings the map into view so the selected marker can be seen.
            nestedScrollView.isSmoothScrollingEnabled=true
            nestedScrollView.fling(0)
            nestedScrollView.smoothScrollTo(0,0)
        }

    }

    /**
     * The toolbar's up arrow acts as back, so the screen closes without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
