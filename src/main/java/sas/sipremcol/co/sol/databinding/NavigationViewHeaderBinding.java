/*
 * Binds R.layout.navigation_view_header, whose root is a RelativeLayout, to two text view fields.
 * inflate builds the view and hands it to bind, which returns a binding only when both text views
 * are found under the root.
 */
package sas.sipremcol.co.sol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.sol.R;

public final class NavigationViewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewName;

  private NavigationViewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewDescription, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.textViewDescription = textViewDescription;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is left to the addView call, which
    // runs only when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.navigation_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationViewHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If textView_description is absent, the block exits at once and textView_name is not looked
    // up, so the message names only textView_description.
    missingId: {
      id = R.id.textView_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, unlike the LinearLayout roots of the other
      // bindings; any other root type throws ClassCastException.
      return new NavigationViewHeaderBinding((RelativeLayout) rootView, textViewDescription,
          textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
