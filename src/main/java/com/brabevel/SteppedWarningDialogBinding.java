/*
 * Binds the ptr_stepped_warning_dialog layout to typed fields: an action Button, a close
 * ImageView, a CardView, a LinearLayout, three texts and an image. inflate creates the tree
 * without a parent and checks eight children by id in turn. It keeps every one of them, so the
 * binding's fields match its lookups one to one. A missing child stops inflation with a
 * NullPointerException naming its resource.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class SteppedWarningDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * R.id.close_button is shared with other layouts in this package where it is a Button; here it
   * must be an ImageView, or inflate fails on the assignment.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CardView contentContainer;

  @NonNull
  public final LinearLayout contentInnerContainer;

  @NonNull
  public final TextView grantPermissionDescription;

  @NonNull
  public final TextView grantPermissionTitle;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ImageView wayFinderImage;

  /**
   * Private; inflate calls it only after all eight views have been found.
   */
  private SteppedWarningDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView closeButton, @NonNull CardView contentContainer,
      @NonNull LinearLayout contentInnerContainer, @NonNull TextView grantPermissionDescription,
      @NonNull TextView grantPermissionTitle, @NonNull TextView privacyText,
      @NonNull ImageView wayFinderImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.contentInnerContainer = contentInnerContainer;
    this.grantPermissionDescription = grantPermissionDescription;
    this.grantPermissionTitle = grantPermissionTitle;
    this.privacyText = privacyText;
    this.wayFinderImage = wayFinderImage;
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
   * Passing null as parent leaves the root unattached and its layout_ attributes unapplied until
   * the caller adds it to a parent.
   */
  @NonNull
  public static SteppedWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.ptr_stepped_warning_dialog, null, false);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups stop at the first null, and the id of that step is what the message reports.
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      CardView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_inner_container;
      LinearLayout contentInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentInnerContainer == null) {
        break missingId;
      }

      id = R.id.grant_permission_description;
      TextView grantPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionDescription == null) {
        break missingId;
      }

      id = R.id.grant_permission_title;
      TextView grantPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionTitle == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.way_finder_image;
      ImageView wayFinderImage = ViewBindings.findChildViewById(rootView, id);
      if (wayFinderImage == null) {
        break missingId;
      }

      // Every looked-up child is passed on here, and nothing is dropped.
      return new SteppedWarningDialogBinding((ConstraintLayout) rootView, actionButton, closeButton,
          contentContainer, contentInnerContainer, grantPermissionDescription,
          grantPermissionTitle, privacyText, wayFinderImage);
    }
    // getResourceName expands the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
