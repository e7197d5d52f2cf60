/*
 * Ties the Bluetooth print dialog layout to typed fields. inflate loads the layout resource and
 * passes its top view to bind, which finds eleven child views by id and stores them with that top
 * view in one object whose fields never change. Callers then use the public fields to reach the
 * buttons, the card, the list, the refresh layout and the toolbar, and getRoot() for the top view.
 * Binding stops with an exception naming the first absent id instead of returning an object with
 * missing views.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import sas.sipremcol.co.feature.base.R;
import sas.sipremcol.co.utils.ui.views.recyclerWithStates.RecyclerViewWithStates;

public final class FragmentBluetoothPrintDialogBinding implements ViewBinding {
  /**
   * Kept private and typed as the ConstraintLayout that bind casts the top view to; callers reach
   * it only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonPreview;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final MaterialButton buttonRetry;

  @NonNull
  public final MaterialButton buttonSettings;

  @NonNull
  public final MaterialButton buttonTest;

  @NonNull
  public final MaterialCardView cardBluetoothDisabled;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayoutCompat linearBottom;

  @NonNull
  public final RecyclerViewWithStates recyclerViewWithStates;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentBluetoothPrintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonPreview, @NonNull MaterialButton buttonPrint,
      @NonNull MaterialButton buttonRetry, @NonNull MaterialButton buttonSettings,
      @NonNull MaterialButton buttonTest, @NonNull MaterialCardView cardBluetoothDisabled,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayoutCompat linearBottom,
      @NonNull RecyclerViewWithStates recyclerViewWithStates,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonPreview = buttonPreview;
    this.buttonPrint = buttonPrint;
    this.buttonRetry = buttonRetry;
    this.buttonSettings = buttonSettings;
    this.buttonTest = buttonTest;
    this.cardBluetoothDisabled = cardBluetoothDisabled;
    this.coordinatorLayout = coordinatorLayout;
    this.linearBottom = linearBottom;
    this.recyclerViewWithStates = recyclerViewWithStates;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothPrintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the layout's top view have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothPrintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never attaches here. Attaching by hand below keeps
    // root as the layout's own top view, which bind needs, whereas an attaching inflate would hand
    // back the parent.
    View root = inflater.inflate(R.layout.fragment_bluetooth_print_dialog, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView, so a parent is
    // needed whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothPrintDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // Lookups run in a fixed order and id is set before each, so after a break it holds the first
    // id not found and the rest go unsearched. If button_print and toolbar were both absent, only
    // button_print would be reported.
    missingId: {
      id = R.id.button_preview;
      // findChildViewById searches the views below rootView, not rootView itself, and gives null
      // when none has the id.
      MaterialButton buttonPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreview == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.button_retry;
      MaterialButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.button_settings;
      MaterialButton buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.button_test;
      MaterialButton buttonTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonTest == null) {
        break missingId;
      }

      id = R.id.card_bluetooth_disabled;
      MaterialCardView cardBluetoothDisabled = ViewBindings.findChildViewById(rootView, id);
      if (cardBluetoothDisabled == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayoutCompat linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.recyclerViewWithStates;
      RecyclerViewWithStates recyclerViewWithStates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWithStates == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view handed in is not a ConstraintLayout, even when
      // all eleven children were found.
      return new FragmentBluetoothPrintDialogBinding((ConstraintLayout) rootView, buttonPreview,
          buttonPrint, buttonRetry, buttonSettings, buttonTest, cardBluetoothDisabled,
          coordinatorLayout, linearBottom, recyclerViewWithStates, swipeRefreshLayout, toolbar);
    }
    // Converts the int id to its full resource name so the message reads as the id written in the
    // layout, not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
