/*
 * Holds the floating action menu: an extended floating action button and the LinearLayout of
 * options, both children of a LinearLayout root. bind looks up both by id and throws naming the
 * first one missing, so the fields are never null.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.feature.base.R;

/**
 * Binding for layout_floating_action_menu: the options' LinearLayout above the menu's extended
 * floating action button.
 */
public final class LayoutFloatingActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton extendedFloatingActionButton;

  /**
   * A child found by id and distinct from the root here, unlike the linearLayout of the row
   * bindings.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private LayoutFloatingActionMenuBinding(@NonNull LinearLayout rootView, @NonNull
      ExtendedFloatingActionButton extendedFloatingActionButton, @NonNull LinearLayout linearLayout)
      {
    this.rootView = rootView;
    this.extendedFloatingActionButton = extendedFloatingActionButton;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets bind receive this layout's own root; a given parent still provides layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_floating_action_menu, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingActionMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The button is checked before the options layout, so when both are absent the button's id
      // is reported.
      id = R.id.extendedFloatingActionButton;
      ExtendedFloatingActionButton extendedFloatingActionButton =
          ViewBindings.findChildViewById(rootView, id);
      if (extendedFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutFloatingActionMenuBinding((LinearLayout) rootView,
          extendedFloatingActionButton, linearLayout);
    }
    // Reached only by a break; getResourceName names the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
