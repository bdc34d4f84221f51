/*
 * Inflates a route step row without a parent and binds its RelativeLayout root, a less-than text,
 * a direction image, a distance text and a message text. inflate requires six children in a fixed
 * order: the four bound views plus a separator view and a text container ConstraintLayout. It
 * throws, naming the first one missing. The binding keeps only the four named views and the root.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class RouteStepItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lessThanText;

  @NonNull
  public final ImageView routeStepDirectionImage;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView messageText;

  private RouteStepItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView lessThanText,
      @NonNull ImageView routeStepDirectionImage, @NonNull TextView distanceText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.lessThanText = lessThanText;
    this.routeStepDirectionImage = routeStepDirectionImage;
    this.distanceText = distanceText;
    this.messageText = messageText;
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are dropped, so the container
    // that receives getRoot must provide layout parameters.
    View rootView = inflater.inflate(R.layout.item_route_step, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lessThanTextView;
      TextView lessThanText = ViewBindings.findChildViewById(rootView, id);
      if (lessThanText == null) {
        break missingId;
      }

      id = R.id.routeStepDirectionImageView;
      ImageView routeStepDirectionImage = ViewBindings.findChildViewById(rootView, id);
      if (routeStepDirectionImage == null) {
        break missingId;
      }

      id = R.id.routeStepDistanceTextView;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.routeStepItemSeparatorView;
      // Only the presence of this view matters, so a view of any type with this id passes.
      View routeStepItemSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (routeStepItemSeparatorView == null) {
        break missingId;
      }

      id = R.id.routeStepMessageTextView;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.routeStepTextContainer;
      // This lookup is typed as ConstraintLayout, so a container of another type with this id
      // throws ClassCastException rather than the missing-view exception.
      ConstraintLayout routeStepTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeStepTextContainer == null) {
        break missingId;
      }

      // The argument order must match the constructor: root, less-than text, direction image,
      // distance text, message text.
      return new RouteStepItemBinding((RelativeLayout) rootView, lessThanText,
          routeStepDirectionImage, distanceText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
