/*
 * Typed handle on an empty-state panel: a RelativeLayout root with a picture, a title and a
 * description. Only bind is offered, so the panel is bound from a view that already exists;
 * SelectCostCodesBinding calls it on its included lyt_empty view. Each of the three children is
 * required, and the first absent one ends binding with an exception naming its ID.
 */
package com.tortavik.lens.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;

public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView description;

    /**
     * Same object as the private root.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final TextView title;

    private EmptyStateBinding(@NonNull RelativeLayout rootView, @NonNull TextView description,
                              @NonNull RelativeLayout layout, @NonNull ImageView picture,
                              @NonNull TextView title) {
        this.root = rootView;
        this.description = description;
        this.layout = layout;
        this.picture = picture;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw below reports the child that was missing.
        int id;
        missingId: {
            // The description is checked before the root is cast, so a missing description is
            // reported even when the root has the wrong type.
            id = IdResources.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // Cast placed between lookups; a root that is not a RelativeLayout throws
            // ClassCastException only after the description was found.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = IdResources.picture;
            ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = IdResources.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new EmptyStateBinding((RelativeLayout) rootView, description, layout, picture,
                    title);
        }
        // Only reached by a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
