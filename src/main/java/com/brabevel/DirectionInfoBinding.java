/*
 * Binds a direction panel view that is already inflated; it does not inflate one. bind takes the
 * root, finds the direction icon, the message text and the remaining distance text by id, and
 * returns a binding that holds them with the root. The checks run in that order, so when several
 * views are absent the exception names the earliest one. No view is created or attached here, and
 * the caller keeps rootView and its place in the hierarchy.
 */
package com.brabevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class DirectionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView directionIconImage;

  @NonNull
  public final TextView directionMessage;

  @NonNull
  public final TextView distanceLeftToReachNextNode;

  private DirectionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView directionIconImage, @NonNull TextView directionMessage,
      @NonNull TextView distanceLeft) {
    this.rootView = rootView;
    this.directionIconImage = directionIconImage;
    this.directionMessage = directionMessage;
    this.distanceLeftToReachNextNode = distanceLeft;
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

  @NonNull
  public static DirectionInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.directionIconImageView;
      // findChildViewById searches only beneath rootView, so the root's own id never matches.
      ImageView directionIconImage = ViewBindings.findChildViewById(rootView, id);
      if (directionIconImage == null) {
        break missingId;
      }

      id = R.id.directionMessageTextView;
      TextView directionMessage = ViewBindings.findChildViewById(rootView, id);
      if (directionMessage == null) {
        break missingId;
      }

      id = R.id.distance_left_to_reach_next_node;
      TextView distanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (distanceLeft == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DirectionInfoBinding((ConstraintLayout) rootView, directionIconImage,
          directionMessage, distanceLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
