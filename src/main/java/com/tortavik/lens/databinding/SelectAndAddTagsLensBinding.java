/*
 * Binds the fragment_select_and_add_tags_lens layout. bind looks up four required children by id
 * under the CoordinatorLayout root and stores them in final fields, throwing for the first one
 * absent. inflate creates the layout and delegates to bind.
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
import com.tortavik.lens.customviews.filterview.FilterView;

public final class SelectAndAddTagsLensBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView list;

    /**
     * Typed as the app's own FilterView, so the view at tagFilter must be a FilterView or a
     * subclass. Any other class fails the typed assignment in bind with a ClassCastException.
     */
    @NonNull
    public final FilterView tagFilter;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    private SelectAndAddTagsLensBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView list,
            @NonNull FilterView tagFilter, @NonNull MaterialToolbar toolbar,
            @NonNull AppBarLayout toolbarLayout) {
        this.rootView = rootView;
        this.list = list;
        this.tagFilter = tagFilter;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectAndAddTagsLensBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned root is the layout itself. When attachToParent is
        // true, parent must not be null because addView is called on it.
        View root = inflater.inflate(com.tortavik.lens.R.layout.fragment_select_and_add_tags_lens, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Checks list, tagFilter, toolbar, then toolbar_layout. When several are missing, only the
     * earliest in that order is reported.
     */
    @NonNull
    public static SelectAndAddTagsLensBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortavik.lens.IdResources.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.tagFilter;
            FilterView tagFilter = ViewBindings.findChildViewById(rootView, id);
            if (tagFilter == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.toolbar_layout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The cast happens last, so a root that is not a CoordinatorLayout but has all four
            // children throws ClassCastException instead of the missing-view error.
            return new SelectAndAddTagsLensBinding((CoordinatorLayout) rootView, list, tagFilter, toolbar,
                    toolbarLayout);
        }
        // Resolves the id that failed to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
