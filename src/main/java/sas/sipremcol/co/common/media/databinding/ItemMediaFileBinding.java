/*
 * Wraps an inflated media-file list item layout so its views can be reached through typed fields
 * rather than repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or hand an already inflated root to bind. Both paths end in bind, which looks up all
 * seven child views and fails fast if any is absent.
 */
package sas.sipremcol.co.common.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import sas.sipremcol.co.common.media.R;

public final class ItemMediaFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCardView cardLoading;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textState;

  /**
   * Private so that every instance comes from bind, which has already checked that no view is
   * null.
   */
  private ItemMediaFileBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView card,
      @NonNull MaterialCardView cardLoading, @NonNull ImageView imageView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textDescription,
      @NonNull TextView textHint, @NonNull TextView textState) {
    this.rootView = rootView;
    this.card = card;
    this.cardLoading = cardLoading;
    this.imageView = imageView;
    this.imageViewIcon = imageViewIcon;
    this.textDescription = textDescription;
    this.textHint = textHint;
    this.textState = textState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not generated from any parent's rules.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by hand below. A true attachToParent
    // therefore requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_media_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id pointing
    // at the first missing view, and the error message names that view.
    missingId: {
      id = R.id.card;
      MaterialCardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_loading;
      MaterialCardView cardLoading = rootView.findViewById(id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView_icon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = rootView.findViewById(id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_state;
      TextView textState = rootView.findViewById(id);
      if (textState == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemMediaFileBinding((RelativeLayout) rootView, card, cardLoading, imageView,
          imageViewIcon, textDescription, textHint, textState);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
