/*
 * Wraps one level-selector row whose FrameLayout root holds a single LevelView, inflated without a
 * parent so the caller decides where it goes.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.level_selector.LevelView;

public final class RowLevelSelectorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LevelView rowLevelView;

    private RowLevelSelectorBinding(@NonNull FrameLayout rootView, @NonNull LevelView rowLevelView) {
        this.rootView = rootView;
        this.rowLevelView = rowLevelView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static RowLevelSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and the root's layout_ attributes are not turned
        // into layout params, so the caller must add the root and give it params.
        View rootView = inflater.inflate(R.layout.row_level_selector, null, false);
        int id = R.id.rowLevelView;
        LevelView rowLevelView = ViewBindings.findChildViewById(rootView, id);
        if (rowLevelView == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast runs only after the LevelView was found, so a wrong root type appears as
        // ClassCastException and not as a missing-view error.
        return new RowLevelSelectorBinding((FrameLayout) rootView, rowLevelView);
    }
}
