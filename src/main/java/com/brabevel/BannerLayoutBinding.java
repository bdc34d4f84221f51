/*
 * Gives typed access to the banner card's child views so callers do not repeat ID lookups. The
 * static inflate method builds the layout, attaches it to the given parent, then finds each child
 * by ID in a fixed order and passes them all to the private constructor. A child that cannot be
 * found stops construction with a NullPointerException naming its resource, so every field of a
 * returned binding is non-null.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;
import com.brabevel.core.map.views.helper_views.PTRLoader;

public final class BannerLayoutBinding implements ViewBinding {
    /**
     * Kept apart from rootCard to back getRoot; inflate passes the same CardView for both, so the
     * two fields always refer to one object.
     */
    @NonNull
    private final CardView root;

    @NonNull
    public final CardView rootCard;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final View headerSeparator;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CardView iconContainer;

    @NonNull
    public final PTRLoader iconLoader;

    @NonNull
    public final CardView installButton;

    @NonNull
    public final TextView installText;

    /**
     * Private so that bindings come only from inflate, which checks every argument for null before
     * calling it.
     */
    private BannerLayoutBinding(@NonNull CardView rootView, @NonNull CardView rootCard,
                                @NonNull TextView appNameText, @NonNull TextView descriptionText,
                                @NonNull View headerSeparator, @NonNull TextView headerText,
                                @NonNull ImageView icon, @NonNull CardView iconContainer,
                                @NonNull PTRLoader iconLoader, @NonNull CardView installButton,
                                @NonNull TextView installText) {
        this.root = rootView;
        this.rootCard = rootCard;
        this.appNameText = appNameText;
        this.descriptionText = descriptionText;
        this.headerSeparator = headerSeparator;
        this.headerText = headerText;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.iconLoader = iconLoader;
        this.installButton = installButton;
        this.installText = installText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Requires a non-null parent because the new view is added to it here; the binding's root is
     * the inflated card, not the parent that inflating with attachToRoot true would return.
     */
    @NonNull
    public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // With attachToRoot false, parent is still used to build the root's layout params, but the
        // view is attached only by the explicit addView below.
        View rootView = inflater.inflate(R.layout.banner_layout, parent, false);
        // Attaching comes before any child lookup, so if a lookup below throws, parent already
        // holds the new card.
        parent.addView(rootView);
        // A layout root of any other type throws ClassCastException here, before any child is
        // checked.
        CardView rootCard = (CardView) rootView;
        // The one id variable is reused for every lookup so that each failure message names
        // exactly the ID that was just searched.
        int id = R.id.bannerAppNameText;
        TextView appNameText = ViewBindings.findChildViewById(rootView, id);
        if (appNameText == null) {
            // getResourceName turns the numeric ID into its package:type/entry form for the
            // message, so a missing app name view is reported by its bannerAppNameText entry.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = R.id.bannerDescriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = R.id.bannerHeaderSeparator;
        View headerSeparator = ViewBindings.findChildViewById(rootView, id);
        if (headerSeparator == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = R.id.bannerHeaderText;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = R.id.bannerIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = R.id.bannerIconContainer;
        CardView iconContainer = ViewBindings.findChildViewById(rootView, id);
        if (iconContainer == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The declared type is PTRLoader, so a view of another class at this ID throws
        // ClassCastException when the generic lookup's result is assigned, rather than failing the
        // null check.
        id = R.id.bannerIconLoader;
        PTRLoader iconLoader = ViewBindings.findChildViewById(rootView, id);
        if (iconLoader == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = R.id.bannerInstallButton;
        CardView installButton = ViewBindings.findChildViewById(rootView, id);
        if (installButton == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = R.id.bannerInstallText;
        TextView installText = ViewBindings.findChildViewById(rootView, id);
        if (installText == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // rootCard is passed twice, filling both the private root behind getRoot and the public
        // rootCard field.
        return new BannerLayoutBinding(rootCard, rootCard, appNameText, descriptionText, headerSeparator,
                headerText, icon, iconContainer, iconLoader, installButton, installText);
    }
}
