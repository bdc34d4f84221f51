/*
 * Typed handle on a cost code selection screen: a CoordinatorLayout root with a FilterView, a
 * RecyclerView list, an empty-state panel, a toolbar and its AppBarLayout. bind looks the children
 * up in order and throws naming the first absent ID. The empty-state panel is an included layout,
 * so its view is found here and then passed to EmptyStateBinding.bind, which checks that panel's
 * own children. inflate builds the screen from its fragment layout, attaches it on request, and
 * binds it.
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

public final class SelectCostCodesBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final FilterView filterView;

    @NonNull
    public final RecyclerView list;

    /**
     * A nested binding, not a view; its root and children come from EmptyStateBinding.
     */
    @NonNull
    public final EmptyStateBinding lytEmpty;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    private SelectCostCodesBinding(@NonNull CoordinatorLayout rootView,
                                   @NonNull FilterView filterView, @NonNull RecyclerView list,
                                   @NonNull EmptyStateBinding lytEmpty,
                                   @NonNull MaterialToolbar toolbar,
                                   @NonNull AppBarLayout toolbarLayout) {
        this.root = rootView;
        this.filterView = filterView;
        this.list = list;
        this.lytEmpty = lytEmpty;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectCostCodesBinding bind(@NonNull View rootView) {
        // Tracks the ID being sought so the throw below names the missing child.
        int id;
        missingId: {
            // No cast is done before the lookups; the root is cast to CoordinatorLayout only when
            // building the result.
            id = IdResources.filterView;
            FilterView filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            id = IdResources.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = IdResources.lyt_empty;
            // Looked up as a plain View because it is only handed on to the nested bind.
            View lytEmpty = ViewBindings.findChildViewById(rootView, id);
            if (lytEmpty == null) {
                break missingId;
            }
            // If the panel lacks one of its children, EmptyStateBinding.bind throws its own
            // exception naming that inner ID, and the remaining lookups here never run. It also
            // casts the panel to RelativeLayout.
            EmptyStateBinding binding_lytEmpty = EmptyStateBinding.bind(lytEmpty);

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

            // Reached only when all five lookups succeeded.
            return new SelectCostCodesBinding((CoordinatorLayout) rootView, filterView, list,
                    binding_lytEmpty, toolbar, toolbarLayout);
        }
        // Only reached by break; getResourceName converts the failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SelectCostCodesBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // below.
        View root = inflater.inflate(LayoutIds.fragment_select_for_cost_codes_lens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
