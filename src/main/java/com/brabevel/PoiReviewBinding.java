/*
 * Inflates a review summary row, adds it to the given parent and binds its review count, star
 * count, star image and total count. Each lookup that returns null throws at once with the missing
 * id's resource name, so views after it are never looked up. The RelativeLayout root is stored
 * both as rootView and as layout.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class PoiReviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout layout;

  public final TextView reviewCount;

  public final TextView reviewStarCount;

  public final ImageView reviewStarImage;

  public final TextView reviewStarTotalCount;

  private PoiReviewBinding(RelativeLayout rootView, RelativeLayout layout,
      TextView reviewCount, TextView reviewStarCount,
      ImageView reviewStarImage, TextView reviewStarTotalCount) {
    this.rootView = rootView;
    this.layout = layout;
    this.reviewCount = reviewCount;
    this.reviewStarCount = reviewStarCount;
    this.reviewStarImage = reviewStarImage;
    this.reviewStarTotalCount = reviewStarTotalCount;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PoiReviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.poi_review_layout, parent, false);
    // The row is added before any lookup, so if one throws, it remains in parent without a
    // binding.
    parent.addView(rootView);

    // layout needs no lookup because it is the inflated root; a root of another type throws
    // ClassCastException here.
    RelativeLayout layout = (RelativeLayout) rootView;

    // id is reused for each lookup below, but each failure branch reads it right away, so it
    // always names the view just checked.
    int id = R.id.reviewCount;
    TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
    if (reviewCount == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This is looked up only after reviewCount is found; the order decides which id the error
    // names when several views are missing.
    id = R.id.reviewStarCount;
    TextView reviewStarCount = ViewBindings.findChildViewById(rootView, id);
    if (reviewStarCount == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.reviewStarImage;
    ImageView reviewStarImage = ViewBindings.findChildViewById(rootView, id);
    if (reviewStarImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.reviewStarTotalCount;
    TextView reviewStarTotalCount = ViewBindings.findChildViewById(rootView, id);
    if (reviewStarTotalCount == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PoiReviewBinding(layout, layout, reviewCount, reviewStarCount,
        reviewStarImage, reviewStarTotalCount);
  }
}
