/*
 * Binds the selected-screenshots layout and exposes a toolbar, a StoppableScrollView, a linear
 * container, a progress frame and a loading indicator alongside the CoordinatorLayout root.
 * inflate turns the layout resource into a view tree and passes its root to bind, and bind can
 * also be called on a root inflated elsewhere. Five lookups run in a fixed order. The first that
 * comes back null stops binding with an exception naming that id, so callers get either every view
 * or none.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;
import com.tortavik.lens.customviews.loadindicator.LoadingIndicatorView;
import com.tortavik.lens.screenshots.StoppableScrollView;

public final class ActivitySelectedScreenshotsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LoadingIndicatorView indicator;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final StoppableScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySelectedScreenshotsBinding(@NonNull CoordinatorLayout root,
      @NonNull LinearLayout container, @NonNull LoadingIndicatorView indicator,
      @NonNull FrameLayout progress, @NonNull StoppableScrollView scrollView,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.container = container;
    this.indicator = indicator;
    this.progress = progress;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySelectedScreenshotsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so it carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedScreenshotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater work out layout params. Attaching
    // then happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_selected_screenshots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedScreenshotsBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id is reported when several are missing. If both
    // scroll_view and toolbar are absent, only scroll_view is named, because the block exits at
    // the first null.
    missingId: {
      id = IdResources.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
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
      id = IdResources.scroll_view;
      StoppableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = IdResources.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActivitySelectedScreenshotsBinding((CoordinatorLayout) rootView, container,
          indicator, progress, scrollView, toolbar);
    }
    // getResourceName turns the stored numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
