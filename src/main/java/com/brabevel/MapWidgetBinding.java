/*
 * Binds the views of the fragment_map_widget layout into one object with typed references to the
 * banner, loaders, toast card, bottom sheets and map controls. The static inflate method builds
 * the tree under an optional parent. It then looks up each required child by id in a fixed order,
 * stops at the first absent one and throws with that id's resource name. The private constructor
 * is called only after every lookup succeeds, so a returned binding never holds a null field. The
 * widget_splash_overlay subtree is wrapped in its own ClientLoadingBinding instead of being kept
 * as a raw view.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.banner.BannerView;
import com.brabevel.core.map.views.brand.BrandView;
import com.brabevel.core.map.views.helper_views.joystick.PinControlView;
import com.brabevel.core.map.views.level_selector.LevelSelectorView;
import com.brabevel.core.map.views.pathfinding.MarkMyCarBottomSheet;
import com.brabevel.core.map.views.pathfinding.PathFindingView;
import com.brabevel.core.map.views.poi.PoiDetailsView;
import com.brabevel.core.map.views.rate.PTRCoordinatorLayout;
import com.brabevel.core.map.views.route.RouteSummaryView;
import com.brabevel.core.map.views.tracking_mode.PTRMapTrackingModeButton;

public final class MapWidgetBinding implements ViewBinding {
  /**
   * The inflated layout root; getRoot and getRootLayout both return it, and getRootLayout keeps
   * the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ConstraintLayout bottomViewsContainer;

  @NonNull
  public final BrandView brandView;

  @NonNull
  public final ImageView carPinView;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as plain View, so whatever view class the layout uses under the cloudView id is
   * accepted.
   */
  @NonNull
  public final View cloudView;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final LevelSelectorView levelSelectorView;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final TextView loaderExitButton;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final PTRMapTrackingModeButton mapTrackingModeButton;

  @NonNull
  public final ImageButton markMyCarButton;

  @NonNull
  public final MarkMyCarBottomSheet markMyCarSheet;

  @NonNull
  public final FrameLayout onboardingLoadingScreen;

  @NonNull
  public final PathFindingView pathFindingView;

  @NonNull
  public final PinControlView pinControlView;

  @NonNull
  public final PoiDetailsView poiDetailsView;

  /**
   * Field names do not always match layout ids: this field is read from a differently named
   * coordinator id, mapTrackingModeButton from mapTrackingModeChangeFAB and markMyCarButton from
   * mark_my_car_btn.
   */
  @NonNull
  public final PTRCoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final RouteSummaryView routeSummaryView;

  @NonNull
  public final CardView toastMessageCard;

  @NonNull
  public final ImageView toastMessageImage;

  @NonNull
  public final ProgressBar toastMessageProgressBar;

  @NonNull
  public final TextView toastMessageText;

  @NonNull
  public final FrameLayout widgetSplashContainer;

  /**
   * Not a view but a nested binding, built from the view found under widget_splash_overlay; the
   * overlay's inner views are reached through it.
   */
  @NonNull
  public final ClientLoadingBinding widgetSplashOverlay;

  /**
   * Private and called only from inflate after all lookups have succeeded. Several parameters
   * share a type (TextView, ImageView, CardView, FrameLayout, ProgressBar), so a swapped argument
   * in the call would still compile; the argument order must match the parameter list exactly.
   */
  private MapWidgetBinding(@NonNull LinearLayout rootView, @NonNull BannerView bannerView,
      @NonNull ConstraintLayout bottomViewsContainer, @NonNull BrandView brandView,
      @NonNull ImageView carPinView, @NonNull CardView cardView, @NonNull View cloudView,
      @NonNull TextView exitButton, @NonNull ImageView infoButton,
      @NonNull LevelSelectorView levelSelectorView, @NonNull FrameLayout loader,
      @NonNull TextView loaderExitButton, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull PTRMapTrackingModeButton mapTrackingModeButton,
      @NonNull ImageButton markMyCarButton, @NonNull MarkMyCarBottomSheet markMyCarSheet,
      @NonNull FrameLayout onboardingLoadingScreen, @NonNull PathFindingView pathFindingView,
      @NonNull PinControlView pinControlView, @NonNull PoiDetailsView poiDetailsView,
      @NonNull PTRCoordinatorLayout rootCoordinatorLayout,
      @NonNull RouteSummaryView routeSummaryView, @NonNull CardView toastMessageCard,
      @NonNull ImageView toastMessageImage, @NonNull ProgressBar toastMessageProgressBar,
      @NonNull TextView toastMessageText, @NonNull FrameLayout widgetSplashContainer,
      @NonNull ClientLoadingBinding widgetSplashOverlay) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottomViewsContainer = bottomViewsContainer;
    this.brandView = brandView;
    this.carPinView = carPinView;
    this.cardView = cardView;
    this.cloudView = cloudView;
    this.exitButton = exitButton;
    this.infoButton = infoButton;
    this.levelSelectorView = levelSelectorView;
    this.loader = loader;
    this.loaderExitButton = loaderExitButton;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.mapTrackingModeButton = mapTrackingModeButton;
    this.markMyCarButton = markMyCarButton;
    this.markMyCarSheet = markMyCarSheet;
    this.onboardingLoadingScreen = onboardingLoadingScreen;
    this.pathFindingView = pathFindingView;
    this.pinControlView = pinControlView;
    this.poiDetailsView = poiDetailsView;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.routeSummaryView = routeSummaryView;
    this.toastMessageCard = toastMessageCard;
    this.toastMessageImage = toastMessageImage;
    this.toastMessageProgressBar = toastMessageProgressBar;
    this.toastMessageText = toastMessageText;
    this.widgetSplashContainer = widgetSplashContainer;
    this.widgetSplashOverlay = widgetSplashOverlay;
  }

  /**
   * The same object as getRoot, returned with its concrete LinearLayout type so callers can use
   * LinearLayout methods without casting.
   */
  @NonNull
  public final LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Required by the ViewBinding interface; returns the same root as getRootLayout, typed as View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id instead of returning null, so callers
   * can rely on a fully populated binding.
   */
  @NonNull
  public static MapWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null; it only supplies layout params for the root, because attachToRoot is
    // false and the root is never added to it. The caller must attach getRoot().
    View rootView = inflater.inflate(R.layout.fragment_map_widget, parent, false);
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    // Lookups run in the order written, and only the first missing view in that order is named.
    // For example, if both loader and toast_message_text are absent, the message names loader.
    // Each break leaves id holding the id that failed.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottomViewsContainer;
      ConstraintLayout bottomViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewsContainer == null) {
        break missingId;
      }

      id = R.id.brand_view;
      BrandView brandView = ViewBindings.findChildViewById(rootView, id);
      if (brandView == null) {
        break missingId;
      }

      id = R.id.car_pin_view;
      ImageView carPinView = ViewBindings.findChildViewById(rootView, id);
      if (carPinView == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cloudView;
      View cloudView = ViewBindings.findChildViewById(rootView, id);
      if (cloudView == null) {
        break missingId;
      }

      id = R.id.exitButton;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.levelSelectorView;
      LevelSelectorView levelSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (levelSelectorView == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loader_exit_button;
      TextView loaderExitButton = ViewBindings.findChildViewById(rootView, id);
      if (loaderExitButton == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // mapFragmentHolder must exist for inflate to succeed, but the binding keeps no field for
      // it; searchFragmentHolder and toastMessageLayout below work the same way.
      id = R.id.mapFragmentHolder;
      FrameLayout mapFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentHolder == null) {
        break missingId;
      }

      id = R.id.mapTrackingModeChangeFAB;
      PTRMapTrackingModeButton mapTrackingModeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTrackingModeButton == null) {
        break missingId;
      }

      id = R.id.mark_my_car_btn;
      ImageButton markMyCarButton = ViewBindings.findChildViewById(rootView, id);
      if (markMyCarButton == null) {
        break missingId;
      }

      id = R.id.mark_my_car_sheet;
      MarkMyCarBottomSheet markMyCarSheet = ViewBindings.findChildViewById(rootView, id);
      if (markMyCarSheet == null) {
        break missingId;
      }

      id = R.id.onboarding_loading_screen;
      FrameLayout onboardingLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLoadingScreen == null) {
        break missingId;
      }

      id = R.id.pathFindingView;
      PathFindingView pathFindingView = ViewBindings.findChildViewById(rootView, id);
      if (pathFindingView == null) {
        break missingId;
      }

      id = R.id.pinControlView;
      PinControlView pinControlView = ViewBindings.findChildViewById(rootView, id);
      if (pinControlView == null) {
        break missingId;
      }

      id = R.id.poiDetailsView;
      PoiDetailsView poiDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (poiDetailsView == null) {
        break missingId;
      }

      id = R.id.pointrMapFragmentRootCoordinatorLayout;
      PTRCoordinatorLayout rootCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.routeSummaryView;
      RouteSummaryView routeSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryView == null) {
        break missingId;
      }

      id = R.id.searchFragmentHolder;
      CoordinatorLayout searchFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentHolder == null) {
        break missingId;
      }

      id = R.id.toast_message_card;
      CardView toastMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageCard == null) {
        break missingId;
      }

      id = R.id.toast_message_image;
      ImageView toastMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageImage == null) {
        break missingId;
      }

      id = R.id.toastMessageLayout;
      LinearLayout toastMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageLayout == null) {
        break missingId;
      }

      id = R.id.toast_message_progress_bar;
      ProgressBar toastMessageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageProgressBar == null) {
        break missingId;
      }

      id = R.id.toast_message_text;
      TextView toastMessageText = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageText == null) {
        break missingId;
      }

      id = R.id.widget_splash_container;
      FrameLayout widgetSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetSplashContainer == null) {
        break missingId;
      }

      id = R.id.widget_splash_overlay;
      View widgetSplashOverlay = ViewBindings.findChildViewById(rootView, id);
      if (widgetSplashOverlay == null) {
        break missingId;
      }
      // Runs only after the overlay view is known to be non-null; the constructor stores this
      // nested binding, not the raw view.
      ClientLoadingBinding binding_widgetSplashOverlay = ClientLoadingBinding.bind(widgetSplashOverlay);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException, after all lookups have passed.
      return new MapWidgetBinding((LinearLayout) rootView, bannerView, bottomViewsContainer,
          brandView, carPinView, cardView, cloudView, exitButton, infoButton, levelSelectorView,
          loader, loaderExitButton, loadingProgress, loadingText, mapTrackingModeButton,
          markMyCarButton, markMyCarSheet, onboardingLoadingScreen, pathFindingView, pinControlView,
          poiDetailsView, rootCoordinatorLayout, routeSummaryView, toastMessageCard, toastMessageImage,
          toastMessageProgressBar, toastMessageText, widgetSplashContainer,
          binding_widgetSplashOverlay);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
