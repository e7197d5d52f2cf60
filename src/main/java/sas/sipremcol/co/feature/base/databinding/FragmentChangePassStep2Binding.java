/*
 * Ties the second change-password step layout to typed fields. bind finds the finish button and
 * two password inputs by id under a NestedScrollView top view and keeps them in one object.
 * inflate loads the layout and passes its top view to bind.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import sas.sipremcol.co.feature.base.R;

public final class FragmentChangePassStep2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton materialButtonFinish;

  @NonNull
  public final TextInputEditText textInputEditTextPassword;

  @NonNull
  public final TextInputEditText textInputEditTextPasswordRepeat;

  private FragmentChangePassStep2Binding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton materialButtonFinish,
      @NonNull TextInputEditText textInputEditTextPassword,
      @NonNull TextInputEditText textInputEditTextPasswordRepeat) {
    this.rootView = rootView;
    this.materialButtonFinish = materialButtonFinish;
    this.textInputEditTextPassword = textInputEditTextPassword;
    this.textInputEditTextPasswordRepeat = textInputEditTextPasswordRepeat;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePassStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the top view's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePassStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater so that root is the scroll view bind expects. addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_pass_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePassStep2Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // Checks run in the order finish button, password, then passwordRepeat. Since id is set before
    // each, a missing textInputEditText_password is reported by that name and passwordRepeat is
    // never looked up.
    missingId: {
      id = R.id.materialButton_finish;
      // findChildViewById looks only below rootView and returns null when the id is absent.
      MaterialButton materialButtonFinish = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonFinish == null) {
        break missingId;
      }

      id = R.id.textInputEditText_password;
      TextInputEditText textInputEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextPassword == null) {
        break missingId;
      }

      id = R.id.textInputEditText_passwordRepeat;
      TextInputEditText textInputEditTextPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextPasswordRepeat == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the top view is not a NestedScrollView.
      return new FragmentChangePassStep2Binding((NestedScrollView) rootView, materialButtonFinish,
          textInputEditTextPassword, textInputEditTextPasswordRepeat);
    }
    // getResourceName gives the id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
