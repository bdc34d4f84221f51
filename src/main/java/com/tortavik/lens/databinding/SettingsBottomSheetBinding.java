/*
 * Binds the settings bottom-sheet layout to typed fields. The CoordinatorLayout root holds four
 * LinearLayout containers, four MaterialCardView cards, thirteen framework Switch views and one
 * TextView. inflate builds the tree from the layout resource and passes its root to bind. bind
 * looks up the twenty-two children by id in a fixed order, casting the root partway through. The
 * private constructor runs only when every lookup succeeds; otherwise the first id not found stops
 * the sequence and is named in a NullPointerException. Every field is final, so a binding keeps
 * referring to the views it was built with.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;

public final class SettingsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout afterScanCloseCameraContainer;

  @NonNull
  public final LinearLayout autoCaptureLayout;

  @NonNull
  public final LinearLayout browseContainer;

  @NonNull
  public final LinearLayout btnBrowse;

  /**
   * MaterialCardView comes from the Material Components library, so the layout's view with this id
   * must be that class or a subclass.
   */
  @NonNull
  public final MaterialCardView collectUpfrontCard;

  @NonNull
  public final MaterialCardView configurationCard;

  @NonNull
  public final MaterialCardView featuresCard;

  @NonNull
  public final MaterialCardView importCard;

  /**
   * Same object as rootView: bind casts the root once and passes the result for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Switch switchAfterCloseCamera;

  @NonNull
  public final Switch switchAutoBlurDetection;

  @NonNull
  public final Switch switchAutoDocumentDetectCrop;

  @NonNull
  public final Switch switchAutoGlareDetection;

  @NonNull
  public final Switch switchAutoLightDetection;

  @NonNull
  public final Switch switchBackup;

  @NonNull
  public final Switch switchCollectCategory;

  @NonNull
  public final Switch switchCollectCostCodes;

  @NonNull
  public final Switch switchCollectExternalId;

  @NonNull
  public final Switch switchCollectNotes;

  @NonNull
  public final Switch switchCollectProject;

  @NonNull
  public final Switch switchCollectTag;

  @NonNull
  public final Switch switchHandsFree;

  @NonNull
  public final TextView txtVersion;

  /**
   * Twenty-four positional parameters, many of one type. Thirteen are Switch, so two swapped
   * Switch arguments compile and wire the wrong views.
   */
  private SettingsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout afterScanCloseCameraContainer,
      @NonNull LinearLayout autoCaptureLayout, @NonNull LinearLayout browseContainer,
      @NonNull LinearLayout btnBrowse, @NonNull MaterialCardView collectUpfrontCard,
      @NonNull MaterialCardView configurationCard, @NonNull MaterialCardView featuresCard,
      @NonNull MaterialCardView importCard, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Switch switchAfterCloseCamera, @NonNull Switch switchAutoBlurDetection,
      @NonNull Switch switchAutoDocumentDetectCrop, @NonNull Switch switchAutoGlareDetection,
      @NonNull Switch switchAutoLightDetection, @NonNull Switch switchBackup,
      @NonNull Switch switchCollectCategory, @NonNull Switch switchCollectCostCodes,
      @NonNull Switch switchCollectExternalId, @NonNull Switch switchCollectNotes,
      @NonNull Switch switchCollectProject, @NonNull Switch switchCollectTag,
      @NonNull Switch switchHandsFree, @NonNull TextView txtVersion) {
    // Plain assignment only: the constructor checks nothing and relies on bind to pass views it
    // has found.
    this.rootView = rootView;
    this.afterScanCloseCameraContainer = afterScanCloseCameraContainer;
    this.autoCaptureLayout = autoCaptureLayout;
    this.browseContainer = browseContainer;
    this.btnBrowse = btnBrowse;
    this.collectUpfrontCard = collectUpfrontCard;
    this.configurationCard = configurationCard;
    this.featuresCard = featuresCard;
    this.importCard = importCard;
    this.coordinatorLayout = coordinatorLayout;
    this.switchAfterCloseCamera = switchAfterCloseCamera;
    this.switchAutoBlurDetection = switchAutoBlurDetection;
    this.switchAutoDocumentDetectCrop = switchAutoDocumentDetectCrop;
    this.switchAutoGlareDetection = switchAutoGlareDetection;
    this.switchAutoLightDetection = switchAutoLightDetection;
    this.switchBackup = switchBackup;
    this.switchCollectCategory = switchCollectCategory;
    this.switchCollectCostCodes = switchCollectCostCodes;
    this.switchCollectExternalId = switchCollectExternalId;
    this.switchCollectNotes = switchCollectNotes;
    this.switchCollectProject = switchCollectProject;
    this.switchCollectTag = switchCollectTag;
    this.switchHandsFree = switchHandsFree;
    this.txtVersion = txtVersion;
  }

  /**
   * Returns the bound root typed as CoordinatorLayout, narrowing the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the flag check adds the root by hand. So attachToParent
    // true with a null parent fails at addView, and otherwise a non-null parent only shapes layout
    // params.
    View root = inflater.inflate(LayoutIds.bottomsheet_settings_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, and when several ids are missing only the first reached
      // is reported. With both browse_container and switch_backup absent, the message names
      // browse_container.
      id = IdResources.after_scan_close_camera_container;
      LinearLayout afterScanCloseCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (afterScanCloseCameraContainer == null) {
        break missingId;
      }

      id = IdResources.auto_capture_layout;
      LinearLayout autoCaptureLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureLayout == null) {
        break missingId;
      }

      id = IdResources.browse_container;
      LinearLayout browseContainer = ViewBindings.findChildViewById(rootView, id);
      if (browseContainer == null) {
        break missingId;
      }

      id = IdResources.btn_browse;
      // Looked up as LinearLayout. Since findChildViewById is generic, a view with id btn_browse
      // of any other class throws ClassCastException at this assignment rather than returning
      // null.
      LinearLayout btnBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowse == null) {
        break missingId;
      }

      id = IdResources.collect_upfront_card;
      MaterialCardView collectUpfrontCard = ViewBindings.findChildViewById(rootView, id);
      if (collectUpfrontCard == null) {
        break missingId;
      }

      id = IdResources.configuration_card;
      MaterialCardView configurationCard = ViewBindings.findChildViewById(rootView, id);
      if (configurationCard == null) {
        break missingId;
      }

      id = IdResources.features_card;
      MaterialCardView featuresCard = ViewBindings.findChildViewById(rootView, id);
      if (featuresCard == null) {
        break missingId;
      }

      id = IdResources.import_card;
      MaterialCardView importCard = ViewBindings.findChildViewById(rootView, id);
      if (importCard == null) {
        break missingId;
      }

      // The root cast comes after eight lookups, so a missing container or card is reported before
      // a root of the wrong class raises ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = IdResources.switch_after_close_camera;
      // Declared as android.widget.Switch, so the view with this id must be that class or a
      // subclass. Toggle classes not derived from it fail this assignment.
      Switch switchAfterCloseCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchAfterCloseCamera == null) {
        break missingId;
      }

      id = IdResources.switch_auto_blur_detection;
      Switch switchAutoBlurDetection = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoBlurDetection == null) {
        break missingId;
      }

      id = IdResources.switch_auto_document_detect_crop;
      Switch switchAutoDocumentDetectCrop = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoDocumentDetectCrop == null) {
        break missingId;
      }

      id = IdResources.switch_auto_glare_detection;
      Switch switchAutoGlareDetection = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoGlareDetection == null) {
        break missingId;
      }

      id = IdResources.switch_auto_light_detection;
      Switch switchAutoLightDetection = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoLightDetection == null) {
        break missingId;
      }

      // Each switch lookup adds one more required id. A switch removed from the layout while its
      // lookup stays here makes every bind throw.
      id = IdResources.switch_backup;
      Switch switchBackup = ViewBindings.findChildViewById(rootView, id);
      if (switchBackup == null) {
        break missingId;
      }

      id = IdResources.switch_collect_category;
      Switch switchCollectCategory = ViewBindings.findChildViewById(rootView, id);
      if (switchCollectCategory == null) {
        break missingId;
      }

      id = IdResources.switch_collect_cost_codes;
      Switch switchCollectCostCodes = ViewBindings.findChildViewById(rootView, id);
      if (switchCollectCostCodes == null) {
        break missingId;
      }

      id = IdResources.switch_collect_external_id;
      Switch switchCollectExternalId = ViewBindings.findChildViewById(rootView, id);
      if (switchCollectExternalId == null) {
        break missingId;
      }

      id = IdResources.switch_collect_notes;
      Switch switchCollectNotes = ViewBindings.findChildViewById(rootView, id);
      if (switchCollectNotes == null) {
        break missingId;
      }

      id = IdResources.switch_collect_project;
      Switch switchCollectProject = ViewBindings.findChildViewById(rootView, id);
      if (switchCollectProject == null) {
        break missingId;
      }

      id = IdResources.switch_collect_tag;
      Switch switchCollectTag = ViewBindings.findChildViewById(rootView, id);
      if (switchCollectTag == null) {
        break missingId;
      }

      id = IdResources.switch_hands_free;
      Switch switchHandsFree = ViewBindings.findChildViewById(rootView, id);
      if (switchHandsFree == null) {
        break missingId;
      }

      // The txtVersion field is bound to the id txt_tortavik_version. Renaming the field does not
      // change which id is looked up.
      id = IdResources.txt_tortavik_version;
      // Checked last, so it is reported only when all twenty-one earlier ids were found.
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; the root is passed as both rootView and
      // coordinatorLayout.
      return new SettingsBottomSheetBinding((CoordinatorLayout) rootView,
          afterScanCloseCameraContainer, autoCaptureLayout, browseContainer, btnBrowse,
          collectUpfrontCard, configurationCard, featuresCard, importCard, coordinatorLayout,
          switchAfterCloseCamera, switchAutoBlurDetection, switchAutoDocumentDetectCrop,
          switchAutoGlareDetection, switchAutoLightDetection, switchBackup, switchCollectCategory,
          switchCollectCostCodes, switchCollectExternalId, switchCollectNotes, switchCollectProject,
          switchCollectTag, switchHandsFree, txtVersion);
    }
    // getResourceName yields the package:type/entry form, so a missing switch_hands_free gives a
    // message ending in :id/switch_hands_free.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
