/*
 * Ties the change-password dialog layout to typed fields. bind finds two step chips, the toolbar
 * and a ViewPager2 by id, takes the top view itself as coordinatorLayout, and keeps all of them in
 * one object. inflate loads the layout and passes its top view to bind.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;

import sas.sipremcol.co.feature.base.R;

public final class FragmentChangePassDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipStep1;

  @NonNull
  public final Chip chipStep2;

  /**
   * Holds the same ConstraintLayout object as rootView, since bind fills both from the one top
   * view.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentChangePassDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip chipStep1, @NonNull Chip chipStep2, @NonNull ConstraintLayout coordinatorLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.chipStep1 = chipStep1;
    this.chipStep2 = chipStep2;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePassDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePassDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflate; addView below honours the flag, so root remains the layout's
    // top view. A null parent with the flag set throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_pass_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePassDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id to report it.
    int id;
    // Lookups go chip_step_1, chip_step_2, toolbar, viewPager2, and id tracks the current one. So
    // if chip_step_2 is missing, the error names chip_step_2 and toolbar is never searched.
    missingId: {
      id = R.id.chip_step_1;
      Chip chipStep1 = ViewBindings.findChildViewById(rootView, id);
      if (chipStep1 == null) {
        break missingId;
      }

      id = R.id.chip_step_2;
      Chip chipStep2 = ViewBindings.findChildViewById(rootView, id);
      if (chipStep2 == null) {
        break missingId;
      }

      // No lookup or null check here. This field is the top view itself, taken by cast, because
      // findChildViewById never matches rootView. A root of another type throws ClassCastException
      // here.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new FragmentChangePassDialogBinding((ConstraintLayout) rootView, chipStep1, chipStep2,
          coordinatorLayout, toolbar, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
