/*
 * Binds R.layout.page_activity_diligenciar_transfo_info to typed fields for its buttons, cards,
 * images, text inputs, spinners, a switch and text views. inflate builds the tree and passes it to
 * bind, which looks up twenty-six children by id in a fixed order and reuses the root itself as
 * linearLayoutInfo. A binding is built only when every lookup succeeds; the first null aborts with
 * a NullPointerException naming that id. Many views come in pairs, one plain and one with a prov
 * suffix, such as textInputEditTextCt and inputCtProv, and each is resolved by its own id.
 */
package sas.sipremcol.co.sol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import sas.sipremcol.co.sol.R;

public final class PageActivityDiligenciarTransfoInfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The same object is also exposed as linearLayoutInfo, so either
   * reference reaches the page's top view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCaptureProv;

  @NonNull
  public final Button buttonTrafo;

  @NonNull
  public final Button buttonTrafoProv;

  @NonNull
  public final MaterialCardView cardViewInfo;

  /**
   * Typed as the base CardView, while cardViewInfo is typed as MaterialCardView; a
   * MaterialCardView in the layout satisfies either.
   */
  @NonNull
  public final CardView cardViewNull;

  @NonNull
  public final ImageView imageViewTrafo;

  @NonNull
  public final ImageView imageViewTrafoProv;

  @NonNull
  public final TextInputEditText inputCtProv;

  @NonNull
  public final TextInputEditText inputDireccionProv;

  @NonNull
  public final TextInputEditText inputMtProv;

  /**
   * Not looked up by id: bind assigns the root view cast to LinearLayout, so this field and
   * rootView always refer to the same view.
   */
  @NonNull
  public final LinearLayout linearLayoutInfo;

  /**
   * Typed as LinearLayoutCompat rather than LinearLayout. The lookup result is cast to this type
   * by assignment, so the view with id linear_prov must be a LinearLayoutCompat or a subclass.
   */
  @NonNull
  public final LinearLayoutCompat linearProv;

  @NonNull
  public final MaterialButton materialButtonAnother;

  /**
   * Typed as MaterialButton like buttonCaptureProv, while buttonTrafo and buttonTrafoProv are
   * typed as plain Button.
   */
  @NonNull
  public final MaterialButton materialButtonCapture;

  @NonNull
  public final MaterialButton materialButtonSave;

  @NonNull
  public final Spinner spinnerMotivoProv;

  @NonNull
  public final Spinner spinnerNivelTension;

  @NonNull
  public final Spinner spinnerNivelTensionProv;

  @NonNull
  public final SwitchMaterial switchProvisional;

  @NonNull
  public final TextInputEditText textInputEditTextCt;

  @NonNull
  public final TextInputEditText textInputEditTextDireccion;

  @NonNull
  public final TextInputEditText textInputEditTextMt;

  @NonNull
  public final TextView textLocationProv;

  @NonNull
  public final TextView textViewCt;

  @NonNull
  public final TextView textViewDireccion;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewMt;

  /**
   * Private, so bind is the only way to get an instance. It stores each argument unchanged, and
   * rootView and linearLayoutInfo receive the same view.
   */
  private PageActivityDiligenciarTransfoInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCaptureProv, @NonNull Button buttonTrafo,
      @NonNull Button buttonTrafoProv, @NonNull MaterialCardView cardViewInfo,
      @NonNull CardView cardViewNull, @NonNull ImageView imageViewTrafo,
      @NonNull ImageView imageViewTrafoProv, @NonNull TextInputEditText inputCtProv,
      @NonNull TextInputEditText inputDireccionProv, @NonNull TextInputEditText inputMtProv,
      @NonNull LinearLayout linearLayoutInfo, @NonNull LinearLayoutCompat linearProv,
      @NonNull MaterialButton materialButtonAnother, @NonNull MaterialButton materialButtonCapture,
      @NonNull MaterialButton materialButtonSave, @NonNull Spinner spinnerMotivoProv,
      @NonNull Spinner spinnerNivelTension, @NonNull Spinner spinnerNivelTensionProv,
      @NonNull SwitchMaterial switchProvisional, @NonNull TextInputEditText textInputEditTextCt,
      @NonNull TextInputEditText textInputEditTextDireccion,
      @NonNull TextInputEditText textInputEditTextMt, @NonNull TextView textLocationProv,
      @NonNull TextView textViewCt, @NonNull TextView textViewDireccion,
      @NonNull TextView textViewLocation, @NonNull TextView textViewMt) {
    this.rootView = rootView;
    this.buttonCaptureProv = buttonCaptureProv;
    this.buttonTrafo = buttonTrafo;
    this.buttonTrafoProv = buttonTrafoProv;
    this.cardViewInfo = cardViewInfo;
    this.cardViewNull = cardViewNull;
    this.imageViewTrafo = imageViewTrafo;
    this.imageViewTrafoProv = imageViewTrafoProv;
    this.inputCtProv = inputCtProv;
    this.inputDireccionProv = inputDireccionProv;
    this.inputMtProv = inputMtProv;
    this.linearLayoutInfo = linearLayoutInfo;
    this.linearProv = linearProv;
    this.materialButtonAnother = materialButtonAnother;
    this.materialButtonCapture = materialButtonCapture;
    this.materialButtonSave = materialButtonSave;
    this.spinnerMotivoProv = spinnerMotivoProv;
    this.spinnerNivelTension = spinnerNivelTension;
    this.spinnerNivelTensionProv = spinnerNivelTensionProv;
    this.switchProvisional = switchProvisional;
    this.textInputEditTextCt = textInputEditTextCt;
    this.textInputEditTextDireccion = textInputEditTextDireccion;
    this.textInputEditTextMt = textInputEditTextMt;
    this.textLocationProv = textLocationProv;
    this.textViewCt = textViewCt;
    this.textViewDireccion = textViewDireccion;
    this.textViewLocation = textViewLocation;
    this.textViewMt = textViewMt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a view with no parent: no layout parameters come from a parent and
   * nothing is attached.
   */
  @NonNull
  public static PageActivityDiligenciarTransfoInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageActivityDiligenciarTransfoInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the page root itself rather than
    // the parent, which bind needs for its LinearLayout casts. The parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.page_activity_diligenciar_transfo_info, parent, false);
    // Attaching is a separate step after inflation. It requires a non-null parent, and the
    // one-argument inflate passes null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageActivityDiligenciarTransfoInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks here with id set to the view just searched, so only the first
    // missing view in this order is reported. Example: if button_trafo and spinner_motivo_prov are
    // both absent, button_capture_prov is found, button_trafo fails, and the message names
    // button_trafo alone.
    missingId: {
      id = R.id.button_capture_prov;
      // findChildViewById searches below rootView, so a view with this id must be a descendant,
      // not the root. Its result is cast to the declared type by the assignment.
      MaterialButton buttonCaptureProv = ViewBindings.findChildViewById(rootView, id);
      if (buttonCaptureProv == null) {
        break missingId;
      }

      id = R.id.button_trafo;
      Button buttonTrafo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrafo == null) {
        break missingId;
      }

      id = R.id.button_trafo_prov;
      Button buttonTrafoProv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrafoProv == null) {
        break missingId;
      }

      id = R.id.cardView_info;
      MaterialCardView cardViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewInfo == null) {
        break missingId;
      }

      id = R.id.cardView_null;
      CardView cardViewNull = ViewBindings.findChildViewById(rootView, id);
      if (cardViewNull == null) {
        break missingId;
      }

      id = R.id.imageView_trafo;
      ImageView imageViewTrafo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTrafo == null) {
        break missingId;
      }

      id = R.id.imageView_trafo_prov;
      ImageView imageViewTrafoProv = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTrafoProv == null) {
        break missingId;
      }

      id = R.id.input_ct_prov;
      TextInputEditText inputCtProv = ViewBindings.findChildViewById(rootView, id);
      if (inputCtProv == null) {
        break missingId;
      }

      id = R.id.input_direccion_prov;
      TextInputEditText inputDireccionProv = ViewBindings.findChildViewById(rootView, id);
      if (inputDireccionProv == null) {
        break missingId;
      }

      id = R.id.input_mt_prov;
      TextInputEditText inputMtProv = ViewBindings.findChildViewById(rootView, id);
      if (inputMtProv == null) {
        break missingId;
      }

      // Cast without a lookup, and before the remaining sixteen lookups. If the root is not a
      // LinearLayout, this throws ClassCastException before any later id is checked, so a wrong
      // root type surfaces even when later views are also missing.
      LinearLayout linearLayoutInfo = (LinearLayout) rootView;

      id = R.id.linear_prov;
      LinearLayoutCompat linearProv = ViewBindings.findChildViewById(rootView, id);
      if (linearProv == null) {
        break missingId;
      }

      id = R.id.materialButton_another;
      MaterialButton materialButtonAnother = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonAnother == null) {
        break missingId;
      }

      id = R.id.materialButton_capture;
      MaterialButton materialButtonCapture = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonCapture == null) {
        break missingId;
      }

      id = R.id.materialButton_save;
      MaterialButton materialButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonSave == null) {
        break missingId;
      }

      id = R.id.spinner_motivo_prov;
      Spinner spinnerMotivoProv = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMotivoProv == null) {
        break missingId;
      }

      // The plain and prov tension spinners have separate ids, so the layout must contain both for
      // bind to succeed.
      id = R.id.spinner_nivelTension;
      Spinner spinnerNivelTension = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNivelTension == null) {
        break missingId;
      }

      id = R.id.spinner_nivelTension_prov;
      Spinner spinnerNivelTensionProv = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNivelTensionProv == null) {
        break missingId;
      }

      id = R.id.switch_provisional;
      SwitchMaterial switchProvisional = ViewBindings.findChildViewById(rootView, id);
      if (switchProvisional == null) {
        break missingId;
      }

      id = R.id.textInputEditText_ct;
      TextInputEditText textInputEditTextCt = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextCt == null) {
        break missingId;
      }

      id = R.id.textInputEditText_direccion;
      TextInputEditText textInputEditTextDireccion = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextDireccion == null) {
        break missingId;
      }

      id = R.id.textInputEditText_mt;
      TextInputEditText textInputEditTextMt = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextMt == null) {
        break missingId;
      }

      id = R.id.text_location_prov;
      TextView textLocationProv = ViewBindings.findChildViewById(rootView, id);
      if (textLocationProv == null) {
        break missingId;
      }

      id = R.id.textView_ct;
      TextView textViewCt = ViewBindings.findChildViewById(rootView, id);
      if (textViewCt == null) {
        break missingId;
      }

      id = R.id.textView_direccion;
      TextView textViewDireccion = ViewBindings.findChildViewById(rootView, id);
      if (textViewDireccion == null) {
        break missingId;
      }

      id = R.id.textView_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textView_mt;
      TextView textViewMt = ViewBindings.findChildViewById(rootView, id);
      if (textViewMt == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned views. rootView is cast again here and
      // passed as both the root and linearLayoutInfo.
      return new PageActivityDiligenciarTransfoInfoBinding((LinearLayout) rootView,
          buttonCaptureProv, buttonTrafo, buttonTrafoProv, cardViewInfo, cardViewNull,
          imageViewTrafo, imageViewTrafoProv, inputCtProv, inputDireccionProv, inputMtProv,
          linearLayoutInfo, linearProv, materialButtonAnother, materialButtonCapture,
          materialButtonSave, spinnerMotivoProv, spinnerNivelTension, spinnerNivelTensionProv,
          switchProvisional, textInputEditTextCt, textInputEditTextDireccion, textInputEditTextMt,
          textLocationProv, textViewCt, textViewDireccion, textViewLocation, textViewMt);
    }
    // Only reachable through a break, so id always names the lookup that failed. getResourceName
    // turns it into the package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
