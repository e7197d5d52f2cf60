/*
 * Binds the layout R.layout.item_ver_orden_movil to two text view fields. inflate builds the view
 * tree and hands it to bind, which checks both children and returns a binding only when both are
 * present; otherwise it throws.
 */
package sas.sipremcol.co.sol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.sol.R;

public final class ItemVerOrdenMovilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textoDescriptivo;

  @NonNull
  public final TextView txtContenido;

  private ItemVerOrdenMovilBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textoDescriptivo, @NonNull TextView txtContenido) {
    this.rootView = rootView;
    this.textoDescriptivo = textoDescriptivo;
    this.txtContenido = txtContenido;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerOrdenMovilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerOrdenMovilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The optional
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ver_orden_movil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerOrdenMovilBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.texto_descriptivo;
      TextView textoDescriptivo = ViewBindings.findChildViewById(rootView, id);
      if (textoDescriptivo == null) {
        break missingId;
      }

      id = R.id.txt_contenido;
      TextView txtContenido = ViewBindings.findChildViewById(rootView, id);
      if (txtContenido == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a layout whose top view is not a
      // LinearLayout throws ClassCastException here even after both lookups pass.
      return new ItemVerOrdenMovilBinding((LinearLayout) rootView, textoDescriptivo, txtContenido);
    }
    // Reached only after a break, when id names the missing view; if texto_descriptivo is missing,
    // txt_contenido is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
