/*
 * Binds the views of the mark_my_car_sheet layout to typed fields, so callers reach each child
 * without looking it up again. The static inflate is the only way to get an instance. It inflates
 * the layout, appends it to the given parent, finds every required child by id and hands them to
 * the private constructor. If any required child is absent, inflate throws instead of returning,
 * so every public field of a returned binding holds a view. The root is exposed both as a plain
 * View, through the ViewBinding contract, and as its concrete ConstraintLayout.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;

/**
 * Holds only final references taken once during inflation and keeps no other state, so a binding
 * always describes the one view tree it was built from.
 */
public final class MarkMyCarSheetBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private; getRoot and getRootLayout both return this same
   * object.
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
  public final TextView cancelBtnText;

  @NonNull
  public final CardView cancelButton;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final CardView confirmButton;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final LinearLayout locationParent;

  @NonNull
  public final LinearLayout markActionView;

  @NonNull
  public final TextView markerDetailButtonText;

  @NonNull
  public final ImageView markerDetailCloseButton;

  /**
   * Refers to the same object as rootView, because inflate assigns the root itself here rather
   * than finding a child.
   */
  @NonNull
  public final ConstraintLayout markerDetailRoot;

  @NonNull
  public final CardView markerDetailTakeMeThereCard;

  @NonNull
  public final TextView markerDetailsTitleText;

  @NonNull
  public final FrameLayout markerDetailsViewContainer;

  @NonNull
  public final Space markerLocationInformationSpace;

  @NonNull
  public final TextView markerLocationInformationText;

  @NonNull
  public final ImageView markerLogoImage;

  @NonNull
  public final PTRLoader routeToPoiLoader;

  @NonNull
  public final TextView txtViewMarkerLocation;

  @NonNull
  public final TextView txtViewPoiName;

  @NonNull
  public final ImageView pathInfoIcon;

  @NonNull
  public final View sheetHandle;

  /**
   * Private so that inflate, which has already confirmed each view exists, is the only source of
   * instances. The arguments are stored in order with no checks of their own.
   */
  private MarkMyCarSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout accessibilityIndicatorContainer,
      @NonNull ImageView accessibilityIndicatorImg,
      @NonNull TextView accessibilityIndicatorText, @NonNull TextView cancelBtnText,
      @NonNull CardView cancelButton, @NonNull TextView clearBtn,
      @NonNull CardView confirmButton, @NonNull TextView confirmText, @NonNull TextView editBtn,
      @NonNull LinearLayout locationParent, @NonNull LinearLayout markActionView,
      @NonNull TextView markerDetailButtonText, @NonNull ImageView markerDetailCloseButton,
      @NonNull ConstraintLayout markerDetailRoot, @NonNull CardView markerDetailTakeMeThereCard,
      @NonNull TextView markerDetailsTitleText, @NonNull FrameLayout markerDetailsViewContainer,
      @NonNull Space markerLocationInformationSpace, @NonNull TextView markerLocationInformationText,
      @NonNull ImageView markerLogoImage, @NonNull PTRLoader routeToPoiLoader,
      @NonNull TextView txtViewMarkerLocation, @NonNull TextView txtViewPoiName,
      @NonNull ImageView pathInfoIcon, @NonNull View sheetHandle) {
    this.rootView = rootView;
    this.accessibilityIndicatorContainer = accessibilityIndicatorContainer;
    this.accessibilityIndicatorImg = accessibilityIndicatorImg;
    this.accessibilityIndicatorText = accessibilityIndicatorText;
    this.cancelBtnText = cancelBtnText;
    this.cancelButton = cancelButton;
    this.clearBtn = clearBtn;
    this.confirmButton = confirmButton;
    this.confirmText = confirmText;
    this.editBtn = editBtn;
    this.locationParent = locationParent;
    this.markActionView = markActionView;
    this.markerDetailButtonText = markerDetailButtonText;
    this.markerDetailCloseButton = markerDetailCloseButton;
    this.markerDetailRoot = markerDetailRoot;
    this.markerDetailTakeMeThereCard = markerDetailTakeMeThereCard;
    this.markerDetailsTitleText = markerDetailsTitleText;
    this.markerDetailsViewContainer = markerDetailsViewContainer;
    this.markerLocationInformationSpace = markerLocationInformationSpace;
    this.markerLocationInformationText = markerLocationInformationText;
    this.markerLogoImage = markerLogoImage;
    this.routeToPoiLoader = routeToPoiLoader;
    this.txtViewMarkerLocation = txtViewMarkerLocation;
    this.txtViewPoiName = txtViewPoiName;
    this.pathInfoIcon = pathInfoIcon;
    this.sheetHandle = sheetHandle;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers can use its layout
   * methods without a cast.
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
   * Inflating with parent but attachToRoot false lets parent build the root's LayoutParams, and
   * the root is then added by hand so it becomes parent's last child. Calling this twice on one
   * parent adds two sheets. A view found under an expected id but of another class fails its typed
   * assignment with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static MarkMyCarSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.mark_my_car_sheet, parent, false);
    // The sheet is added before any child is checked, so when a child is missing the exception is
    // thrown with the sheet already inside parent.
    parent.addView(rootView);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming exactly the
    // view that was not found. For example, if clear_btn is absent, the five views before it pass
    // and id still holds R.id.clear_btn when control jumps past the return to the throw.
    missingId: {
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

      id = R.id.cancel_btn_text;
      TextView cancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      TextView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      CardView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.location_parent;
      LinearLayout locationParent = ViewBindings.findChildViewById(rootView, id);
      if (locationParent == null) {
        break missingId;
      }

      id = R.id.mark_action_view;
      LinearLayout markActionView = ViewBindings.findChildViewById(rootView, id);
      if (markActionView == null) {
        break missingId;
      }

      id = R.id.markerDetailButtonText;
      TextView markerDetailButtonText = ViewBindings.findChildViewById(rootView, id);
      if (markerDetailButtonText == null) {
        break missingId;
      }

      // This container must exist or inflation stops, yet no field of the binding keeps it.
      id = R.id.markerDetailButtonTextContainer;
      LinearLayout markerDetailButtonTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerDetailButtonTextContainer == null) {
        break missingId;
      }

      id = R.id.markerDetailCloseButton;
      ImageView markerDetailCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (markerDetailCloseButton == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById only searches below the root, never
      // the root itself. The cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout markerDetailRoot = (ConstraintLayout) rootView;

      id = R.id.markerDetailTakeMeThereCard;
      CardView markerDetailTakeMeThereCard = ViewBindings.findChildViewById(rootView, id);
      if (markerDetailTakeMeThereCard == null) {
        break missingId;
      }

      // Required only for its presence; like the other unkept containers, its absence still aborts
      // inflation.
      id = R.id.markerDetailTitleContainer;
      RelativeLayout markerDetailTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerDetailTitleContainer == null) {
        break missingId;
      }

      id = R.id.markerDetailsTitleText;
      TextView markerDetailsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (markerDetailsTitleText == null) {
        break missingId;
      }

      id = R.id.markerDetailsViewContainer;
      FrameLayout markerDetailsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerDetailsViewContainer == null) {
        break missingId;
      }

      id = R.id.markerLocationInformationSpace;
      Space markerLocationInformationSpace = ViewBindings.findChildViewById(rootView, id);
      if (markerLocationInformationSpace == null) {
        break missingId;
      }

      id = R.id.markerLocationInformationText;
      TextView markerLocationInformationText = ViewBindings.findChildViewById(rootView, id);
      if (markerLocationInformationText == null) {
        break missingId;
      }

      // Another view checked for presence only; the binding keeps markerLogoImage but not this
      // card.
      id = R.id.markerLogoContainerCard;
      CardView markerLogoContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (markerLogoContainerCard == null) {
        break missingId;
      }

      id = R.id.markerLogoImage;
      ImageView markerLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (markerLogoImage == null) {
        break missingId;
      }

      id = R.id.routeToPoiLoader;
      PTRLoader routeToPoiLoader = ViewBindings.findChildViewById(rootView, id);
      if (routeToPoiLoader == null) {
        break missingId;
      }

      id = R.id.txt_view_marker_location;
      TextView txtViewMarkerLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMarkerLocation == null) {
        break missingId;
      }

      id = R.id.txt_view_poi_name;
      TextView txtViewPoiName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPoiName == null) {
        break missingId;
      }

      id = R.id.pathInfoIcon;
      ImageView pathInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (pathInfoIcon == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class under this id passes. Being the last check,
      // passing it means all 27 lookups succeeded.
      id = R.id.sheetHandle;
      View sheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (sheetHandle == null) {
        break missingId;
      }

      // The root reaches the binding twice: once as the private rootView and once, through
      // markerDetailRoot, as a public field.
      return new MarkMyCarSheetBinding((ConstraintLayout) rootView,
          accessibilityIndicatorContainer, accessibilityIndicatorImg, accessibilityIndicatorText,
          cancelBtnText, cancelButton, clearBtn, confirmButton, confirmText, editBtn,
          locationParent, markActionView, markerDetailButtonText, markerDetailCloseButton,
          markerDetailRoot, markerDetailTakeMeThereCard, markerDetailsTitleText,
          markerDetailsViewContainer, markerLocationInformationSpace,
          markerLocationInformationText, markerLogoImage, routeToPoiLoader,
          txtViewMarkerLocation, txtViewPoiName, pathInfoIcon, sheetHandle);
    }
    // Resources.getResourceName turns the int id into its full package:type/entry name, so the
    // message shows which view was missing rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so code that wants to
    // handle a missing view has to catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
