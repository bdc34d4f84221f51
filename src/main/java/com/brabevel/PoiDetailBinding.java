/*
 * Inflates the poi detail layout, attaches its root to the given parent and binds thirty-two
 * descendant views, several of them custom view classes, to final fields. inflate checks
 * thirty-five required ids in a fixed order inside one labeled block; each lookup either yields a
 * view or breaks out to a single throw. Only when every check passes is the private constructor
 * called, so an instance never holds a null reference. The first missing id instead produces a
 * NullPointerException whose message carries that id's resource name.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;
import com.brabevel.core.map.views.helper_views.PoiDetailInformationView;
import com.brabevel.core.map.views.helper_views.PoiOpeningTagView;

/**
 * Every public field is final and assigned once by the constructor, so the references stay fixed
 * for the life of the binding. The views themselves remain part of the inflated tree and can be
 * changed through it.
 */
public final class PoiDetailBinding implements ViewBinding {
  /**
   * Returned both by getRootLayout and getRoot; typing the field as ConstraintLayout lets
   * getRootLayout return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout accessibilityIndicatorContainer;

  @NonNull
  public final ImageView accessibilityIndicatorImg;

  @NonNull
  public final TextView accessibilityIndicatorText;

  @NonNull
  public final ImageView openingHoursCaret;

  /**
   * Declared as plain View, so the lookup accepts any view class under this id; the same holds for
   * peekHeightView and viewNotchPoiDetail.
   */
  @NonNull
  public final View openingHoursClickerView;

  @NonNull
  public final RecyclerView openingHoursRecyclerView;

  /**
   * Custom view type: the generic lookup casts to PoiOpeningTagView at assignment, so the layout
   * must declare this class or a subclass under this id.
   */
  @NonNull
  public final PoiOpeningTagView openingHoursTag;

  @NonNull
  public final TextView openingHoursText;

  @NonNull
  public final View peekHeightView;

  @NonNull
  public final RecyclerView poiDetailActionsRecyclerView;

  @NonNull
  public final TextView poiDetailButtonText;

  @NonNull
  public final ImageView poiDetailCloseButton;

  @NonNull
  public final TextView poiDetailDescriptionView;

  @NonNull
  public final RecyclerView poiDetailImagesRecyclerView;

  /**
   * A ConstraintLayout found among the descendants, separate from rootView even though both share
   * the type.
   */
  @NonNull
  public final ConstraintLayout poiDetailInnerContentContainer;

  @NonNull
  public final TextView poiDetailReadMoreView;

  @NonNull
  public final RecyclerView poiDetailTagsRecyclerView;

  /**
   * Must be an androidx CardView (or subclass) in the layout; the cast at lookup enforces this, as
   * it does for poiLogoContainerCard.
   */
  @NonNull
  public final CardView poiDetailTakeMeThereCard;

  @NonNull
  public final RelativeLayout poiDetailTitleContainer;

  @NonNull
  public final TextView poiDetailsTitleText;

  @NonNull
  public final FrameLayout poiDetailsViewContainer;

  @NonNull
  public final TextView poiLocationInformationText;

  @NonNull
  public final TextView poiLocationText;

  @NonNull
  public final CardView poiLogoContainerCard;

  @NonNull
  public final ImageView poiLogoImage;

  /**
   * Same type as routeToPoiLoader; the two are told apart only by their ids.
   */
  @NonNull
  public final PTRLoader poiLogoImageLoader;

  @NonNull
  public final LinearLayout poiMultiInformationView;

  @NonNull
  public final NestedScrollView poiNestedScrollView;

  /**
   * Shares its type with poiReviewText, so swapping the two constructor arguments would still
   * compile and bind them the wrong way round.
   */
  @NonNull
  public final PoiDetailInformationView poiPriceInformationText;

  @NonNull
  public final PoiDetailInformationView poiReviewText;

  @NonNull
  public final PTRLoader routeToPoiLoader;

  @NonNull
  public final View viewNotchPoiDetail;

