/*
 * Inflates the level selector layout straight into a caller-supplied parent and binds its level
 * view and recycler view. The parent itself becomes the binding's root, so the binding holds no
 * separate top-level view of the layout.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.level_selector.LevelView;

public final class LevelSelectorBinding implements ViewBinding {
    private final View rootView;

    public final LevelView levelView;

    public final RecyclerView recyclerView;

    private LevelSelectorBinding(View rootView, LevelView levelView,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.levelView = levelView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static LevelSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected up front because the layout is merged into it and every lookup
        // runs against it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent; its return value is ignored
        // because the lookups use parent directly.
        inflater.inflate(R.layout.level_selector_view, parent);
        int id;
        missingId:
        {
            id = R.id.levelSelectorLevelView;
            LevelView levelView = ((LevelView) ViewBindings.findChildViewById(parent, id));
            if (levelView == null) {
                break missingId;
            }

            id = R.id.levelSelectorRecyclerView;
            RecyclerView recyclerView = ((RecyclerView) ViewBindings.findChildViewById(parent, id));
            if (recyclerView == null) {
                break missingId;
            }

            return new LevelSelectorBinding(parent, levelView, recyclerView);
        }
        // Reached only by a break, with id naming the view that was not found.
        String missingId = parent.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
