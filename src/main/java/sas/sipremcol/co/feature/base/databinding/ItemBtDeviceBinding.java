/*
 * Holds the five child views of a device row under its LinearLayout root. The inflate overloads
 * inflate item_bt_device and pass the root to bind. bind checks every view in a fixed order and
 * either returns a binding with all of them or throws naming the first one missing.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sas.sipremcol.co.feature.base.R;

/**
 * Binding for item_bt_device: a paired device's name, address and connection state, with connect
     and disconnect buttons.
 */
public final class ItemBtDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonDisconnect;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textState;

  private ItemBtDeviceBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonConnect,
      @NonNull MaterialButton buttonDisconnect, @NonNull TextView textAddress, @NonNull TextView
      textName, @NonNull TextView textState) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.buttonDisconnect = buttonDisconnect;
    this.textAddress = textAddress;
    this.textName = textName;
    this.textState = textState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBtDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBtDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated row reaches bind rather than the parent, and
    // the parent only lends layout parameters.
    View root = inflater.inflate(R.layout.item_bt_device, parent, false);
    if (attachToParent) {
      // This is valid only with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBtDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view, so the exception names it.
    // With button_connect and text_name both missing, only button_connect is reported.
    missingId: {
      id = R.id.button_connect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_disconnect;
      MaterialButton buttonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisconnect == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_state;
      TextView textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout for the cast.
      return new ItemBtDeviceBinding((LinearLayout) rootView, buttonConnect, buttonDisconnect,
          textAddress, textName, textState);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
