/*
 * Holds direct references to the capture screen's views, looked up by id, so callers can reach
 * them without searching the tree again. inflate builds the layout from
 * LayoutIds.fragment_capture_lens and hands its root to bind. bind looks up each required child
 * under that root by its IdResources id, stops at the first one missing and reports it by resource
 * name, and otherwise passes all of them to the private constructor. The ly_stitching view is
 * wrapped in its own StitchingPreviewBinding instead of being stored as a bare view. Every field
 * is final and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.helpers.BoxCanvasView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot; instances come only
 * from bind or inflate because the constructor is private.
 */
public final class CaptureLensBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; bind fills it by casting the view it was
   * given, so it is that same object under a narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is a descendant of rootView that bind found by id; none can be null,
   * since bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ProgressBar autoCaptureProgressBar;

  @NonNull
  public final CardView backPreviewCounterPhotosContainer;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageButton browseIcon;

  @NonNull
  public final ImageButton btnCapture;

  @NonNull
  public final CardView btnCircleBackPreview;

  @NonNull
  public final CardView btnCircleGallery;

  @NonNull
  public final ImageButton btnGallery;

  @NonNull
  public final ToggleButton btnZoom;

  @NonNull
  public final ConstraintLayout cameraControls;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView cameraPreviewBitmap;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final TextView checkSideLabel;

  @NonNull
  public final ToggleButton chkFlashlight;

  @NonNull
  public final ToggleButton chkFlashlightSmall;

  @NonNull
  public final ImageView closeAnimation;

  @NonNull
  public final FrameLayout flCloseIcon;

  @NonNull
  public final FrameLayout flEmptyIcon;

  @NonNull
  public final FrameLayout flFlashlight;

  @NonNull
  public final FrameLayout flGallery;

  @NonNull
  public final FrameLayout flOptionsIcon;

  @NonNull
  public final LinearLayout flashlightSmall;

  @NonNull
  public final FrameLayout frameBackPreview;

  /**
   * The only field typed as a project view class, so the view with id hud has to be a
   * BoxCanvasView or a subclass for bind to succeed.
   */
  @NonNull
  public final BoxCanvasView hud;

  @NonNull
  public final ImageView imageCircleBackPreview;

  @NonNull
  public final ImageView imageCircleGallery;

  @NonNull
  public final AppCompatImageView imagePoweredBeTortavik;

  @NonNull
  public final ImageButton infoView;

  @NonNull
  public final FrameLayout loadingStub;

  /**
   * Holds a nested binding rather than a view: bind finds the ly_stitching view and passes it to
   * StitchingPreviewBinding.bind, so that section's children are reached through this object.
   */
  @NonNull
  public final StitchingPreviewBinding lyStitching;

  @NonNull
  public final ConstraintLayout lytLinear;

  @NonNull
  public final LinearLayout lytLinearGreenBox;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final LinearLayout poweredBeTortavik;

  @NonNull
  public final RecyclerView recycleViewDocumentTypePicker;

  @NonNull
  public final ConstraintLayout rotateCardView;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final LinearLayout snackbar;

  @NonNull
  public final TextView snackbarText;

  @NonNull
  public final ImageButton switchCamera;

  @NonNull
  public final TextView textViewClose;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final ImageView tourAnimationImage;

  @NonNull
  public final LinearLayout tourAnimationLayout;

  @NonNull
  public final TextView tvBackPreviewCounterLabel;

  @NonNull
  public final LinearLayout zoom;

  /**
   * Parameters are positional and several are named differently from the fields they fill, for
   * example button fills btnCapture and cmZoom fills cameraControls. The argument order in bind
   * must match this list exactly; swapping two parameters of the same type would still compile and
   * bind the wrong views.
   */
  private CaptureLensBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar autoCaptureProgressBar,
      @NonNull CardView backPreviewCounterPhotosContainer, @NonNull LinearLayout bottom,
      @NonNull ImageButton browseIcon, @NonNull ImageButton button, @NonNull CardView cardView,
      @NonNull CardView cardView2, @NonNull ImageButton cGallery,
      @NonNull ToggleButton chkBtnZoom, @NonNull ConstraintLayout cmZoom,
      @NonNull PreviewView cameraPreview, @NonNull ImageView cameraPreviewBitmap,
      @NonNull ImageButton cancel, @NonNull TextView checkSideLabel,
      @NonNull ToggleButton chkFlash, @NonNull ToggleButton chkFlashSmall,
      @NonNull ImageView closeAnimation, @NonNull FrameLayout closeIconContainer,
      @NonNull FrameLayout emptyIconContainer, @NonNull FrameLayout flashlightContainer,
      @NonNull FrameLayout galleryContainer, @NonNull FrameLayout optionsIconContainer,
      @NonNull LinearLayout flashlightSmall, @NonNull FrameLayout frameBackPreview,
      @NonNull BoxCanvasView hud, @NonNull ImageView imageCircleBackPreview,
      @NonNull ImageView imageCircleGallery, @NonNull AppCompatImageView imgView,
      @NonNull ImageButton infoView, @NonNull FrameLayout loadingStub,
      @NonNull StitchingPreviewBinding lyStitching, @NonNull ConstraintLayout lytLinear,
      @NonNull LinearLayout lytLinearGreenBox, @NonNull ImageButton optionsButton,
      @NonNull LinearLayout poweredBeTortavik,
      @NonNull RecyclerView recycleViewDocumentTypePicker,
      @NonNull ConstraintLayout rotateCardView2,
      @NonNull ImageView rotateIcon, @NonNull LinearLayout snackbar, @NonNull TextView snackbarText,
      @NonNull ImageButton switchCamera, @NonNull TextView textViewClose, @NonNull LinearLayout top,
      @NonNull ImageView tourAnimationImage,
      @NonNull LinearLayout tourAnimationLayout,
      @NonNull TextView tvBackPreviewCounterLabel, @NonNull LinearLayout zoom) {
    // Plain assignments with no checks, because bind has already rejected every null before
    // calling here.
    this.rootView = rootView;
    this.autoCaptureProgressBar = autoCaptureProgressBar;
    this.backPreviewCounterPhotosContainer = backPreviewCounterPhotosContainer;
    this.bottom = bottom;
    this.browseIcon = browseIcon;
    this.btnCapture = button;
    this.btnCircleBackPreview = cardView;
    this.btnCircleGallery = cardView2;
    this.btnGallery = cGallery;
    this.btnZoom = chkBtnZoom;
    this.cameraControls = cmZoom;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewBitmap = cameraPreviewBitmap;
    this.cancel = cancel;
    this.checkSideLabel = checkSideLabel;
    this.chkFlashlight = chkFlash;
    this.chkFlashlightSmall = chkFlashSmall;
    this.closeAnimation = closeAnimation;
    this.flCloseIcon = closeIconContainer;
    this.flEmptyIcon = emptyIconContainer;
    this.flFlashlight = flashlightContainer;
    this.flGallery = galleryContainer;
    this.flOptionsIcon = optionsIconContainer;
    this.flashlightSmall = flashlightSmall;
    this.frameBackPreview = frameBackPreview;
    this.hud = hud;
    this.imageCircleBackPreview = imageCircleBackPreview;
    this.imageCircleGallery = imageCircleGallery;
    this.imagePoweredBeTortavik = imgView;
    this.infoView = infoView;
    this.loadingStub = loadingStub;
    this.lyStitching = lyStitching;
    this.lytLinear = lytLinear;
    this.lytLinearGreenBox = lytLinearGreenBox;
    this.options = optionsButton;
    this.poweredBeTortavik = poweredBeTortavik;
    this.recycleViewDocumentTypePicker = recycleViewDocumentTypePicker;
    this.rotateCardView = rotateCardView2;
    this.rotateIcon = rotateIcon;
    this.snackbar = snackbar;
    this.snackbarText = snackbarText;
    this.switchCamera = switchCamera;
    this.textViewClose = textViewClose;
    this.top = top;
    this.tourAnimationImage = tourAnimationImage;
    this.tourAnimationLayout = tourAnimationLayout;
    this.tvBackPreviewCounterLabel = tvBackPreviewCounterLabel;
    this.zoom = zoom;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast bind applies to
   * the view it receives.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout whose subtree contains every id looked up below. On
   * the first missing id it throws NullPointerException naming that id. A root of another class
   * passes all the lookups and then fails with ClassCastException at the cast in the constructor
   * call.
   */
  @NonNull
  public static CaptureLensBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value is still readable after a break, where
    // it holds the id of the lookup that failed.
    int id;
    // The labelled block stands in for deeply nested ifs. Each failed lookup breaks out to the
    // error path after the block, and the only normal exit is the return at its end, so code after
    // the block runs only on failure.
    missingId: {
      id = com.tortavik.lens.IdResources.auto_capture_progress_bar;
      // findChildViewById searches below rootView and returns null when the id is absent. Its
      // generic result is cast to the declared local type at this assignment, so a view of the
      // wrong class throws ClassCastException here instead of yielding null.
      ProgressBar autoCaptureProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (autoCaptureProgressBar == null) {
        // Lookups run in this fixed order and stop at the first gap, so when several ids are
        // missing only the earliest one is reported.
        break missingId;
      }

      id = com.tortavik.lens.IdResources.back_preview_counter_photos_container;
      CardView backPreviewCounterPhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (backPreviewCounterPhotosContainer == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.browse_icon;
      ImageButton browseIcon = ViewBindings.findChildViewById(rootView, id);
      if (browseIcon == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.btn_capture;
      // This local ends up in btnCapture, and the next two in btnCircleBackPreview and
      // btnCircleGallery, paired only by their position in the constructor call.
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.btn_circle_back_preview;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.btn_circle_gallery;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.btn_gallery;
      ImageButton cGallery = ViewBindings.findChildViewById(rootView, id);
      if (cGallery == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.btn_zoom;
      ToggleButton chkBtnZoom = ViewBindings.findChildViewById(rootView, id);
      if (chkBtnZoom == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.camera_controls;
      // cmZoom is stored in the cameraControls field.
      ConstraintLayout cmZoom = ViewBindings.findChildViewById(rootView, id);
      if (cmZoom == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.camera_preview_bitmap;
      ImageView cameraPreviewBitmap = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewBitmap == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.checkSideLabel;
      TextView checkSideLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkSideLabel == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.chk_flashlight;
      ToggleButton chkFlash = ViewBindings.findChildViewById(rootView, id);
      if (chkFlash == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.chk_flashlight_small;
      ToggleButton chkFlashSmall = ViewBindings.findChildViewById(rootView, id);
      if (chkFlashSmall == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.close_animation;
      ImageView closeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (closeAnimation == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.fl_close_icon;
      FrameLayout closeIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeIconContainer == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.fl_empty_icon;
      FrameLayout emptyIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconContainer == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.fl_flashlight;
      FrameLayout flashlightContainer = ViewBindings.findChildViewById(rootView, id);
      if (flashlightContainer == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.fl_gallery;
      FrameLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.fl_options_icon;
      FrameLayout optionsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsIconContainer == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.flashlight_small;
      LinearLayout flashlightSmall = ViewBindings.findChildViewById(rootView, id);
      if (flashlightSmall == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.frame_back_preview;
      FrameLayout frameBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (frameBackPreview == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.hud;
      // The id hud must resolve to a BoxCanvasView or a subclass; any other view class fails the
      // cast at this assignment.
      BoxCanvasView hud = ViewBindings.findChildViewById(rootView, id);
      if (hud == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.image_circle_back_preview;
      ImageView imageCircleBackPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageCircleBackPreview == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.image_circle_gallery;
      ImageView imageCircleGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageCircleGallery == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.image_powered_be_tortavik;
      // imgView is stored in the imagePoweredBeTortavik field.
      AppCompatImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.info_view;
      ImageButton infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.loading_stub;
      FrameLayout loadingStub = ViewBindings.findChildViewById(rootView, id);
      if (loadingStub == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.ly_stitching;
      // Kept as a plain View because it is not stored itself; only its subtree matters, which is
      // handed to the nested binding.
      View lyStitching = ViewBindings.findChildViewById(rootView, id);
      if (lyStitching == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a real view. Any
      // exception it raises propagates out of this method before the remaining ids are checked.
      StitchingPreviewBinding binding_lyStitching = StitchingPreviewBinding.bind(lyStitching);

      id = com.tortavik.lens.IdResources.lyt_linear;
      ConstraintLayout lytLinear = ViewBindings.findChildViewById(rootView, id);
      if (lytLinear == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.lyt_linear_green_box;
      LinearLayout lytLinearGreenBox = ViewBindings.findChildViewById(rootView, id);
      if (lytLinearGreenBox == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.options;
      // optionsButton is stored in the options field.
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.powered_be_tortavik;
      LinearLayout poweredBeTortavik = ViewBindings.findChildViewById(rootView, id);
      if (poweredBeTortavik == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.recycle_view_document_type_picker;
      RecyclerView recycleViewDocumentTypePicker = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewDocumentTypePicker == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.rotate_card_view;
      // rotateCardView2 is stored in the rotateCardView field.
      ConstraintLayout rotateCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (rotateCardView2 == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.rotate_icon;
      ImageView rotateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rotateIcon == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.snackbar;
      LinearLayout snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.snackbar_text;
      TextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.switch_camera;
      ImageButton switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.textViewClose;
      TextView textViewClose = ViewBindings.findChildViewById(rootView, id);
      if (textViewClose == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.tour_animation_image;
      ImageView tourAnimationImage = ViewBindings.findChildViewById(rootView, id);
      if (tourAnimationImage == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.tour_animation_layout;
      LinearLayout tourAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (tourAnimationLayout == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.tv_back_preview_counter_label;
      TextView tvBackPreviewCounterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBackPreviewCounterLabel == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.zoom;
      LinearLayout zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView is the one place its class
      // is checked, so a root that is not a ConstraintLayout is rejected only after all child
      // lookups have passed.
      return new CaptureLensBinding((ConstraintLayout) rootView, autoCaptureProgressBar,
          backPreviewCounterPhotosContainer, bottom, browseIcon, button, cardView, cardView2,
          cGallery, chkBtnZoom, cmZoom, cameraPreview, cameraPreviewBitmap, cancel, checkSideLabel,
          chkFlash, chkFlashSmall, closeAnimation, closeIconContainer, emptyIconContainer,
          flashlightContainer, galleryContainer, optionsIconContainer, flashlightSmall,
          frameBackPreview, hud, imageCircleBackPreview, imageCircleGallery, imgView, infoView,
          loadingStub, binding_lyStitching, lytLinear, lytLinearGreenBox, optionsButton,
          poweredBeTortavik, recycleViewDocumentTypePicker, rotateCardView2, rotateIcon, snackbar,
          snackbarText, switchCamera, textViewClose, top, tourAnimationImage, tourAnimationLayout,
          tvBackPreviewCounterLabel, zoom);
    }
    // Reached only through break, with id still holding the failed lookup; getResourceName turns
    // it into a readable package:type/entry name for the message. This local may share its name
    // with the block label because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and only supplies layout parameters during inflation.
   */
  @NonNull
  public static CaptureLensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than parent; bind must receive that root, not the container.
    View root = inflater.inflate(com.tortavik.lens.LayoutIds.fragment_capture_lens, parent, false);
    if (attachToParent) {
      // Adding the view afterwards gives the same attachment as inflating with attach set to true,
      // while root keeps pointing at the layout itself.
      parent.addView(root);
    }
    // A missing view makes this throw after root may already have been added to parent.
    return bind(root);
  }
}
