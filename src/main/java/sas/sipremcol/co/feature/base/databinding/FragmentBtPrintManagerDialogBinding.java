/*
 * Ties the Bluetooth print manager dialog layout to typed fields. inflate loads the layout
 * resource and hands its top view to bind. bind looks up fifteen child views by id: the app bar,
 * the print and test buttons, three cards, and five text views for loading status, printer name,
 * protocol, size and device reference. It then builds one object holding them and the top view.
 * The fields are final, so a binding reflects only the views found at bind time. If any lookup
 * fails, bind throws instead of returning, and the exception names the first id that was not
 * found.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import sas.sipremcol.co.feature.base.R;
import sas.sipremcol.co.utils.ui.views.recyclerWithStates.RecyclerViewWithStates;

public final class FragmentBtPrintManagerDialogBinding implements ViewBinding {
  /**
   * Private, and typed as ConstraintLayout because bind casts the top view to that type; exposed
   * only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonPrint;

  @NonNull
  public final MaterialButton buttonTest;

  @NonNull
  public final MaterialCardView cardButtons;

  @NonNull
  public final MaterialCardView cardLoading;

  @NonNull
  public final MaterialCardView cardPrinter;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayoutCompat linearBottom;

  @NonNull
  public final RecyclerViewWithStates recyclerViewWithStates;

  @NonNull
  public final TextView textLoadingStatus;

  @NonNull
  public final TextView textPrinterName;

  @NonNull
  public final TextView textPrinterProtocol;

  @NonNull
  public final TextView textPrinterSize;

  @NonNull
  public final TextView textRefDevice;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, once every view has been found, so none of the sixteen fields is ever
   * null.
   */
  private FragmentBtPrintManagerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton buttonPrint,
      @NonNull MaterialButton buttonTest, @NonNull MaterialCardView cardButtons,
      @NonNull MaterialCardView cardLoading, @NonNull MaterialCardView cardPrinter,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayoutCompat linearBottom,
      @NonNull RecyclerViewWithStates recyclerViewWithStates, @NonNull TextView textLoadingStatus,
      @NonNull TextView textPrinterName, @NonNull TextView textPrinterProtocol,
      @NonNull TextView textPrinterSize, @NonNull TextView textRefDevice,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonPrint = buttonPrint;
    this.buttonTest = buttonTest;
    this.cardButtons = cardButtons;
    this.cardLoading = cardLoading;
    this.cardPrinter = cardPrinter;
    this.coordinatorLayout = coordinatorLayout;
    this.linearBottom = linearBottom;
    this.recyclerViewWithStates = recyclerViewWithStates;
    this.textLoadingStatus = textLoadingStatus;
    this.textPrinterName = textPrinterName;
    this.textPrinterProtocol = textPrinterProtocol;
    this.textPrinterSize = textPrinterSize;
    this.textRefDevice = textRefDevice;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view instance on each call: the very object that bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentBtPrintManagerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's top-level layout_ attributes are not turned into layout
    // params, and the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtPrintManagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent, if present, only supplies layout params, so root stays
    // the layout's top view that bind must receive.
    View root = inflater.inflate(R.layout.fragment_bt_print_manager_dialog, parent, false);
    // attachToParent set with a null parent throws NullPointerException here, so the flag needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtPrintManagerDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // Each lookup assigns id first, so a break leaves id at the failing view. The checks follow
    // field order, so with appBarLayout present and button_print missing, the report names
    // button_print and no later view is tried.
    missingId: {
      id = R.id.appBarLayout;
      // Returns null when no descendant of rootView carries the id; rootView itself is not
      // matched.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_print;
      MaterialButton buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.button_test;
      MaterialButton buttonTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonTest == null) {
        break missingId;
      }

      id = R.id.card_buttons;
      MaterialCardView cardButtons = ViewBindings.findChildViewById(rootView, id);
      if (cardButtons == null) {
        break missingId;
      }

      id = R.id.card_loading;
      MaterialCardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.card_printer;
      MaterialCardView cardPrinter = ViewBindings.findChildViewById(rootView, id);
      if (cardPrinter == null) {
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

      // A layout lacking any of the five text views below fails binding, even if every earlier
      // view was found.
      id = R.id.text_loadingStatus;
      TextView textLoadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (textLoadingStatus == null) {
        break missingId;
      }

      id = R.id.text_printerName;
      TextView textPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (textPrinterName == null) {
        break missingId;
      }

      id = R.id.text_printerProtocol;
      TextView textPrinterProtocol = ViewBindings.findChildViewById(rootView, id);
      if (textPrinterProtocol == null) {
        break missingId;
      }

      id = R.id.text_printerSize;
      TextView textPrinterSize = ViewBindings.findChildViewById(rootView, id);
      if (textPrinterSize == null) {
        break missingId;
      }

      id = R.id.text_ref_device;
      TextView textRefDevice = ViewBindings.findChildViewById(rootView, id);
      if (textRefDevice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the top view to ConstraintLayout; a different root type throws ClassCastException
      // after all the lookups have already passed.
      return new FragmentBtPrintManagerDialogBinding((ConstraintLayout) rootView, appBarLayout,
          buttonPrint, buttonTest, cardButtons, cardLoading, cardPrinter, coordinatorLayout,
          linearBottom, recyclerViewWithStates, textLoadingStatus, textPrinterName,
          textPrinterProtocol, textPrinterSize, textRefDevice, toolbar);
    }
    // getResourceName maps the id back to its package:type/entry name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
