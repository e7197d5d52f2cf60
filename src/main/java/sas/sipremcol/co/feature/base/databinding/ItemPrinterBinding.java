/*
 * Holds a printer row: two status icons, three text fields and the root LinearLayout, which also
 * serves as linearLayout. bind finds each child by id, uses the root in place of a lookup for
 * linearLayout, and throws with the name of the first missing view.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.feature.base.R;

/**
 * Binding for item_printer: a clickable row (the root, linearLayout) with a printer model, its
     protocol, its paper size and an enabled or disabled icon.
 */
public final class ItemPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconDisable;

  @NonNull
  public final ImageView iconEnable;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textProtocol;

  @NonNull
  public final TextView textSize;

  /**
   * Private, so a binding exists only through bind, with every view found.
   */
  private ItemPrinterBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconDisable,
      @NonNull ImageView iconEnable, @NonNull LinearLayout linearLayout, @NonNull TextView textName,
      @NonNull TextView textProtocol, @NonNull TextView textSize) {
    this.rootView = rootView;
    this.iconDisable = iconDisable;
    this.iconEnable = iconEnable;
    this.linearLayout = linearLayout;
    this.textName = textName;
    this.textProtocol = textProtocol;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_printer, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order: iconDisable, iconEnable, then the three texts. With iconEnable
      // and textSize both missing, iconEnable is reported.
      id = R.id.iconDisable;
      ImageView iconDisable = ViewBindings.findChildViewById(rootView, id);
      if (iconDisable == null) {
        break missingId;
      }

      id = R.id.iconEnable;
      ImageView iconEnable = ViewBindings.findChildViewById(rootView, id);
      if (iconEnable == null) {
        break missingId;
      }

      // Taken from the root between the lookups, this cannot fail and is never named in the error.
      // A root that is not a LinearLayout fails the cast instead.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textProtocol;
      TextView textProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textProtocol == null) {
        break missingId;
      }

      id = R.id.textSize;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      return new ItemPrinterBinding((LinearLayout) rootView, iconDisable, iconEnable, linearLayout,
          textName, textProtocol, textSize);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