  /**
   * Private and reached only from inflate after every lookup has returned non-null; it stores the
   * references without further checks.
   */
  private PoiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout accessibilityIndicatorContainer,
      @NonNull ImageView accessibilityIndicatorImg, @NonNull TextView accessibilityIndicatorText,
      @NonNull ImageView openingHoursCaret, @NonNull View openingHoursClickerView,
      @NonNull RecyclerView openingHoursRecyclerView, @NonNull PoiOpeningTagView openingHoursTag,
      @NonNull TextView openingHoursText, @NonNull View peekHeightView,
      @NonNull RecyclerView poiDetailActionsRecyclerView, @NonNull TextView poiDetailButtonText,
      @NonNull ImageView poiDetailCloseButton, @NonNull TextView poiDetailDescriptionView,
      @NonNull RecyclerView poiDetailImagesRecyclerView,
      @NonNull ConstraintLayout poiDetailInnerContentContainer,
      @NonNull TextView poiDetailReadMoreView, @NonNull RecyclerView poiDetailTagsRecyclerView,
      @NonNull CardView poiDetailTakeMeThereCard, @NonNull RelativeLayout poiDetailTitleContainer,
      @NonNull TextView poiDetailsTitleText, @NonNull FrameLayout poiDetailsViewContainer,
      @NonNull TextView poiLocationInformationText, @NonNull TextView poiLocationText,
      @NonNull CardView poiLogoContainerCard, @NonNull ImageView poiLogoImage,
      @NonNull PTRLoader poiLogoImageLoader, @NonNull LinearLayout poiMultiInformationView,
      @NonNull NestedScrollView poiNestedScrollView,
      @NonNull PoiDetailInformationView poiPriceInformationText,
      @NonNull PoiDetailInformationView poiReviewText, @NonNull PTRLoader routeToPoiLoader,
      @NonNull View viewNotchPoiDetail) {
    this.rootView = rootView;
    this.accessibilityIndicatorContainer = accessibilityIndicatorContainer;
    this.accessibilityIndicatorImg = accessibilityIndicatorImg;
    this.accessibilityIndicatorText = accessibilityIndicatorText;
    this.openingHoursCaret = openingHoursCaret;
    this.openingHoursClickerView = openingHoursClickerView;
    this.openingHoursRecyclerView = openingHoursRecyclerView;
    this.openingHoursTag = openingHoursTag;
    this.openingHoursText = openingHoursText;
    this.peekHeightView = peekHeightView;
    this.poiDetailActionsRecyclerView = poiDetailActionsRecyclerView;
    this.poiDetailButtonText = poiDetailButtonText;
    this.poiDetailCloseButton = poiDetailCloseButton;
    this.poiDetailDescriptionView = poiDetailDescriptionView;
    this.poiDetailImagesRecyclerView = poiDetailImagesRecyclerView;
    this.poiDetailInnerContentContainer = poiDetailInnerContentContainer;
    this.poiDetailReadMoreView = poiDetailReadMoreView;
    this.poiDetailTagsRecyclerView = poiDetailTagsRecyclerView;
    this.poiDetailTakeMeThereCard = poiDetailTakeMeThereCard;
    this.poiDetailTitleContainer = poiDetailTitleContainer;
    this.poiDetailsTitleText = poiDetailsTitleText;
    this.poiDetailsViewContainer = poiDetailsViewContainer;
    this.poiLocationInformationText = poiLocationInformationText;
    this.poiLocationText = poiLocationText;
    this.poiLogoContainerCard = poiLogoContainerCard;
    this.poiLogoImage = poiLogoImage;
    this.poiLogoImageLoader = poiLogoImageLoader;
    this.poiMultiInformationView = poiMultiInformationView;
    this.poiNestedScrollView = poiNestedScrollView;
    this.poiPriceInformationText = poiPriceInformationText;
    this.poiReviewText = poiReviewText;
    this.routeToPoiLoader = routeToPoiLoader;
    this.viewNotchPoiDetail = viewNotchPoiDetail;
  }

  /**
   * Gives the root with its concrete type; getRoot returns the same object typed as View, as the
   * ViewBinding interface requires.
   */
  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns only a fully bound instance; any missing id throws before construction. parent must be
   * non-null because the method calls addView on it.
   */
  @NonNull
  public static PoiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With attachToRoot false, inflate uses parent only to build layout params for the root; the
    // explicit addView below performs the attachment.
    View rootView = inflater.inflate(R.layout.poi_detail_layout, parent, false);
    // Attaching happens before any lookup, so if a required view is missing the parent already
    // holds the new root when the exception is thrown.
    parent.addView(rootView);
    // Updated before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Every break jumps past the return at the end of this block to the throw, giving one error
    // path for all thirty-five lookups.
    missingId: {
      // Lookups run in this order; when several ids are missing, only the first one in this
      // sequence is reported. findChildViewById searches descendants of rootView, not rootView
      // itself.
      id = R.id.accessibilityIndicatorContainer;
      RelativeLayout accessibilityIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.accessibilityIndicatorImg;
      ImageView accessibilityIndicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityIndicatorImg == null) {
        break missingId;
      }

      id = R.id.accessibilityIndicatorText;
      TextView accessibilityIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityIndicatorText == null) {
        break missingId;
      }

      id = R.id.openingHoursCaret;
      ImageView openingHoursCaret = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursCaret == null) {
        break missingId;
      }

      id = R.id.openingHoursClickerView;
      View openingHoursClickerView = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursClickerView == null) {
        break missingId;
      }

      id = R.id.openingHoursRecyclerView;
      // One of four RecyclerView lookups; each is found by its own id, and their constructor
      // arguments share a type.
      RecyclerView openingHoursRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursRecyclerView == null) {
        break missingId;
      }

      id = R.id.openingHoursTag;
      PoiOpeningTagView openingHoursTag = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursTag == null) {
        break missingId;
      }

      id = R.id.openingHoursText;
      TextView openingHoursText = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursText == null) {
        break missingId;
      }

      id = R.id.peekHeightView;
      View peekHeightView = ViewBindings.findChildViewById(rootView, id);
      if (peekHeightView == null) {
        break missingId;
      }

      id = R.id.poiDetailActionsRecyclerView;
      RecyclerView poiDetailActionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailActionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.poiDetailButtonText;
      TextView poiDetailButtonText = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailButtonText == null) {
        break missingId;
      }

      id = R.id.poiDetailButtonTextContainer;
      RelativeLayout poiDetailButtonTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailButtonTextContainer == null) {
        break missingId;
      }

      id = R.id.poiDetailCloseButton;
      ImageView poiDetailCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailCloseButton == null) {
        break missingId;
      }

      id = R.id.poiDetailDescriptionView;
      TextView poiDetailDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailDescriptionView == null) {
        break missingId;
      }

      id = R.id.poiDetailImagesRecyclerView;
      RecyclerView poiDetailImagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailImagesRecyclerView == null) {
        break missingId;
      }

      // If the inflated root is not a ConstraintLayout, the cast that follows this check throws
      // ClassCastException, and the ids after it are not checked.
      id = R.id.poiDetailInnerContentContainer;
      ConstraintLayout poiDetailInnerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailInnerContentContainer == null) {
        break missingId;
      }
      // The root layout is bound as root; the inner content container is the child found above
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.poiDetailReadMoreView;
      TextView poiDetailReadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailReadMoreView == null) {
        break missingId;
      }

      id = R.id.poiDetailTagsRecyclerView;
      RecyclerView poiDetailTagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailTagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.poiDetailTakeMeThereCard;
      CardView poiDetailTakeMeThereCard = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailTakeMeThereCard == null) {
        break missingId;
      }

      id = R.id.poiDetailTitleContainer;
      RelativeLayout poiDetailTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailTitleContainer == null) {
        break missingId;
      }

      id = R.id.poiDetailViewContentContainer;
      RelativeLayout poiDetailViewContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailViewContentContainer == null) {
        break missingId;
      }

      id = R.id.poiDetailsTitleText;
      TextView poiDetailsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailsTitleText == null) {
        break missingId;
      }

      id = R.id.poiDetailsViewContainer;
      // Typed FrameLayout; the generic cast at this assignment requires the layout to declare that
      // class or a subclass under this id.
      FrameLayout poiDetailsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailsViewContainer == null) {
        break missingId;
      }

      id = R.id.poiLocationAlertView;
      ImageView poiLocationAlertView = ViewBindings.findChildViewById(rootView, id);
      if (poiLocationAlertView == null) {
        break missingId;
      }

      id = R.id.poiLocationInformationText;
      TextView poiLocationInformationText = ViewBindings.findChildViewById(rootView, id);
      if (poiLocationInformationText == null) {
        break missingId;
      }

      id = R.id.poiLocationText;
      TextView poiLocationText = ViewBindings.findChildViewById(rootView, id);
      if (poiLocationText == null) {
        break missingId;
      }

      id = R.id.poiLogoContainerCard;
      CardView poiLogoContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (poiLogoContainerCard == null) {
        break missingId;
      }

      id = R.id.poiLogoImage;
      ImageView poiLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (poiLogoImage == null) {
        break missingId;
      }

      id = R.id.poiLogoImageLoader;
      PTRLoader poiLogoImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (poiLogoImageLoader == null) {
        break missingId;
      }

      id = R.id.poiMultiInformationView;
      LinearLayout poiMultiInformationView = ViewBindings.findChildViewById(rootView, id);
      if (poiMultiInformationView == null) {
        break missingId;
      }

      id = R.id.poiNestedScrollView;
      NestedScrollView poiNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (poiNestedScrollView == null) {
        break missingId;
      }

      // Custom PoiDetailInformationView type; a layout that declares a plain TextView under this
      // id would fail the cast at this assignment rather than return null.
      id = R.id.poiPriceInformationText;
      PoiDetailInformationView poiPriceInformationText = ViewBindings.findChildViewById(rootView, id);
      if (poiPriceInformationText == null) {
        break missingId;
      }

      id = R.id.poiReviewText;
      PoiDetailInformationView poiReviewText = ViewBindings.findChildViewById(rootView, id);
      if (poiReviewText == null) {
        break missingId;
      }

      // Second PTRLoader lookup; mixing up its id with poiLogoImageLoader's would still
      // type-check.
      id = R.id.routeToPoiLoader;
      PTRLoader routeToPoiLoader = ViewBindings.findChildViewById(rootView, id);
      if (routeToPoiLoader == null) {
        break missingId;
      }

      // Last lookup; passing it means every required id was found and the constructor call below
      // is reached.
      id = R.id.viewNotchPoiDetail;
      View viewNotchPoiDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewNotchPoiDetail == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type such
      // as TextView or RecyclerView, so a misordered list still compiles but binds the wrong
      // views.
      return new PoiDetailBinding(rootLayout, accessibilityIndicatorContainer,
          accessibilityIndicatorImg, accessibilityIndicatorText, openingHoursCaret,
          openingHoursClickerView, openingHoursRecyclerView, openingHoursTag, openingHoursText,
          peekHeightView, poiDetailActionsRecyclerView, poiDetailButtonText, poiDetailCloseButton,
          poiDetailDescriptionView, poiDetailImagesRecyclerView, poiDetailInnerContentContainer,
          poiDetailReadMoreView, poiDetailTagsRecyclerView, poiDetailTakeMeThereCard,
          poiDetailTitleContainer, poiDetailsTitleText, poiDetailsViewContainer,
          poiLocationInformationText, poiLocationText, poiLogoContainerCard, poiLogoImage,
          poiLogoImageLoader, poiMultiInformationView, poiNestedScrollView,
          poiPriceInformationText, poiReviewText, routeToPoiLoader, viewNotchPoiDetail);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
