/*
 * Inflates a search group item whose root is a FrameLayout and binds six required descendant
 * views. One of them, the included child row, is wrapped in a nested PoiChildBinding. Unlike the
 * other inflate methods, this one never attaches the root to parent, so the caller decides where
 * it goes. Lookups run in a fixed order inside a labeled block, and a missing view breaks out to a
 * NullPointerException naming its id. A failure inside the nested bind propagates from that call
 * instead.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class PoiGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dividerPoiGroup;

  @NonNull
  public final CardView poiGroupCardView;

  @NonNull
  public final RelativeLayout poiGroupExpandIndicator;

  @NonNull
  public final ImageView poiGroupExpandIndicatorImageView;

  @NonNull
  public final TextView poiGroupLocationsTextView;

  /**
   * Holds a binding, not a view; its own fields reach the six children under the searchPoiLayout
   * view.
   */
  @NonNull
  public final PoiChildBinding searchPoiLayout;

  @NonNull
  public final TextView textViewExpandStatus;

  private PoiGroupBinding(@NonNull FrameLayout rootView, @NonNull View dividerPoiGroup,
      @NonNull CardView poiGroupCardView, @NonNull RelativeLayout poiGroupExpandIndicator,
      @NonNull ImageView poiGroupExpandIndicatorImageView,
      @NonNull TextView poiGroupLocationsTextView, @NonNull PoiChildBinding searchPoiLayout,
      @NonNull TextView textViewExpandStatus) {
    this.rootView = rootView;
    this.dividerPoiGroup = dividerPoiGroup;
    this.poiGroupCardView = poiGroupCardView;
    this.poiGroupExpandIndicator = poiGroupExpandIndicator;
    this.poiGroupExpandIndicatorImageView = poiGroupExpandIndicatorImageView;
    this.poiGroupLocationsTextView = poiGroupLocationsTextView;
    this.searchPoiLayout = searchPoiLayout;
    this.textViewExpandStatus = textViewExpandStatus;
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

  /**
   * parent may be null. Since attachToRoot is false and no addView follows, it serves only to
   * build the root's layout params.
   */
  @NonNull
  public static PoiGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_search_poi_group, parent, false);
    int id;
    missingId: {
      id = R.id.dividerPoiGroup;
      View dividerPoiGroup = ViewBindings.findChildViewById(rootView, id);
      if (dividerPoiGroup == null) {
        break missingId;
      }

      id = R.id.poiGroupCardView;
      CardView poiGroupCardView = ViewBindings.findChildViewById(rootView, id);
      if (poiGroupCardView == null) {
        break missingId;
      }

      id = R.id.poiGroupExpandIndicator;
      RelativeLayout poiGroupExpandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (poiGroupExpandIndicator == null) {
        break missingId;
      }

      id = R.id.poiGroupExpandIndicatorImageView;
      ImageView poiGroupExpandIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (poiGroupExpandIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.poiGroupLocationsTextView;
      TextView poiGroupLocationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (poiGroupLocationsTextView == null) {
        break missingId;
      }

      id = R.id.searchPoiLayout;
      // Found as a plain View because its concrete type is checked later by PoiChildBinding.bind,
      // which requires a ConstraintLayout.
      View searchPoiLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPoiLayout == null) {
        break missingId;
      }
      // Runs before textViewExpandStatus is looked up. If this row lacks one of its children and
      // that view is also missing, bind's exception naming the child's id is the one thrown.
      PoiChildBinding binding_searchPoiLayout = PoiChildBinding.bind(searchPoiLayout);

      id = R.id.textViewExpandStatus;
      TextView textViewExpandStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewExpandStatus == null) {
        break missingId;
      }

      // The cast is reached only after every lookup succeeds; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new PoiGroupBinding((FrameLayout) rootView, dividerPoiGroup, poiGroupCardView,
          poiGroupExpandIndicator, poiGroupExpandIndicatorImageView, poiGroupLocationsTextView,
          binding_searchPoiLayout, textViewExpandStatus);
    }
    // id still holds the value set just before the failed lookup, so getResourceName reports
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
