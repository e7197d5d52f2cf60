/*
 * Binds R.layout.layout_serie to eight typed child views plus its LinearLayout root. The inflate
 * overloads share one path: inflate the layout, optionally add it to a parent, then call bind,
 * which resolves the eight children by id under the root. A binding exists only when all eight are
 * found, because the constructor is private and bind throws on the first gap. Callers can
 * therefore use each field directly without null checks.
 */
package sas.sipremcol.co.sol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.sol.R;

public final class LayoutSerieBinding implements ViewBinding {
  /**
   * Root returned by getRoot: it is the view passed to bind, cast to LinearLayout, and the fields
   * below are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDiligenciarSello;

  @NonNull
  public final CardView cardIrDiligenciarSello;

  @NonNull
  public final EditText edtObserva;

  @NonNull
  public final EditText edtSerie;

  @NonNull
  public final ImageView imgSello;

  /**
   * A nested LinearLayout found by its own id, distinct from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout linearObserva;

  @NonNull
  public final TextView txtDiligenciaSello;

  @NonNull
  public final TextView txtDisponibilidad;

  private LayoutSerieBinding(@NonNull LinearLayout rootView, @NonNull Button btnDiligenciarSello,
      @NonNull CardView cardIrDiligenciarSello, @NonNull EditText edtObserva,
      @NonNull EditText edtSerie, @NonNull ImageView imgSello, @NonNull LinearLayout linearObserva,
      @NonNull TextView txtDiligenciaSello, @NonNull TextView txtDisponibilidad) {
    this.rootView = rootView;
    this.btnDiligenciarSello = btnDiligenciarSello;
    this.cardIrDiligenciarSello = cardIrDiligenciarSello;
    this.edtObserva = edtObserva;
    this.edtSerie = edtSerie;
    this.imgSello = imgSello;
    this.linearObserva = linearObserva;
    this.txtDiligenciaSello = txtDiligenciaSello;
    this.txtDisponibilidad = txtDisponibilidad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSerieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root rather than the
    // parent; that root is what bind expects.
    View root = inflater.inflate(R.layout.layout_serie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSerieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, and id then holds that view's id.
    // Example: if edtSerie is missing, the three earlier views are found, id is R.id.edtSerie at
    // the break, and img_sello and the later ids are never checked.
    missingId: {
      id = R.id.btn_diligenciar_sello;
      Button btnDiligenciarSello = ViewBindings.findChildViewById(rootView, id);
      if (btnDiligenciarSello == null) {
        break missingId;
      }

      id = R.id.card_ir_diligenciar_sello;
      CardView cardIrDiligenciarSello = ViewBindings.findChildViewById(rootView, id);
      if (cardIrDiligenciarSello == null) {
        break missingId;
      }

      id = R.id.edtObserva;
      EditText edtObserva = ViewBindings.findChildViewById(rootView, id);
      if (edtObserva == null) {
        break missingId;
      }

      id = R.id.edtSerie;
      EditText edtSerie = ViewBindings.findChildViewById(rootView, id);
      if (edtSerie == null) {
        break missingId;
      }

      id = R.id.img_sello;
      ImageView imgSello = ViewBindings.findChildViewById(rootView, id);
      if (imgSello == null) {
        break missingId;
      }

      id = R.id.linearObserva;
      LinearLayout linearObserva = ViewBindings.findChildViewById(rootView, id);
      if (linearObserva == null) {
        break missingId;
      }

      id = R.id.txt_diligencia_sello;
      TextView txtDiligenciaSello = ViewBindings.findChildViewById(rootView, id);
      if (txtDiligenciaSello == null) {
        break missingId;
      }

      id = R.id.txtDisponibilidad;
      TextView txtDisponibilidad = ViewBindings.findChildViewById(rootView, id);
      if (txtDisponibilidad == null) {
        break missingId;
      }

      return new LayoutSerieBinding((LinearLayout) rootView, btnDiligenciarSello,
          cardIrDiligenciarSello, edtObserva, edtSerie, imgSello, linearObserva, txtDiligenciaSello,
          txtDisponibilidad);
    }
    // getResourceName converts the numeric id to its package:type/entry name, giving a message
    // that names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
