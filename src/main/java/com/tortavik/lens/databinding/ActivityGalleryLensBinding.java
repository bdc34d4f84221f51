/*
 * Binds the gallery layout's root CoordinatorLayout and its indicator, progress and content
 * children as typed fields. inflate builds the view tree from the layout resource and passes the
 * root to bind, and bind also works on a view inflated elsewhere. Lookups run in the order
 * indicator, progress, content. The first one that returns null ends binding with an exception.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;
import com.tortavik.lens.customviews.loadindicator.LoadingIndicatorView;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once construction succeeds.
 */
public final class ActivityGalleryLensBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LoadingIndicatorView indicator;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final FrameLayout content;

  private ActivityGalleryLensBinding(@NonNull CoordinatorLayout root,
      @NonNull LoadingIndicatorView indicator, @NonNull FrameLayout progress,
      @NonNull FrameLayout content) {
    this.root = root;
    this.indicator = indicator;
    this.progress = progress;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGalleryLensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryLensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root. The addView below attaches it
    // instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_gallery_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryLensBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.indicator;
      LoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      id = IdResources.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = IdResources.tortavik_lens_lyt_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The cast assumes the layout root is a CoordinatorLayout. Any other root type throws
      // ClassCastException.
      return new ActivityGalleryLensBinding((CoordinatorLayout) rootView, indicator, progress,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
