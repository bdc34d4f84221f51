/*
 * Typed handle on a customer and project selection screen: a CoordinatorLayout root holding a
 * RecyclerView list, a FilterView, a toolbar and its AppBarLayout. bind resolves the children in
 * the order list, tagFilter, toolbar, toolbar_layout and throws with the resource name of the
 * first one absent. inflate builds the screen from its fragment layout, adds it to the parent only
 * on request, and binds it.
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

public final class SelectCustomerProjectBinding implements ViewBinding {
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

    private SelectCustomerProjectBinding(@NonNull CoordinatorLayout rootView,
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
    public static SelectCustomerProjectBinding bind(@NonNull View rootView) {
        // Set before each lookup so a break leaves it on the ID that was not found.
        int id;
        missingId: {
            // The root is cast only when the result is built, so all lookups run first even for a
            // root of the wrong type.
            id = IdResources.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = IdResources.tagFilter;
            // Typed as FilterView, so the view with this ID must be that class.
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

            // A root that is not a CoordinatorLayout throws ClassCastException here, after every
            // child was found.
            return new SelectCustomerProjectBinding((CoordinatorLayout) rootView, list, tagFilter,
                    toolbar, toolbarLayout);
        }
        // Only reached by break, giving a readable resource name in place of the bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SelectCustomerProjectBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing parent while keeping attach false gives the view the parent's layout params
        // without adding it; addView below needs parent non-null.
        View root = inflater.inflate(LayoutIds.fragment_select_customer_project_lens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
