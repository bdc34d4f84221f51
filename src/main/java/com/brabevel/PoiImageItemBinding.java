/*
 * Inflates a point-of-interest image item, a card that holds a PTRLoader and an ImageView, and
 * binds them. inflate checks the loader before the image and throws, naming the first one missing.
 * The card is both the root and the cardView field. The parent only supplies layout parameters,
 * and the card is not attached to it.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;

public final class PoiImageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PTRLoader loader;

  @NonNull
  public final ImageView poiImage;

  private PoiImageItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull PTRLoader loader, @NonNull ImageView poiImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.loader = loader;
    this.poiImage = poiImage;
  }

  @NonNull
  public final CardView getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiImageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_poi_image, parent, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast to CardView before the lookups, so a layout whose root is another type
      // fails first with ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.poiImageLoaderView;
      // If a view with this id exists but is not a PTRLoader, the assignment throws
      // ClassCastException instead of the missing-view exception.
      PTRLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.poiImageView;
      ImageView poiImage = ViewBindings.findChildViewById(rootView, id);
      if (poiImage == null) {
        break missingId;
      }

      return new PoiImageItemBinding((CardView) rootView, cardView, loader, poiImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
