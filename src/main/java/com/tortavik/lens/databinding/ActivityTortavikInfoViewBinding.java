/*
 * Inflates the info view layout and binds its one required child, a content FrameLayout, next to
 * the CoordinatorLayout root. Both inflate paths end in bind, which throws a NullPointerException
 * naming the id when that child is absent. The id looked up is tortavik_lens_layout_content, not
 * the tortavik_lens_lyt_content id used by the capture, browser, gallery and submit bindings, so
 * the layout must declare this exact id.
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

public final class ActivityTortavikInfoViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final FrameLayout content;

  private ActivityTortavikInfoViewBinding(@NonNull CoordinatorLayout root,
      @NonNull FrameLayout content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTortavikInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTortavikInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_tortavik_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTortavikInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.tortavik_lens_layout_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Throws ClassCastException unless the layout root is a CoordinatorLayout.
      return new ActivityTortavikInfoViewBinding((CoordinatorLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
