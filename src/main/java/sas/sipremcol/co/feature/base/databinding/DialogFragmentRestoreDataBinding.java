/*
 * Wraps the restore data dialog layout, whose root is a LinearLayout and which exposes no child
 * views. The binding holds only the root. inflate loads R.layout.dialog_fragment_restore_data and
 * passes it to bind. bind checks the root and casts it.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sas.sipremcol.co.feature.base.R;

public final class DialogFragmentRestoreDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; only bind creates instances.
   */
  private DialogFragmentRestoreDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRestoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRestoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_restore_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRestoreDataBinding bind(@NonNull View rootView) {
    // With no child views to look up, the only check is on the root itself, and a null root throws
    // a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the passed view is not a LinearLayout.
    return new DialogFragmentRestoreDataBinding((LinearLayout) rootView);
  }
}
