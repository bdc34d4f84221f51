/*
 * Gives typed access to the tip dialog layout dialog_fragment_tip_lens. inflate builds the layout
 * and passes its root to bind, which casts that root to CoordinatorLayout and finds one button and
 * two text views by id, throwing at the first missing one.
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

public final class TipLensDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same reference as rootView, because bind supplies the cast root for both.
   */
  @NonNull
  public final CoordinatorLayout dialogTipLens;

  /**
   * bind requires the view with id txt_ok to be a Button, or the assignment there throws
   * ClassCastException.
   */
  @NonNull
  public final Button txtOk;

  @NonNull
  public final TextView txtTipBody;

  @NonNull
  public final TextView txtTipTitle;

  /**
   * Pairing is positional: tipOkBtn fills txtOk, tipBodyText fills txtTipBody and tipTitleText
   * fills txtTipTitle. The two TextViews share a type, so swapping them would compile but exchange
   * title and body.
   */
  private TipLensDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout dialogTipLens, @NonNull Button tipOkBtn,
      @NonNull TextView tipBodyText, @NonNull TextView tipTitleText) {
    this.rootView = rootView;
    this.dialogTipLens = dialogTipLens;
    this.txtOk = tipOkBtn;
    this.txtTipBody = tipBodyText;
    this.txtTipTitle = tipTitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipLensDialogBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another class fails here even when every child id is
    // present.
    CoordinatorLayout dialogTipLens = (CoordinatorLayout) rootView;
    int id;
    // id is set before each lookup, so a break leaves the failed id for the message; lookups run
    // in the order ok, body, title.
    missingId: {
      id = com.tortavik.lens.IdResources.txt_ok;
      Button tipOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipOkBtn == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.txt_tip_body;
      TextView tipBodyText = ViewBindings.findChildViewById(rootView, id);
      if (tipBodyText == null) {
        break missingId;
      }

      id = com.tortavik.lens.IdResources.txt_tip_title;
      TextView tipTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tipTitleText == null) {
        break missingId;
      }

      return new TipLensDialogBinding((CoordinatorLayout) rootView, dialogTipLens, tipOkBtn,
          tipBodyText, tipTitleText);
    }
    // Reached only by break, and turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TipLensDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout itself; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(com.tortavik.lens.LayoutIds.dialog_fragment_tip_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
