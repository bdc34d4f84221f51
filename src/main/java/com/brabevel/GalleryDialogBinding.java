/*
 * Binds the views of the gallery_dialog layout into typed fields. The static inflate method builds
 * the view tree, finds five required children by id and passes them to the private constructor. If
 * any child is absent it throws, so it never returns a partly filled binding. The root is exposed
 * twice: as View for the ViewBinding contract and as ConstraintLayout.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.util.BlurImageView;

public final class GalleryDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurImageView backgroundImage;

  @NonNull
  public final RecyclerView largeCarousel;

  @NonNull
  public final RecyclerView smallCarousel;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout dotsContainer;

  /**
   * Private so that inflate is the only way to get an instance, which means every field was found
   * and is non-null.
   */
  private GalleryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurImageView backgroundImage, @NonNull RecyclerView largeCarousel,
      @NonNull RecyclerView smallCarousel, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout dotsContainer) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.largeCarousel = largeCarousel;
    this.smallCarousel = smallCarousel;
    this.closeBtn = closeButton;
    this.dotsContainer = dotsContainer;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root gets no layout params from a container
    // and is not added anywhere, so the caller must attach getRoot() itself.
    View rootView = inflater.inflate(R.layout.gallery_dialog, null, false);
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    // The labeled block lets each failed lookup break out with id still holding the id that
    // failed, so the code after the block runs only on failure.
    missingId: {
      id = R.id.background;
      BlurImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.carousel_large;
      RecyclerView largeCarousel = ViewBindings.findChildViewById(rootView, id);
      if (largeCarousel == null) {
        break missingId;
      }

      id = R.id.carousel_small;
      RecyclerView smallCarousel = ViewBindings.findChildViewById(rootView, id);
      if (smallCarousel == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dots_container;
      ConstraintLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new GalleryDialogBinding((ConstraintLayout) rootView, backgroundImage, largeCarousel,
          smallCarousel, closeButton, dotsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
