/*
 * Binds an already inflated view tree to typed references: six required descendant views plus the
 * root, which must be a ConstraintLayout. The static bind method looks up each child by resource
 * id in a fixed order. Only when every lookup succeeds does it pass the views to the private
 * constructor, so a PoiChildBinding never holds a null view. The first missing child ends the
 * lookup and throws a NullPointerException naming that id. The binding keeps no state beyond these
 * final references.
 */
package com.brabevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class PoiChildBinding implements ViewBinding {
  /**
   * getRootLayout and getRoot both return this object; only the declared return type differs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewRightArrow;

  @NonNull
  public final RelativeLayout poiChildExpandIndicator;

  @NonNull
  public final ImageView poiChildExpandIndicatorImageView;

  @NonNull
  public final TextView poiDescriptionTextView;

  @NonNull
  public final TextView poiNameTextView;

  @NonNull
  public final TextView textViewChildExpandStatus;

  private PoiChildBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewRightArrow,
      @NonNull RelativeLayout poiChildExpandIndicator,
      @NonNull ImageView poiChildExpandIndicatorImageView,
      @NonNull TextView poiDescriptionTextView, @NonNull TextView poiNameTextView,
      @NonNull TextView textViewChildExpandStatus) {
    this.rootView = rootView;
    this.imageViewRightArrow = imageViewRightArrow;
    this.poiChildExpandIndicator = poiChildExpandIndicator;
    this.poiChildExpandIndicatorImageView = poiChildExpandIndicatorImageView;
    this.poiDescriptionTextView = poiDescriptionTextView;
    this.poiNameTextView = poiNameTextView;
    this.textViewChildExpandStatus = textViewChildExpandStatus;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Accepts any View but requires it to be a ConstraintLayout. That cast happens only after all
   * six children are found, so a wrong root type shows up as ClassCastException rather than as the
   * missing-id error.
   */
  @NonNull
  public static PoiChildBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first child that was
    // not found.
    int id;
    // Any break leaves this labeled block, skipping the return and falling through to the throw
    // below.
    missingId: {
      id = R.id.imageViewRightArrow;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to ImageView at this assignment, so a view of another class under this id throws
      // ClassCastException.
      ImageView imageViewRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRightArrow == null) {
        break missingId;
      }

      id = R.id.poiChildExpandIndicator;
      RelativeLayout poiChildExpandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (poiChildExpandIndicator == null) {
        break missingId;
      }

      id = R.id.poiChildExpandIndicatorImageView;
      ImageView poiChildExpandIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (poiChildExpandIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.poiDescriptionTextView;
      TextView poiDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (poiDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.poiNameTextView;
      TextView poiNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (poiNameTextView == null) {
        break missingId;
      }

      id = R.id.textViewChildExpandStatus;
      TextView textViewChildExpandStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewChildExpandStatus == null) {
        break missingId;
      }

      return new PoiChildBinding((ConstraintLayout) rootView, imageViewRightArrow,
          poiChildExpandIndicator, poiChildExpandIndicatorImageView, poiDescriptionTextView,
          poiNameTextView, textViewChildExpandStatus);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
