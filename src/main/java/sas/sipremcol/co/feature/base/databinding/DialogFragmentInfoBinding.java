/*
 * Gives typed access to the info dialog layout R.layout.dialog_fragment_info, whose root is a
 * NestedScrollView. The layout holds a RecyclerView and four TextViews. inflate loads the layout
 * and passes its root to bind, which finds those five views by id. bind fails with the name of the
 * first one it cannot find, and otherwise builds the binding through the private constructor.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sas.sipremcol.co.feature.base.R;

public final class DialogFragmentInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerViewOpenSource;

  @NonNull
  public final TextView textViewAppVersion;

  @NonNull
  public final TextView textViewAppVersionSiprem;

  @NonNull
  public final TextView textViewDatabaseVersion;

  @NonNull
  public final TextView textViewOpenSource;

  private DialogFragmentInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerViewOpenSource, @NonNull TextView textViewAppVersion,
      @NonNull TextView textViewAppVersionSiprem, @NonNull TextView textViewDatabaseVersion,
      @NonNull TextView textViewOpenSource) {
    this.rootView = rootView;
    this.recyclerViewOpenSource = recyclerViewOpenSource;
    this.textViewAppVersion = textViewAppVersion;
    this.textViewAppVersionSiprem = textViewAppVersionSiprem;
    this.textViewDatabaseVersion = textViewDatabaseVersion;
    this.textViewOpenSource = textViewOpenSource;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order with id set before each, so a break reports the first missing
    // id. Example: with the RecyclerView present but textView_appVersion absent, the loop stops at
    // the second step and the exception names textView_appVersion.
    missingId: {
      id = R.id.recyclerView_openSource;
      RecyclerView recyclerViewOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOpenSource == null) {
        break missingId;
      }

      id = R.id.textView_appVersion;
      TextView textViewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppVersion == null) {
        break missingId;
      }

      id = R.id.textView_appVersionSiprem;
      TextView textViewAppVersionSiprem = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppVersionSiprem == null) {
        break missingId;
      }

      id = R.id.textView_databaseVersion;
      TextView textViewDatabaseVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewDatabaseVersion == null) {
        break missingId;
      }

      id = R.id.textView_openSource;
      TextView textViewOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (textViewOpenSource == null) {
        break missingId;
      }

      // All five views were found; a root of any type other than NestedScrollView fails here with
      // ClassCastException.
      return new DialogFragmentInfoBinding((NestedScrollView) rootView, recyclerViewOpenSource,
          textViewAppVersion, textViewAppVersionSiprem, textViewDatabaseVersion, textViewOpenSource);
    }
    // Converts the stored id to its resource name for the message and throws instead of returning
    // a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
