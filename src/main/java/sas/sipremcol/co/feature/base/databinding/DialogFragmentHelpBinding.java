/*
 * Gives typed access to the views of the help dialog layout, whose root is a NestedScrollView.
 * Both inflate overloads load R.layout.dialog_fragment_help and pass its root to bind. bind looks
 * up five LinearLayout rows and five TextViews by id and hands them, with the cast root, to the
 * private constructor. Callers reach the views through the public final fields and the root
 * through getRoot. An instance exists only when all ten views were found; otherwise bind throws
 * before any object is built.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.feature.base.R;

public final class DialogFragmentHelpBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its declared type fixes what the layout's root element must be,
   * since bind casts to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout linearLayoutEmail;

  @NonNull
  public final LinearLayout linearLayoutPhone;

  @NonNull
  public final LinearLayout linearLayoutPhone2;

  @NonNull
  public final LinearLayout linearLayoutWhatsapp;

  @NonNull
  public final LinearLayout linearLayoutWhatsapp2;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewPhone1;

  @NonNull
  public final TextView textViewPhone2;

  @NonNull
  public final TextView textViewWhatsapp1;

  @NonNull
  public final TextView textViewWhatsapp2;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private DialogFragmentHelpBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout linearLayoutEmail, @NonNull LinearLayout linearLayoutPhone,
      @NonNull LinearLayout linearLayoutPhone2, @NonNull LinearLayout linearLayoutWhatsapp,
      @NonNull LinearLayout linearLayoutWhatsapp2, @NonNull TextView textViewEmail,
      @NonNull TextView textViewPhone1, @NonNull TextView textViewPhone2,
      @NonNull TextView textViewWhatsapp1, @NonNull TextView textViewWhatsapp2) {
    this.rootView = rootView;
    this.linearLayoutEmail = linearLayoutEmail;
    this.linearLayoutPhone = linearLayoutPhone;
    this.linearLayoutPhone2 = linearLayoutPhone2;
    this.linearLayoutWhatsapp = linearLayoutWhatsapp;
    this.linearLayoutWhatsapp2 = linearLayoutWhatsapp2;
    this.textViewEmail = textViewEmail;
    this.textViewPhone1 = textViewPhone1;
    this.textViewPhone2 = textViewPhone2;
    this.textViewWhatsapp1 = textViewWhatsapp1;
    this.textViewWhatsapp2 = textViewWhatsapp2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_* attributes on the layout's root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // and the view is added in the next step. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root whether or not it was attached to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogFragmentHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its resource id in id before the lookup, so a break leaves id naming the
    // view that was absent, and the lookup order decides which id is reported when several are
    // missing. Example: if linearLayout_phone2 is absent, the first two lookups succeed, id
    // becomes R.id.linearLayout_phone2, and the break skips the remaining seven lookups.
    missingId: {
      id = R.id.linearLayout_email;
      LinearLayout linearLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmail == null) {
        break missingId;
      }

      id = R.id.linearLayout_phone;
      LinearLayout linearLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPhone == null) {
        break missingId;
      }

      id = R.id.linearLayout_phone2;
      LinearLayout linearLayoutPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPhone2 == null) {
        break missingId;
      }

      id = R.id.linearLayout_whatsapp;
      LinearLayout linearLayoutWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWhatsapp == null) {
        break missingId;
      }

      id = R.id.linearLayout_whatsapp2;
      LinearLayout linearLayoutWhatsapp2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWhatsapp2 == null) {
        break missingId;
      }

      id = R.id.textView_email;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textView_phone_1;
      TextView textViewPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone1 == null) {
        break missingId;
      }

      id = R.id.textView_phone_2;
      TextView textViewPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone2 == null) {
        break missingId;
      }

      id = R.id.textView_whatsapp_1;
      TextView textViewWhatsapp1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhatsapp1 == null) {
        break missingId;
      }

      id = R.id.textView_whatsapp_2;
      TextView textViewWhatsapp2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhatsapp2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast throws ClassCastException if
      // the root is not a NestedScrollView.
      return new DialogFragmentHelpBinding((NestedScrollView) rootView, linearLayoutEmail,
          linearLayoutPhone, linearLayoutPhone2, linearLayoutWhatsapp, linearLayoutWhatsapp2,
          textViewEmail, textViewPhone1, textViewPhone2, textViewWhatsapp1, textViewWhatsapp2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, so no partially filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
