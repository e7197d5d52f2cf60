/*
 * Holds a selectable device row: a radio button and two text lines under a LinearLayout root. bind
 * uses the root itself as linearLayout, finds the other three views among its children, and throws
 * with the name of the first missing id.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.feature.base.R;

/**
 * Binding for item_device: a clickable row (the root, linearLayout) with a radio button, the device
     name and its address.
 */
public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, but public.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView textViewPrimary;

  @NonNull
  public final TextView textViewSecondary;

  private ItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull RadioButton radioButton, @NonNull TextView textViewPrimary, @NonNull TextView
      textViewSecondary) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.radioButton = radioButton;
    this.textViewPrimary = textViewPrimary;
    this.textViewSecondary = textViewSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the row itself as the view passed to bind.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as linearLayout, so it can never be reported missing. A root that
      // is not a LinearLayout throws ClassCastException instead.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // Lookups run radioButton, textViewPrimary, then textViewSecondary; the first null sets the
      // id the exception reports.
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.textViewPrimary;
      TextView textViewPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrimary == null) {
        break missingId;
      }

      id = R.id.textViewSecondary;
      TextView textViewSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondary == null) {
        break missingId;
      }

      // rootView and linearLayout receive the same view.
      return new ItemDeviceBinding((LinearLayout) rootView, linearLayout, radioButton,
          textViewPrimary, textViewSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
