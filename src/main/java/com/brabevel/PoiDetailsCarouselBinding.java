/*
 * Inflates the POI details carousel layout, adds it to the given parent and binds its back button,
 * card, loader, empty-state text, recycler view and title. Lookups run top to bottom, and the
 * first missing view aborts with a NullPointerException naming its id. The root is kept twice, as
 * rootView and as containerLayout, so both fields refer to the same ConstraintLayout.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;
import com.brabevel.core.util.ResistanceRecyclerView;

public final class PoiDetailsCarouselBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final CardView cardView;

  public final ConstraintLayout containerLayout;

  public final PTRLoader loader;

  public final TextView noItemView;

  public final ResistanceRecyclerView recyclerView;

  public final TextView title;

  private PoiDetailsCarouselBinding(ConstraintLayout rootView,
      ImageView backButton, CardView cardView,
      ConstraintLayout containerLayout, PTRLoader loader,
      TextView noItemView, ResistanceRecyclerView recyclerView,
      TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cardView = cardView;
    this.containerLayout = containerLayout;
    this.loader = loader;
    this.noItemView = noItemView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PoiDetailsCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the inflated view itself is
    // returned. It is then added by hand, so the lookups below run on the inflated view rather
    // than on parent.
    View rootView = inflater.inflate(R.layout.poi_details_carousel_layout, parent, false);
    // A null parent fails here with NullPointerException; the view is added before any lookup, so
    // it stays in parent even if a later lookup throws.
    parent.addView(rootView);
    int id;
    missingId: {
      id = R.id.poiCarouselBackBtn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Only checked for presence; not kept in the binding.
      id = R.id.poiCarouselCardRelativeLayout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.poiCarouselCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup is needed because the container is the inflated root itself; a root that is not
      // a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.poiCarouselLoader;
      PTRLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.poiCarouselNoItemView;
      TextView noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }

      id = R.id.poiCarouselRecyclerView;
      ResistanceRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.poiCarouselTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PoiDetailsCarouselBinding((ConstraintLayout) rootView, backButton, cardView,
          containerLayout, loader, noItemView, recyclerView, title);
    }
    // Only reached via break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
