/*
 * Typed handle on a category selection screen: a CoordinatorLayout root holding a RecyclerView
 * list, a FilterView, a toolbar and its AppBarLayout. bind resolves the four children in the order
 * list, tagFilter, toolbar, toolbar_layout and throws on the first one absent, naming its
 * resource. inflate builds the screen from its fragment layout, optionally attaches it, and binds
 * it. After binding, screen code reaches the widgets through the public final fields.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;
import com.tortavik.lens.customviews.filterview.FilterView;

public final class SelectCategoryBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FilterView tagFilter;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    private SelectCategoryBinding(@NonNull CoordinatorLayout rootView,
                                  @NonNull RecyclerView list,
                                  @NonNull FilterView tagFilter, 
                                  @NonNull MaterialToolbar toolbar,
                                  @NonNull AppBarLayout toolbarLayout) {
        this.root = rootView;
        this.list = list;
        this.tagFilter = tagFilter;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectCategoryBinding bind(@NonNull View rootView) {
        // Rewritten before each of the four lookups so the error path knows which one failed.
        int id;
        missingId: {
            // The root is not cast until the end, so every child lookup runs even if the root is
            // not a CoordinatorLayout.
            id = IdResources.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = IdResources.tagFilter;
            // The child with this ID must be a FilterView, as the lookup result is typed that way.
            FilterView tagFilter = ViewBindings.findChildViewById(rootView, id);
            if (tagFilter == null) {
                break missingId;
            }

            id = IdResources.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdResources.toolbar_layout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout happens only here; a root of another type throws
            // ClassCastException after all four children were found.
            return new SelectCategoryBinding((CoordinatorLayout) rootView, list, tagFilter, toolbar,
                    toolbarLayout);
        }
        // Only reachable by break; the resource name of the failed ID goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // parent supplies layout params only; attaching is left to the flag, which needs a
        // non-null parent when true.
        View root = inflater.inflate(LayoutIds.fragment_select_category_lens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
