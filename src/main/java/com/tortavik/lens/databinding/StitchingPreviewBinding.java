/*
 * Typed handle on a stitching preview panel: a RelativeLayout root holding a CardView, a
 * ScrollView and an ImageView. Only bind is offered, so the panel is bound from a view that
 * already exists. bind looks up the three children in order and throws naming the first one
 * absent, and the root itself is kept both as the private root and as the public container field.
 */
package com.tortavik.lens.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;

public final class StitchingPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final CardView cardViewStitching;

    @NonNull
    public final ImageView ivPreviewStitching;

    @NonNull
    public final ScrollView rlPreviewStitching;

    /**
     * The same RelativeLayout object as root, not a separate child.
     */
    @NonNull
    public final RelativeLayout container;

    private StitchingPreviewBinding(@NonNull RelativeLayout rootView,
                                    @NonNull CardView cardViewStitching,
                                    @NonNull ImageView ivPreviewStitching,
                                    @NonNull ScrollView rlPreviewStitching,
                                    @NonNull RelativeLayout container) {
        this.root = rootView;
        this.cardViewStitching = cardViewStitching;
        this.ivPreviewStitching = ivPreviewStitching;
        this.rlPreviewStitching = rlPreviewStitching;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StitchingPreviewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the error can name it.
        int id;
        missingId: {
            // The three children are looked up before the root is cast, so a missing child is
            // reported even when the root type is wrong.
            id = IdResources.card_view_stitching;
            CardView cardViewStitching = ViewBindings.findChildViewById(rootView, id);
            if (cardViewStitching == null) {
                break missingId;
            }

            id = IdResources.iv_preview_stitching;
            ImageView ivPreviewStitching = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewStitching == null) {
                break missingId;
            }

            id = IdResources.rl_preview_stitching;
            // The view with this ID must be a ScrollView, as the lookup result is typed that way.
            ScrollView rlPreviewStitching = ViewBindings.findChildViewById(rootView, id);
            if (rlPreviewStitching == null) {
                break missingId;
            }

            // Cast only after all children were found; a root that is not a RelativeLayout throws
            // ClassCastException here.
            RelativeLayout container = (RelativeLayout) rootView;

            return new StitchingPreviewBinding((RelativeLayout) rootView, cardViewStitching,
                    ivPreviewStitching, rlPreviewStitching, container);
        }
        // Only reached by break, naming the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
