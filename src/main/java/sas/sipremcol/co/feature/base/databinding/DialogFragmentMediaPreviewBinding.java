/*
 * Gives typed access to the media preview dialog layout, whose root is a ConstraintLayout. The
 * layout holds an app bar with a toolbar, a ZoomableImageView, a VideoView, and an info card with
 * name, location and size TextViews. inflate loads R.layout.dialog_fragment_media_preview and
 * passes its root to bind. bind finds the eight views by id, alphabetically by field name, and
 * throws naming the first missing one; otherwise it builds the binding.
 */
package sas.sipremcol.co.feature.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import sas.sipremcol.co.feature.base.R;
import sas.sipremcol.co.utils.ui.views.zoomableImage.ZoomableImageView;

public final class DialogFragmentMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as ZoomableImageView, so the view at R.id.imageView must be of that class. Because
   * findChildViewById's result is cast at assignment, a view of another class fails with
   * ClassCastException rather than through the missing-id path.
   */
  @NonNull
  public final ZoomableImageView imageView;

  @NonNull
  public final MaterialCardView materialCardViewInfo;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewSize;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound alongside imageView; both are always present together once bind succeeds.
   */
  @NonNull
  public final VideoView videoView;

  private DialogFragmentMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ZoomableImageView imageView,
      @NonNull MaterialCardView materialCardViewInfo, @NonNull TextView textViewLocation,
      @NonNull TextView textViewName, @NonNull TextView textViewSize, @NonNull Toolbar toolbar,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.imageView = imageView;
    this.materialCardViewInfo = materialCardViewInfo;
    this.textViewLocation = textViewLocation;
    this.textViewName = textViewName;
    this.textViewSize = textViewSize;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to the parent manually; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMediaPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup so a break reports which view was absent. Example: if
    // textView_name is missing, the first four lookups succeed, id is R.id.textView_name, and
    // toolbar, videoView and textView_size are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ZoomableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.materialCardView_info;
      MaterialCardView materialCardViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (materialCardViewInfo == null) {
        break missingId;
      }

      id = R.id.textView_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_size;
      TextView textViewSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new DialogFragmentMediaPreviewBinding((ConstraintLayout) rootView, appBarLayout,
          imageView, materialCardViewInfo, textViewLocation, textViewName, textViewSize, toolbar,
          videoView);
    }
    // getResourceName gives the full resource name of the stored id, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
