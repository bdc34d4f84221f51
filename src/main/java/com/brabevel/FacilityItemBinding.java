/*
 * Inflates the facility item layout without a parent and wraps its root RelativeLayout in a
 * binding. inflate requires the you-are-here image and the facility name text to be present and
 * fails with a NullPointerException that names the first absent one. The binding exposes only the
 * root.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class FacilityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FacilityItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FacilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.item_facility, null, false);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before the id checks run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.imageViewYouAreHere;
      ImageView imageViewYouAreHere = ViewBindings.findChildViewById(rootView, id);
      if (imageViewYouAreHere == null) {
        break missingId;
      }

      id = R.id.textViewFacilityName;
      TextView textViewFacilityName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacilityName == null) {
        break missingId;
      }

      return new FacilityItemBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
