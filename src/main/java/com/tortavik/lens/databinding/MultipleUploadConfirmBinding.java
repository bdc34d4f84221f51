/*
 * Gives typed access to the yes/no confirmation layout dialog_multiple_upload_confirm. inflate
 * builds the layout and passes its root to bind, which casts that root to CoordinatorLayout and
 * looks up the text and both buttons, throwing at the first missing id.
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

public final class MultipleUploadConfirmBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, since bind passes its cast root for both; it is an alias, not a
   * separate child view.
   */
  @NonNull
  public final CoordinatorLayout multipleUploadConfirm;

  @NonNull
  public final TextView documentDetectedText;

  @NonNull
  public final Button no;

  @NonNull
  public final Button yes;

  /**
   * Parameter names are spelled differently from the fields they fill, and the pairing is
   * positional; swapping the two Buttons would compile but reverse yes and no.
   */
  private MultipleUploadConfirmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mulitpleUploadConfirm, @NonNull TextView documentDetectedtText,
      @NonNull Button no, @NonNull Button yes) {
    this.rootView = rootView;
    this.multipleUploadConfirm = mulitpleUploadConfirm;
    this.documentDetectedText = documentDetectedtText;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleUploadConfirmBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException even when every child id exists.
    CoordinatorLayout mulitpleUploadConfirm = (CoordinatorLayout) rootView;
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the error path; when several
    // are missing, the earliest in the order text, no, yes is reported.
    missingId: {
      id = com.tortavik.lens.IdResources.document_detected_text;
      TextView documentDetectedtText = ViewBindings.findChildViewById(rootView, id);
      if (documentDetectedtText == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new MultipleUploadConfirmBinding((CoordinatorLayout) rootView, mulitpleUploadConfirm,
          documentDetectedtText, no, yes);
    }
    // Reached only by break; the resource name of id makes the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MultipleUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root rather than parent. The root
    // is added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.tortavik.lens.LayoutIds.dialog_multiple_upload_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
