/*
 * Keeps the pending photo rows and their display strings in two lists filled in the same order, so
 * a tapped position picks its Imagen. A tap on a missing file stores that row in retomada and asks
 * the MediaHelper for a photo. The helper later calls onCreateImage, which was registered through
 * setMediaHelper. That method writes the new path by id and reloads the list on the UI thread. The
 * send button only starts the service, and the list changes only when updateImageList runs again.
 */
package sas.sipremcol.co.sol.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.database.AppDatabaseManager;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;
import sas.sipremcol.co.sol.services.intent.SendImagesIntentService;
import sas.sipremcol.co.sol.utils.MediaHelper;
import sas.sipremcol.co.utils.ui.mediaManager.MediaListener;

/**
 * Las fotos de actas que aún no llegan al servidor (estado no_enviada): las lista y las envía con
 * SendImagesIntentService. Una foto cuyo archivo ya no existe se toma de nuevo con la cámara del
 * MediaHelper de la pantalla, y la foto nueva pasa a ser el archivo (ruta) de su fila. Una sola
 * instancia, que la pantalla de login muestra y actualiza.
 */
public class SendImagesDialog extends DialogFragment implements MediaListener {

    /**
     * Returned by getInstance; onCreate overwrites it, so a fragment the system recreates becomes
     * the one callers reach.
     */
    private static SendImagesDialog instance;

    private MediaHelper mediaHelper;
    private final ArrayList<Imagen> imagenes = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView txtSinImagenes;
    /** La foto que se está tomando de nuevo. */
    private Imagen retomada;

    public static SendImagesDialog getInstance() {
        if (instance == null) instance = new SendImagesDialog();
        return instance;
    }

    public void setMediaHelper(MediaHelper mediaHelper) {
        // Registers this dialog as an image listener only when the helper changes, so passing the
        // same helper again adds no second registration.
        if (this.mediaHelper != mediaHelper) mediaHelper.getMediaManager().addOnImageCreate(this);
        this.mediaHelper = mediaHelper;
    }

    /** La foto tomada de nuevo pasa a ser el archivo de su fila; llega en un hilo de fondo. */
    @Override
    public void onCreateImage(@NonNull String route, @NonNull String source) {
        // A photo created while no row is being retaken leaves retomada null and is ignored.
        if (retomada == null) return;
        retomada.setRuta(route);
        // Written by id, because update() matches on ruta and the path has just been replaced.
        retomada.updateSinRuta();
        // Cleared so a later photo from the same helper does not overwrite this row again.
        retomada = null;
        // The adapter and the empty-list text are touched only on the UI thread.
        requireActivity().runOnUiThread(this::updateImageList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // al recrearse la pantalla, la instancia visible es la única
        instance = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_images, container, false);
        txtSinImagenes = view.findViewById(R.id.txt_sin_imagenes);
        ListView listImagenes = view.findViewById(R.id.list_imagenes);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listImagenes.setAdapter(adapter);
        listImagenes.setOnItemClickListener((parent, v, position, id) -> {
            Imagen imagen = imagenes.get(position);
            File archivo = new File(imagen.getRuta());
            // Only a missing file starts a retake; tapping an existing file does nothing, and so
            // does any tap before a helper is set.
            if (!archivo.exists() && mediaHelper != null) {
                String nombre = archivo.getName();
                retomada = imagen;
                // The new photo is named after the old file without its last extension:
                // foto_12.jpg gives foto_12, a.b.jpg gives a.b, and a name with no dot is passed
                // whole.
                mediaHelper.takePhoto(nombre.contains(".") ? nombre.substring(0, nombre.lastIndexOf('.')) : nombre);
            }
        });
        view.findViewById(R.id.btn_enviar_imagenes).setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), SendImagesIntentService.class);
            intent.setAction("sas.sipremcol.co.sol.services.action.RUN_SERVICE_IMAGES");
            requireContext().startService(intent);
        });
        updateImageList();
        return view;
    }

    /** Vuelve a leer las fotos pendientes. */
    public void updateImageList() {
        // Before onCreateView has built the adapter there is nothing to fill, so early calls
        // return at once.
        if (adapter == null) return;
        imagenes.clear();
        // Opens a new manager on each reload and binds no_enviada as the argument of the estado
        // filter.
        imagenes.addAll(new AppDatabaseManager(requireContext()).getImagenes("estado = ?", new String[]{"no_enviada"}));
        adapter.clear();
        for (Imagen imagen : imagenes) {
            String texto = "Orden " + imagen.getNumOrden() + ": " + imagen.getNombre();
            if (!new File(imagen.getRuta()).exists()) texto += "\nArchivo no encontrado, toque para tomarla de nuevo";
            adapter.add(texto);
        }
        // The empty message shows only when the query returned no rows.
        txtSinImagenes.setVisibility(imagenes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
