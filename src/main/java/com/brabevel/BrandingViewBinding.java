/*
 * Binds the branding layout's attribution text and logo image after inflating the layout into a
 * parent. inflate attaches the layout, checks the two children in turn and builds the binding only
 * when both exist; otherwise it throws a NullPointerException naming the missing ID.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class BrandingViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView attribution;

    @NonNull
    public final ImageView logo;

    private BrandingViewBinding(@NonNull LinearLayout rootView,
                                @NonNull TextView attribution,
                                @NonNull ImageView logo) {
        this.rootView = rootView;
        this.attribution = attribution;
        this.logo = logo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BrandingViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // Inflated detached and then added explicitly, so parent supplies the root's layout params
        // while the returned root is the layout itself.
        View rootView = inflater.inflate(R.layout.branding_view, parent, false);
        parent.addView(rootView);
        int id = R.id.attribution;

        TextView attribution = ViewBindings.findChildViewById(rootView, id);
        if (attribution != null) {
            id = R.id.logo;

            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo != null) {
                return new BrandingViewBinding((LinearLayout) rootView, attribution, logo);
            }
        }

        // Reached only when a lookup failed, and id still holds the ID just searched; for example,
        // it is R.id.logo when attribution was found but logo was not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
