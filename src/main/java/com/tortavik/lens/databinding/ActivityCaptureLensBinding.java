/*
 * Inflates the capture layout and binds its loading indicator and two frame layouts to final
 * fields, so callers can reach them without looking them up again. Both inflate overloads end in
 * bind, which finds each child by id in a fixed order. If one is missing, bind throws before any
 * binding object exists, and the message names the first id it could not find.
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

public final class ActivityCaptureLensBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LoadingIndicatorView indicator;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final FrameLayout content;

  private ActivityCaptureLensBinding(@NonNull CoordinatorLayout root,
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
  public static ActivityCaptureLensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureLensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, but it still gets the parent so the root receives
    // matching layout params. Attaching is done by hand below, so attachToParent true with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_capture_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureLensBinding bind(@NonNull View rootView) {
    // id is set again before each lookup, so after a break it holds the id that failed. For
    // example, if indicator and progress are found but content is not, the message names the
    // content id.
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
      // Throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityCaptureLensBinding((CoordinatorLayout) rootView, indicator, progress,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
