/*
 * Binds the image-size dialog layout to typed fields: a CoordinatorLayout root, two text views and
 * two buttons. inflate builds the tree and hands its root to bind. bind looks up body_text, casts
 * the root, then looks up title_text, txt_keep and txt_try_again. All four must exist for the
 * private constructor to run; otherwise the first id not found is named in a NullPointerException.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;

public final class ImageSizeDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bodyText;

  /**
   * Same object as rootView, produced by the cast in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button txtKeep;

  @NonNull
  public final Button txtTryAgain;

  /**
   * Arguments follow field order, with bodyText before coordinatorLayout. The call in bind must
   * keep that order, since the two TextView parameters could be swapped without a compile error.
   */
  private ImageSizeDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView bodyText,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView titleText,
      @NonNull Button txtKeep, @NonNull Button txtTryAgain) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.coordinatorLayout = coordinatorLayout;
    this.titleText = titleText;
    this.txtKeep = txtKeep;
    this.txtTryAgain = txtTryAgain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_fragment_image_size_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSizeDialogBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // body_text is checked before the root cast, so a missing body_text is reported even when
      // the root is not a CoordinatorLayout.
      id = IdResources.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // From here on, a root of another class throws ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = IdResources.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdResources.txt_keep;
      Button txtKeep = ViewBindings.findChildViewById(rootView, id);
      if (txtKeep == null) {
        break missingId;
      }

      id = IdResources.txt_try_again;
      Button txtTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (txtTryAgain == null) {
        break missingId;
      }

      return new ImageSizeDialogBinding((CoordinatorLayout) rootView, bodyText, coordinatorLayout,
          titleText, txtKeep, txtTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
