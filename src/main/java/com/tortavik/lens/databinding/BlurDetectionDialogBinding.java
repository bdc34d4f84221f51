/*
 * Binds the blur-detection dialog layout to typed view fields. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind casts that root to CoordinatorLayout, then
 * looks up five required children by id in a fixed order. The private constructor stores them with
 * the root only when all five are found. Otherwise the first absent id ends in a
 * NullPointerException that names that resource.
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

public final class BlurDetectionDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind casts the one root view for both, so this is not a separate
   * child of the layout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView documentDetectedText;

  @NonNull
  public final TextView documentDetectedTextSubtitle;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button tryAgain;

  @NonNull
  public final Button tryAgainBlur;

  private BlurDetectionDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView documentDetectedText,
      @NonNull TextView documentDetectedTextSubtitle, @NonNull Button okButton,
      @NonNull Button tryAgain, @NonNull Button tryAgainBlur) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.documentDetectedText = documentDetectedText;
    this.documentDetectedTextSubtitle = documentDetectedTextSubtitle;
    this.okButton = okButton;
    this.tryAgain = tryAgain;
    this.tryAgainBlur = tryAgainBlur;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurDetectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets parent supply layout params without attaching the view.
    // Attaching happens on the next line only when asked, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.dialog_fragment_blur_detection_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurDetectionDialogBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Throws ClassCastException if the layout's root is of another class. This runs before any
      // lookup, so a wrong root surfaces ahead of any missing child.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = IdResources.document_detected_text;
      TextView documentDetectedText = ViewBindings.findChildViewById(rootView, id);
      if (documentDetectedText == null) {
        break missingId;
      }

      id = IdResources.document_detected_text_subtitle;
      TextView documentDetectedTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (documentDetectedTextSubtitle == null) {
        break missingId;
      }

      id = IdResources.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = IdResources.try_again;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // Order decides what is reported: with both ok_button and try_again_blur absent, the message
      // names ok_button only.
      id = IdResources.try_again_blur;
      Button tryAgainBlur = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainBlur == null) {
        break missingId;
      }

      return new BlurDetectionDialogBinding((CoordinatorLayout) rootView, coordinatorLayout,
          documentDetectedText, documentDetectedTextSubtitle, okButton, tryAgain, tryAgainBlur);
    }
    // getResourceName returns the package:type/entry form, so a missing try_again gives a message
    // ending in :id/try_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
