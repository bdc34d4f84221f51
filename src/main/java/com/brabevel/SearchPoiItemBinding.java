/*
 * Inflates a search result item without a parent and binds its FrameLayout root, the result
 * CardView and an included summary view wrapped in a PoiChildBinding. inflate looks up the card
 * first and the summary second, and throws a NullPointerException naming the first one missing.
 * Apart from its layout and ids, it matches the child search item binding step for step.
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

public final class SearchPoiItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PoiChildBinding poiSummary;

  private SearchPoiItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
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
  public static SearchPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.item_search_poi, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_search_poi_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.poiSummary;
      View poiSummary = ViewBindings.findChildViewById(rootView, id);
      if (poiSummary == null) {
        break missingId;
      }
      // The summary is wrapped as a nested binding after its lookup succeeds, so the fields of
      // PoiChildBinding are reached through poiSummary.
      PoiChildBinding binding_poiSummary = PoiChildBinding.bind(poiSummary);

      return new SearchPoiItemBinding((FrameLayout) rootView, cardView, binding_poiSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
