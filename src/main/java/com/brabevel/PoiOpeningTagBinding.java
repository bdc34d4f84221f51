/*
 * Inflates a small tag card, adds it to parent and binds its single text view. The card root is
 * exposed both as the root and as cardView.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class PoiOpeningTagBinding implements ViewBinding {
  private final CardView rootView;

  public final CardView cardView;

  public final TextView tagText;

  private PoiOpeningTagBinding(CardView rootView, CardView cardView,
      TextView tagText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tagText = tagText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PoiOpeningTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.poi_opening_tag_layout, parent, false);
    // A null parent throws here; the card stays attached if the text lookup below fails.
    parent.addView(rootView);

    // The root is the card itself, so no lookup is made, and a root that is not a CardView throws
    // ClassCastException.
    CardView cardView = (CardView) rootView;

    int id = R.id.poiDetailOpeningTagTextView;
    TextView tagText = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, the failure is handled inline instead of through a labelled
    // block.
    if (tagText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PoiOpeningTagBinding(cardView, cardView, tagText);
  }
}
