/*
 * Binds the rate_experience_dialog layout. inflate builds the view tree without a parent, checks
 * each required child by id and passes the found views to the private constructor, throwing if one
 * is absent. A returned binding therefore holds a view in every public field. Its root
 * ConstraintLayout is left unattached for the caller to place.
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

public final class RateExperienceDialogBinding implements ViewBinding {
  /**
   * Kept private; getRoot and getRootLayout both return this one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final TextView feedbackNote;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView thumbDown;

  @NonNull
  public final ImageView thumbUp;

  /**
   * Reached only from inflate, after every lookup has succeeded.
   */
  private RateExperienceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dismissButton, @NonNull TextView feedbackNote, @NonNull TextView rateTitle,
      @NonNull Button submitButton, @NonNull ImageView thumbDown, @NonNull ImageView thumbUp) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.feedbackNote = feedbackNote;
    this.rateTitle = rateTitle;
    this.submitButton = submitButton;
    this.thumbDown = thumbDown;
    this.thumbUp = thumbUp;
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
   * With null as parent, the root's own layout_ attributes have no parent to build LayoutParams
   * from. The returned tree stays unattached until the caller adds it somewhere.
   */
  @NonNull
  public static RateExperienceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.rate_experience_dialog, null, false);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.feedback_note;
      TextView feedbackNote = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNote == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      // selection_container must exist or inflation fails, yet no field keeps it.
      id = R.id.selection_container;
      ConstraintLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.thumb_down;
      ImageView thumbDown = ViewBindings.findChildViewById(rootView, id);
      if (thumbDown == null) {
        break missingId;
      }

      id = R.id.thumb_up;
      ImageView thumbUp = ViewBindings.findChildViewById(rootView, id);
      if (thumbUp == null) {
        break missingId;
      }

      return new RateExperienceDialogBinding((ConstraintLayout) rootView, dismissButton,
          feedbackNote, rateTitle, submitButton, thumbDown, thumbUp);
    }
    // id still holds the lookup that failed. For example, a layout without thumb_up passes six
    // checks and reports thumb_up here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
