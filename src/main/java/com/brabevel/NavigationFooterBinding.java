/*
 * Binds the navigation footer's cancel button, cancel label, distance text and POI name text after
 * inflating the footer into a parent. inflate adds the layout to the parent, then looks up the
 * children in nested order and builds the binding only when all four exist. The first missing
 * child ends it with a NullPointerException naming that child's ID.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class NavigationFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cancelButton;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView poiNameText;

    private NavigationFooterBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull CardView cancelButton,
                                    @NonNull TextView cancelText,
                                    @NonNull TextView distanceText,
                                    @NonNull TextView poiNameText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.cancelText = cancelText;
        this.distanceText = distanceText;
        this.poiNameText = poiNameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same object that getRoot returns, but typed as ConstraintLayout so callers can use
     * layout-specific methods without a cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static NavigationFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // Detached inflate plus explicit addView: parent supplies the layout params, and the root
        // stays the footer itself rather than the parent.
        View rootView = inflater.inflate(R.layout.view_navigation_footer, parent, false);
        parent.addView(rootView);
        // Each step overwrites id before its lookup, so when a check fails, id names the view that
        // was missing.
        int id = R.id.navigationFooterCancelBtn;

        CardView cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.navigationFooterCancelTxt;

            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText != null) {
                id = R.id.navigationFooterDistanceTv;

                TextView distanceText = ViewBindings.findChildViewById(rootView, id);
                if (distanceText != null) {
                    id = R.id.navigationFooterPoiNameTv;

                    TextView poiNameText = ViewBindings.findChildViewById(rootView, id);
                    if (poiNameText != null) {
                        // The root cast runs only after all four children were found, so a layout
                        // whose root has another type throws ClassCastException here.
                        return new NavigationFooterBinding((ConstraintLayout) rootView, cancelButton,
                                cancelText, distanceText, poiNameText);
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
