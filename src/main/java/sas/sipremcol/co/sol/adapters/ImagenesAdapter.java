/*
 * Shows an order's images and forwards taps to optional listeners. Each bind checks whether the
 * image's file still exists. If it does, Glide loads it; if not, the picture is hidden and the
 * replace button is shown, whose tap goes to clickAddImgBorrada. setImagen, agregarImagen and
 * eliminarImagen edit the list in place, each with a matching item notification, while setImagenes
 * swaps the whole list. In onCreateViewHolder, tipo decides whether items keep the layout's width
 * or fill the parent.
 */
package sas.sipremcol.co.sol.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import sas.sipremcol.co.sol.R;
import sas.sipremcol.co.sol.modelsOLD.images.Imagen;

/**
 * Lista de imágenes de una orden. Una imagen cuyo archivo ya no existe (borrada) muestra el botón
 * para reponerla en lugar de la foto.
 */
public class ImagenesAdapter extends RecyclerView.Adapter<ImagenesAdapter.ImagenViewHolder> {

    /** Lista horizontal: cada imagen ocupa un ancho fijo. */
    public static final int TIPO_HORIZONTAL = 1;

    public interface ImagenesListener {
        void clickImg(Imagen imagen, int posicion);

        void clickAddImgBorrada(Imagen imagen, int posicion);
    }

    public interface ImagenesLongClickListener {
        void longClickImg(Imagen imagen, int posicion);
    }

    private final Context context;
    private ArrayList<Imagen> imagenes;
    /**
     * Fixed at construction; any value other than TIPO_HORIZONTAL makes rows full width.
     */
    private final int tipo;
    /**
     * Both listeners are optional; a null one turns its gesture into a no-op.
     */
    private ImagenesListener listener;
    private ImagenesLongClickListener longClickListener;

    public ImagenesAdapter(Context context, ArrayList<Imagen> imagenes, int tipo) {
        this.context = context;
        this.imagenes = imagenes;
        this.tipo = tipo;
    }

    public void setListener(ImagenesListener listener) {
        this.listener = listener;
    }

    public void setLongClickListener(ImagenesLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setImagenes(ArrayList<Imagen> imagenes) {
        this.imagenes = imagenes;
        notifyDataSetChanged();
    }

    /** Redibuja la imagen (el mismo objeto de la lista) tras cambiar su ruta; false si no está. */
    public boolean actualizarImagen(Imagen imagen) {
        // indexOf compares with equals, so the match depends on how Imagen defines equality.
        int posicion = imagenes.indexOf(imagen);
        if (posicion < 0) {
            return false;
        }
        notifyItemChanged(posicion);
        return true;
    }

    /** Reemplaza la imagen de esa posición; una posición fuera de la lista la agrega. */
    public void setImagen(Imagen imagen, int posicion) {
        // For example, with 3 images, posicion 2 replaces the last one, while 3 or -1 inserts at
        // the top through agregarImagen.
        if (posicion >= 0 && posicion < imagenes.size()) {
            imagenes.set(posicion, imagen);
            notifyItemChanged(posicion);
        } else {
            agregarImagen(imagen);
        }
    }

    /** La imagen nueva se muestra primero. */
    public void agregarImagen(Imagen imagen) {
        imagenes.add(0, imagen);
        notifyItemInserted(0);
    }

    public void eliminarImagen(int posicion) {
        // Throws IndexOutOfBoundsException for a position outside the list, before any
        // notification is sent.
        imagenes.remove(posicion);
        notifyItemRemoved(posicion);
    }

    @Override
    public int getItemCount() {
        return imagenes.size();
    }

    @NonNull
    @Override
    public ImagenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_imagen, parent, false);
        if (tipo != TIPO_HORIZONTAL) {
            // Inflating with a parent and false gives the view layout params, which is what makes
            // this width change possible.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ImagenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImagenViewHolder holder, int position) {
        Imagen imagen = imagenes.get(position);
        holder.txtNombre.setText(imagen.getNombre());
        // A null path counts as missing, so such an image also gets the replace button.
        boolean existe = imagen.getRuta() != null && new File(imagen.getRuta()).exists();
        holder.imgImagen.setVisibility(existe ? View.VISIBLE : View.GONE);
        holder.btnReponer.setVisibility(existe ? View.GONE : View.VISIBLE);
        if (existe) {
            // Both caches are skipped, so a file rewritten at the same path is read again instead
            // of an earlier copy being shown.
            Glide.with(context).load(imagen.getRuta()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(holder.imgImagen);
        }
        holder.imgImagen.setOnClickListener(v -> {
            if (listener != null) listener.clickImg(imagen, holder.getAdapterPosition());
        });
        holder.btnReponer.setOnClickListener(v -> {
            if (listener != null) listener.clickAddImgBorrada(imagen, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false when there is no listener leaves the long press unconsumed.
            if (longClickListener == null) return false;
            longClickListener.longClickImg(imagen, holder.getAdapterPosition());
            return true;
        });
    }

    static class ImagenViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgImagen;
        final TextView txtNombre;
        final Button btnReponer;

        ImagenViewHolder(View itemView) {
            super(itemView);
            imgImagen = itemView.findViewById(R.id.img_imagen);
            txtNombre = itemView.findViewById(R.id.txt_nombre_imagen);
            btnReponer = itemView.findViewById(R.id.btn_reponer_imagen);
        }
    }
}
