/*
 * Inflates the point-of-interest detail information layout, adds it to the given parent, and binds
 * its root RelativeLayout and a separator view. containerView and rootView are assigned the same
 * RelativeLayout, so either one reaches the whole layout.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class PoiDetailInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final View separator;

  private PoiDetailInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerView, @NonNull View separator) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // Inflates the layout and always attaches it to the given parent.
  @NonNull
  public static PoiDetailInformationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false here, and the addView call on the next line does the attaching
    // instead, appending the view as the parent's last child.
    View rootView = inflater.inflate(R.layout.poi_detail_information_layout, parent, false);
    // parent must not be null, since addView is called on it. The view is already added when the
    // separator check below runs, even if that check then throws.
    parent.addView(rootView);
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.poiDetailInformationSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new PoiDetailInformationBinding(root, root, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
