/*
 * Binds an already inflated frame whose only required child is an ImageView, with the FrameLayout
 * as root.
 */
package com.brabevel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class ImageFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private ImageFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageFrameBinding bind(@NonNull View rootView) {
        // With one view there is no labeled block: a null lookup throws at once with the resource
        // name of R.id.image.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The caller's view must be a FrameLayout or this cast throws ClassCastException.
        return new ImageFrameBinding((FrameLayout) rootView, image);
    }
}
