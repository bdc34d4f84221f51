/*
 * Inflates a tag layout whose root is a CardView, attaches it to the given parent and binds its
 * single required TextView. The root cast and the attachment happen before the child lookup. A
 * missing text view therefore throws only after the new card is already in the parent.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class PoiDetailTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView poiDetailTagTextView;

  private PoiDetailTagBinding(@NonNull CardView rootView, @NonNull TextView poiDetailTagTextView) {
    this.rootView = rootView;
    this.poiDetailTagTextView = poiDetailTagTextView;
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
  public static PoiDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With attachToRoot false, inflate only builds layout params from parent; the addView call
    // that follows does the attaching.
    View rootView = inflater.inflate(R.layout.poi_detail_tag_layout, parent, false);
    parent.addView(rootView);
    CardView rootView_ = (CardView) rootView;

    int id = R.id.poiDetailTagTextView;
    TextView poiDetailTagTextView = ViewBindings.findChildViewById(rootView, id);
    if (poiDetailTagTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PoiDetailTagBinding(rootView_, poiDetailTagTextView);
  }
}
