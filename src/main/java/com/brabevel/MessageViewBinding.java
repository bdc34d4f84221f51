/*
 * Wraps an already inflated message view in typed fields: a FrameLayout holding a title, a
 * description, images and a loader. The static bind method inflates nothing. It searches the given
 * view's descendants for six required ids and either returns a complete binding or throws, naming
 * the first absent id.
 */
package com.brabevel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;
import com.brabevel.core.util.ZoomImageView;

public final class MessageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ZoomImageView image;

  @NonNull
  public final TextView messageDescription;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final LinearLayout messageViewParent;

  /**
   * Read from the layout id ptrLoader, not from an id called loader.
   */
  @NonNull
  public final PTRLoader loader;

  private MessageViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView errorImage,
      @NonNull ZoomImageView image, @NonNull TextView messageDescription,
      @NonNull TextView messageTitle, @NonNull LinearLayout messageViewParent,
      @NonNull PTRLoader loader) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.image = image;
    this.messageDescription = messageDescription;
    this.messageTitle = messageTitle;
    this.messageViewParent = messageViewParent;
    this.loader = loader;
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
   * The view passed in must be the layout's root, because it is both searched for children and
   * cast to FrameLayout as the binding's root. Passing any other view fails with
   * NullPointerException or ClassCastException.
   */
  @NonNull
  public static MessageViewBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    // Each break leaves id set to the lookup that failed; the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.image;
      ZoomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message_description;
      TextView messageDescription = ViewBindings.findChildViewById(rootView, id);
      if (messageDescription == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.message_view_parent;
      LinearLayout messageViewParent = ViewBindings.findChildViewById(rootView, id);
      if (messageViewParent == null) {
        break missingId;
      }

      id = R.id.ptrLoader;
      PTRLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root type is checked only here, after all children have been found, so a wrong root
      // surfaces as ClassCastException rather than as a missing-view error.
      return new MessageViewBinding((FrameLayout) rootView, errorImage, image, messageDescription,
          messageTitle, messageViewParent, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
