/*
 * Inflates a child search result item without a parent and binds its FrameLayout root, a CardView
 * and an included summary view. PoiChildBinding.bind wraps the summary view, so the result holds
 * that nested binding rather than the raw view. The summary is bound only after both lookups
 * succeed.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class SearchPoiChildItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PoiChildBinding poiSummary;

  private SearchPoiChildItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull PoiChildBinding poiSummary) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.poiSummary = poiSummary;
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPoiChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout parameters from the XML until a container
    // assigns them.
    View rootView = inflater.inflate(R.layout.item_search_poi_child, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.poiSummaryCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.poiSummaryChild;
      View poiSummary = ViewBindings.findChildViewById(rootView, id);
      if (poiSummary == null) {
        break missingId;
      }
      // Any exception from PoiChildBinding.bind propagates from here, because the missing-view
      // handling below covers only the two lookups in this block.
      PoiChildBinding binding_poiSummary = PoiChildBinding.bind(poiSummary);

      return new SearchPoiChildItemBinding((FrameLayout) rootView, cardView, binding_poiSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
