/*
 * Wraps the sync data dialog layout R.layout.dialog_fragment_sync_data, a LinearLayout root with
 * no bound child views. inflate loads the layout, optionally attaches it, and passes it to bind.
 * bind checks the root for null and casts it into the binding.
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

public final class DialogFragmentSyncDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; the only caller is bind.
   */
  private DialogFragmentSyncDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSyncDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSyncDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout params come from parent; the explicit addView then
    // attaches it and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_sync_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSyncDataBinding bind(@NonNull View rootView) {
    // Nothing else is looked up, so this null check is the only failure besides the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new DialogFragmentSyncDataBinding((LinearLayout) rootView);
  }
}
