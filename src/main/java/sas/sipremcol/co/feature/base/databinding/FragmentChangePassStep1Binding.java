/*
 * Ties the first change-password step layout to typed fields, with a NestedScrollView as the top
 * view. bind looks up two card views, the continue and resend buttons, and three text inputs
 * (codigo, telefono, usuario) by id, and stores them with the top view. inflate loads the layout
 * and hands its top view to bind. A missing view stops binding with an exception naming its id.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import sas.sipremcol.co.feature.base.R;

public final class FragmentChangePassStep1Binding implements ViewBinding {
  /**
   * Typed NestedScrollView, not ConstraintLayout as in the dialog bindings, because bind casts
   * this layout's top view to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardViewCode;

  @NonNull
  public final CardView cardViewPhone;

  @NonNull
  public final MaterialButton materialButtonContinue;

  @NonNull
  public final MaterialButton materialButtonResend;

  @NonNull
  public final TextInputEditText textInputEditTextCodigo;

  @NonNull
  public final TextInputEditText textInputEditTextTelefono;

  @NonNull
  public final TextInputEditText textInputEditTextUsuario;

  /**
   * Only bind builds instances, after every lookup has succeeded, so the seven view fields are
   * never null.
   */
  private FragmentChangePassStep1Binding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardViewCode, @NonNull CardView cardViewPhone,
      @NonNull MaterialButton materialButtonContinue, @NonNull MaterialButton materialButtonResend,
      @NonNull TextInputEditText textInputEditTextCodigo,
      @NonNull TextInputEditText textInputEditTextTelefono,
      @NonNull TextInputEditText textInputEditTextUsuario) {
    this.rootView = rootView;
    this.cardViewCode = cardViewCode;
    this.cardViewPhone = cardViewPhone;
    this.materialButtonContinue = materialButtonContinue;
    this.materialButtonResend = materialButtonResend;
    this.textInputEditTextCodigo = textInputEditTextCodigo;
    this.textInputEditTextTelefono = textInputEditTextTelefono;
    this.textInputEditTextUsuario = textInputEditTextUsuario;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePassStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top view's layout_ attributes have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePassStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the scroll view itself, which bind needs; addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.fragment_change_pass_step1, parent, false);
    // Setting the flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePassStep1Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the view that failed. For
    // example, with both cards and both buttons present but textInputEditText_codigo absent, the
    // message names that id and the telefono and usuario lookups never run.
    missingId: {
      id = R.id.cardView_code;
      // findChildViewById returns null for an id not found below rootView; it does not match
      // rootView itself.
      CardView cardViewCode = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCode == null) {
        break missingId;
      }

      id = R.id.cardView_phone;
      CardView cardViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPhone == null) {
        break missingId;
      }

      id = R.id.materialButton_continue;
      MaterialButton materialButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonContinue == null) {
        break missingId;
      }

      id = R.id.materialButton_resend;
      MaterialButton materialButtonResend = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonResend == null) {
        break missingId;
      }

      id = R.id.textInputEditText_codigo;
      TextInputEditText textInputEditTextCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextCodigo == null) {
        break missingId;
      }

      id = R.id.textInputEditText_telefono;
      TextInputEditText textInputEditTextTelefono = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextTelefono == null) {
        break missingId;
      }

      id = R.id.textInputEditText_usuario;
      TextInputEditText textInputEditTextUsuario = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextUsuario == null) {
        break missingId;
      }

      // The NestedScrollView cast throws ClassCastException if bind is given some other type of
      // top view.
      return new FragmentChangePassStep1Binding((NestedScrollView) rootView, cardViewCode,
          cardViewPhone, materialButtonContinue, materialButtonResend, textInputEditTextCodigo,
          textInputEditTextTelefono, textInputEditTextUsuario);
    }
    // Resolves the int id to its resource name so the exception text shows the id's name from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
