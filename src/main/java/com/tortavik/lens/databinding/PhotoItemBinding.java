/*
 * Typed handle on a photo item: a FrameLayout root wrapping an ImageViewPinchZoom. bind requires
 * that one child and throws naming its ID if absent; inflate builds the item from its layout
 * resource, attaches it on request, and binds it.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;
import com.tortavik.lens.customviews.pinchview.ImageViewPinchZoom;

public final class PhotoItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * Same FrameLayout object as root, exposed publicly.
     */
    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final ImageViewPinchZoom photo;

    private PhotoItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
                             @NonNull ImageViewPinchZoom photo) {
        this.root = rootView;
        this.layout = layout;
        this.photo = photo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhotoItemBinding bind(@NonNull View rootView) {
        // Only one lookup, so after a break id always names the photo view.
        int id;
        missingId: {
            // A root that is not a FrameLayout fails here with ClassCastException before the photo
            // lookup.
            FrameLayout layout = (FrameLayout) rootView;

            id = IdResources.img_photo;
            // The found view is typed as ImageViewPinchZoom, so the child with this ID must be of
            // that class.
            ImageViewPinchZoom photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            return new PhotoItemBinding((FrameLayout) rootView, layout, photo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the flag below decides attaching, and parent must be non-null when it
        // is true.
        View root = inflater.inflate(LayoutIds.list_item_photo_lens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
