/*
 * Binds an already inflated explanation layout by finding its description text, image and title
 * under the given root. It wraps them in an immutable holder whose getRoot returns that root, cast
 * to ConstraintLayout. Lookups run in a fixed order and stop at the first missing view.
 */
package com.brabevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class ExplanationBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView explanationDescription;

    public final ImageView imageView;

    public final TextView titleText;

    /**
     * Parameters come in a different order from the fields: the image comes first and the root
     * last.
     */
    private ExplanationBinding(ImageView imageView,
            TextView descriptionText,
            TextView titleText,
            ConstraintLayout rootView) {
        this.rootView = rootView;
        this.explanationDescription = descriptionText;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ExplanationBinding bind(View rootView) {
        int id;
        // id always holds the last id looked up, so breaking out of this block lets the code below
        // name exactly the view that was not found.
        missingId:
        {
            id = R.id.explanation_description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.explanation_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.explanation_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException here, but only after all three
            // children were found.
            return new ExplanationBinding(imageView, descriptionText, titleText, (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
