/*
 * Binds the rate_thank_dialog layout. inflate creates the tree without a parent, confirms four
 * children by id and keeps three of them plus the root, or throws with the resource name of the
 * first child it cannot find.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class RateThankDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView thankYouSubtitle;

  @NonNull
  public final TextView thankYouTitle;

  /**
   * Private, so instances come only from inflate after its checks pass.
   */
  private RateThankDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
      @NonNull TextView thankYouSubtitle, @NonNull TextView thankYouTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.thankYouSubtitle = thankYouSubtitle;
    this.thankYouTitle = thankYouTitle;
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

  /**
   * The root is inflated without a parent and is not attached; the caller places it.
   */
  @NonNull
  public static RateThankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.rate_thank_dialog, null, false);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The image is checked only to ensure the layout contains it; no field stores it.
      id = R.id.rate_thank_you_image;
      ImageView rateThankYouImage = ViewBindings.findChildViewById(rootView, id);
      if (rateThankYouImage == null) {
        break missingId;
      }

      id = R.id.thank_you_subtitle;
      TextView thankYouSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (thankYouSubtitle == null) {
        break missingId;
      }

      id = R.id.thank_you_title;
      TextView thankYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTitle == null) {
        break missingId;
      }

      return new RateThankDialogBinding((ConstraintLayout) rootView, closeButton, thankYouSubtitle,
          thankYouTitle);
    }
    // If close_button is missing, id still holds R.id.close_button from the first step, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
