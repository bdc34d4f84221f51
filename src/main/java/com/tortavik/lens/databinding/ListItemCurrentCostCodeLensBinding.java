/*
 * Inflates one row for a list of cost codes and binds its image and name text along with the row's
 * LinearLayout. inflate exists only in the three-argument form and passes the root to bind. bind
 * finds the image before the name text and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;

public final class ListItemCurrentCostCodeLensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * This is the same object as root: bind fills it by casting the root view, not by looking up an
   * id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView selectedCostCodeImage;

  @NonNull
  public final TextView txtName;

  private ListItemCurrentCostCodeLensBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout container, @NonNull ImageView selectedCostCodeImage,
      @NonNull TextView txtName) {
    this.root = root;
    this.container = container;
    this.selectedCostCodeImage = selectedCostCodeImage;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemCurrentCostCodeLensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the root. addView below attaches it only
    // when asked and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.list_item_current_cost_code_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCurrentCostCodeLensBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container needs no lookup and can never reach the missing-id path. A root that is not
      // a LinearLayout throws ClassCastException here, before any id is checked.
      LinearLayout container = (LinearLayout) rootView;
      id = IdResources.selected_cost_code_image;
      ImageView selectedCostCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedCostCodeImage == null) {
        break missingId;
      }
      id = IdResources.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }
      return new ListItemCurrentCostCodeLensBinding((LinearLayout) rootView, container,
          selectedCostCodeImage, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
