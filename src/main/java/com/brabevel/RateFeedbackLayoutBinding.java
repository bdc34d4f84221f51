/*
 * Gives typed access to the children of the rate_feedback_layout layout, among them an EditText
 * for input, a counter text and an error text. inflate creates the tree with no parent and looks
 * up each required child by id in a fixed order. It builds the binding only if all of them are
 * present; otherwise it throws, naming the first absent id. The root ConstraintLayout is returned
 * unattached, both as a View through getRoot and as its concrete type through getRootLayout.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class RateFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView ptrFeedbackError;

  @NonNull
  public final TextView rateFeedbackTitle;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView textCounter;

  /**
   * Typed as ConstraintLayout; a view of another class under text_input_layout makes inflate fail
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout textInputLayout;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final EditText yourFeedbackInput;

  @NonNull
  public final TextView yourFeedbackLabel;

  /**
   * Private, so only inflate creates instances, and only once all nine kept views have been found.
   */
  private RateFeedbackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull TextView ptrFeedbackError,
      @NonNull TextView rateFeedbackTitle, @NonNull Button sendButton,
      @NonNull TextView textCounter, @NonNull ConstraintLayout textInputLayout,
      @NonNull ImageView thumb, @NonNull EditText yourFeedbackInput,
      @NonNull TextView yourFeedbackLabel) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ptrFeedbackError = ptrFeedbackError;
    this.rateFeedbackTitle = rateFeedbackTitle;
    this.sendButton = sendButton;
    this.textCounter = textCounter;
    this.textInputLayout = textInputLayout;
    this.thumb = thumb;
    this.yourFeedbackInput = yourFeedbackInput;
    this.yourFeedbackLabel = yourFeedbackLabel;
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
   * Inflating with no parent means the root's layout_ attributes are not turned into LayoutParams,
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static RateFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.rate_feedback_layout, null, false);
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // counter_container is required, so inflation fails without it, but the binding does not
      // store it.
      id = R.id.counter_container;
      ConstraintLayout counterContainer = ViewBindings.findChildViewById(rootView, id);
      if (counterContainer == null) {
        break missingId;
      }

      id = R.id.ptr_feedback_error;
      TextView ptrFeedbackError = ViewBindings.findChildViewById(rootView, id);
      if (ptrFeedbackError == null) {
        break missingId;
      }

      id = R.id.rate_feedback_title;
      TextView rateFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.text_counter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      ConstraintLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The assignment needs an EditText or a subclass of it under this id, or inflate fails with
      // ClassCastException.
      id = R.id.your_feedback_input;
      EditText yourFeedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (yourFeedbackInput == null) {
        break missingId;
      }

      id = R.id.your_feedback_label;
      TextView yourFeedbackLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourFeedbackLabel == null) {
        break missingId;
      }

      // Of the ten views looked up, only counter_container is left out of the binding.
      return new RateFeedbackLayoutBinding((ConstraintLayout) rootView, closeButton,
          ptrFeedbackError, rateFeedbackTitle, sendButton, textCounter, textInputLayout, thumb,
          yourFeedbackInput, yourFeedbackLabel);
    }
    // getResourceName gives the full resource name for the id of the lookup that failed, which
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
