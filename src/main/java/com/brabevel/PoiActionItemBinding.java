/*
 * Inflates a point-of-interest action item and binds its views: a card holding a text, an icon and
 * a PTRLoader. inflate uses the parent only for layout parameters and leaves the card unattached.
 * It checks the text, the icon and the loader in that order and throws, naming the first one
 * absent. On success rootView and cardView refer to the same MaterialCardView, so getRoot,
 * getRootLayout and cardView all return one object.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;

public final class PoiActionItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView poiActionText;

  @NonNull
  public final ImageView poiButtonIcon;

  @NonNull
  public final PTRLoader poiButtonLoader;

  private PoiActionItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView poiActionText,
      @NonNull ImageView poiButtonIcon, @NonNull PTRLoader poiButtonLoader) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.poiActionText = poiActionText;
    this.poiButtonIcon = poiButtonIcon;
    this.poiButtonLoader = poiButtonLoader;
  }

  @NonNull
  public final MaterialCardView getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiActionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.poi_action_item_layout, parent, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root serves as the card, so this cast throws ClassCastException before any child check
      // when the layout's root is not a MaterialCardView.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.poiActionItemText;
      TextView poiActionText = ViewBindings.findChildViewById(rootView, id);
      if (poiActionText == null) {
        break missingId;
      }

      id = R.id.poiButtonIconImage;
      ImageView poiButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (poiButtonIcon == null) {
        break missingId;
      }

      id = R.id.poiButtonIconLoader;
      // The lookup is typed by assignment, so a view with this id that is not a PTRLoader causes a
      // ClassCastException rather than the missing-view exception.
      PTRLoader poiButtonLoader = ViewBindings.findChildViewById(rootView, id);
      if (poiButtonLoader == null) {
        break missingId;
      }

      return new PoiActionItemBinding((MaterialCardView) rootView, cardView, poiActionText,
          poiButtonIcon, poiButtonLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
