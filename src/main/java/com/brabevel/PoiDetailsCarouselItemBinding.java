/*
 * Inflates a single POI carousel item whose root is a MaterialCardView and binds its texts, image,
 * loaders, two button cards with their labels, and a tag list. Unlike the carousel container
 * binding, the item is not added to parent, so the caller decides when it joins a view hierarchy.
 * Every lookup is required; the first missing one throws and the rest are skipped.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;

public final class PoiDetailsCarouselItemBinding implements ViewBinding {
  /**
   * Root card; itemRoot refers to this same object.
   */
  private final MaterialCardView rootView;

  public final TextView indexView;

  public final TextView durationText;

  public final CardView imageCard;

  public final PTRLoader imgLoader;

  public final TextView itemDesc;

  public final MaterialCardView itemDetailBtn;

  public final TextView itemDetailTxt;

  public final ImageView itemImg;

  public final MaterialCardView itemRoot;

  public final PTRLoader itemLoader;

  public final MaterialCardView takeMeThereBtn;

  public final TextView takeMeThereTxt;

  public final TextView itemTitle;

  public final TextView levelTxt;

  public final RecyclerView tagRecyclerView;

  private PoiDetailsCarouselItemBinding(MaterialCardView rootView,
      TextView indexView, TextView durationText,
      CardView imageCard, PTRLoader imgLoader, TextView itemDesc,
      MaterialCardView itemDetailBtn, TextView itemDetailTxt,
      ImageView itemImg, MaterialCardView itemRoot,
      PTRLoader itemLoader, MaterialCardView takeMeThereBtn,
      TextView takeMeThereTxt, TextView itemTitle, TextView levelTxt,
      RecyclerView tagRecyclerView) {
    this.rootView = rootView;
    this.indexView = indexView;
    this.durationText = durationText;
    this.imageCard = imageCard;
    this.imgLoader = imgLoader;
    this.itemDesc = itemDesc;
    this.itemDetailBtn = itemDetailBtn;
    this.itemDetailTxt = itemDetailTxt;
    this.itemImg = itemImg;
    this.itemRoot = itemRoot;
    this.itemLoader = itemLoader;
    this.takeMeThereBtn = takeMeThereBtn;
    this.takeMeThereTxt = takeMeThereTxt;
    this.itemTitle = itemTitle;
    this.levelTxt = levelTxt;
    this.tagRecyclerView = tagRecyclerView;
  }

  /**
   * Same object as getRoot, typed as MaterialCardView for card-specific calls without a cast.
   */
  public final MaterialCardView getRootCard() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PoiDetailsCarouselItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false and there is no addView, so parent only supplies layout params and may
    // be null. The returned card is detached and must be attached by whoever uses the binding.
    View rootView = inflater.inflate(R.layout.poi_details_carousel_item_layout, parent, false);
    int id;
    missingId: {
      // Each lookup first records its id in id, so a failure anywhere below can be reported by
      // name.
      id = R.id.index_view;
      TextView indexView = ViewBindings.findChildViewById(rootView, id);
      if (indexView == null) {
        break missingId;
      }

      id = R.id.poiCarouselDurationTxt;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.poiCarouselImageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // The image loader is a separate view from the item loader looked up further down; both must
      // exist.
      id = R.id.poiCarouselImgLoader;
      PTRLoader imgLoader = ViewBindings.findChildViewById(rootView, id);
      if (imgLoader == null) {
        break missingId;
      }

      id = R.id.poiCarouselItemDesc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.poiCarouselItemDetailBtn;
      MaterialCardView itemDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailBtn == null) {
        break missingId;
      }

      id = R.id.poiCarouselItemDetailTxt;
      TextView itemDetailTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailTxt == null) {
        break missingId;
      }

      id = R.id.poiCarouselItemImg;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      // The item root needs no lookup; the cast throws ClassCastException if the layout root is
      // not a MaterialCardView, before any later lookup runs.
      MaterialCardView itemRoot = (MaterialCardView) rootView;

      id = R.id.poiCarouselItemLoader;
      PTRLoader itemLoader = ViewBindings.findChildViewById(rootView, id);
      if (itemLoader == null) {
        break missingId;
      }

      // Only checked for presence; not kept in the binding.
      id = R.id.poiCarouselItemRelativeLayout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.poiCarouselItemTakeMeThereBtn;
      MaterialCardView takeMeThereBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeMeThereBtn == null) {
        break missingId;
      }

      id = R.id.poiCarouselItemTakeMeThereTxt;
      TextView takeMeThereTxt = ViewBindings.findChildViewById(rootView, id);
      if (takeMeThereTxt == null) {
        break missingId;
      }

      id = R.id.poiCarouselItemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.poiCarouselLevelTxt;
      TextView levelTxt = ViewBindings.findChildViewById(rootView, id);
      if (levelTxt == null) {
        break missingId;
      }

      // This is the last required view; the binding is built only after it is found.
      id = R.id.poiDetailTagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and itemRoot, so both fields and getRootCard refer
      // to one card.
      return new PoiDetailsCarouselItemBinding((MaterialCardView) rootView, indexView, durationText,
          imageCard, imgLoader, itemDesc, itemDetailBtn, itemDetailTxt, itemImg, itemRoot,
          itemLoader, takeMeThereBtn, takeMeThereTxt, itemTitle, levelTxt, tagRecyclerView);
    }
    // Reached only through break; getResourceName turns the last attempted id into its full
    // resource name for the message, and it throws itself if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
