/*
 * Wraps the document browser layout and holds its root, a loading indicator, a progress frame and
 * a content frame as final fields. Callers either inflate it, with or without a parent, or pass an
 * existing root view to bind. Both paths run the same ordered id lookups. A missing child stops
 * binding with a NullPointerException that carries the id's resource name, so no partly filled
 * binding is returned.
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

public final class ActivityDocumentBrowserLensBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LoadingIndicatorView indicator;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final FrameLayout content;

  private ActivityDocumentBrowserLensBinding(@NonNull CoordinatorLayout root,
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
  public static ActivityDocumentBrowserLensBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBrowserLensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_document_browser_lens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBrowserLensBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared exit. Every failed lookup breaks out of it, skips construction
    // and falls through to the error path with id still set to the lookup that failed.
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
      return new ActivityDocumentBrowserLensBinding((CoordinatorLayout) rootView, indicator,
          progress, content);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
