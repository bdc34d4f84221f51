/*
 * Inflates the onboarding screen with no parent and binds its buttons, texts, image and content
 * container, plus three included explanation sections, each wrapped in its own ExplanationBinding.
 * Lookups run in a fixed order. A missing top-level view breaks to a shared error naming its id,
 * while ExplanationBinding.bind reports a missing view inside an included section itself. The root
 * and contentContainer are different views, since the container is found by id under the root.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

public final class PtrOnboardingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Nested binding for an included section; its getRoot is the section's own ConstraintLayout,
     * not this screen's root.
     */
    public final ExplanationBinding bluetoothConnectivity;

    public final ImageView closeButton;

    public final ConstraintLayout contentContainer;

    public final TextView grantPermissionDescription;

    public final TextView grantPermissionTitle;

    public final ExplanationBinding locationServices;

    public final ExplanationBinding privacyDisclosure;

    public final Button readMoreButton;

    public final Button viewOptionsButton;

    public final ImageView wayFinderImage;

    private PtrOnboardingBinding(ConstraintLayout rootView,
            ExplanationBinding bluetoothConnectivity,
            ImageView closeButton,
            ConstraintLayout contentContainer,
            TextView grantPermissionDescription,
            TextView grantPermissionTitle,
            ExplanationBinding locationServices,
            ExplanationBinding privacyDisclosure,
            Button readMoreButton,
            Button viewOptionsButton,
            ImageView wayFinderImage) {
        this.rootView = rootView;
        this.bluetoothConnectivity = bluetoothConnectivity;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.grantPermissionDescription = grantPermissionDescription;
        this.grantPermissionTitle = grantPermissionTitle;
        this.locationServices = locationServices;
        this.privacyDisclosure = privacyDisclosure;
        this.readMoreButton = readMoreButton;
        this.viewOptionsButton = viewOptionsButton;
        this.wayFinderImage = wayFinderImage;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static PtrOnboardingBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the returned view is detached, and the root's layout size
        // attributes apply only once the caller attaches it.
        View root = inflater.inflate(R.layout.ptr_onboarding_view, null, false);
        int id;
        missingId:
        {
            id = R.id.bluetooth_connectivity;
            // The section is first found as a plain View, so a missing include is reported here
            // with this screen's id before bind checks its children.
            View bluetoothConnectivityView = ViewBindings.findChildViewById(root, id);
            if (bluetoothConnectivityView == null) {
                break missingId;
            }
            // bind throws its own NullPointerException if the section lacks its title, description
            // or image, and ClassCastException if its root is not a ConstraintLayout. Either one
            // ends this method before later views are checked.
            ExplanationBinding bluetoothConnectivity = ExplanationBinding.bind(bluetoothConnectivityView);

            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(root, id);
            if (contentContainer == null) {
                break missingId;
            }

            // Only checked for presence; not kept in the binding.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.grant_permission_description;
            TextView grantPermissionDescription = ViewBindings.findChildViewById(root, id);
            if (grantPermissionDescription == null) {
                break missingId;
            }

            id = R.id.grant_permission_title;
            TextView grantPermissionTitle = ViewBindings.findChildViewById(root, id);
            if (grantPermissionTitle == null) {
                break missingId;
            }

            id = R.id.location_services;
            View locationServicesView = ViewBindings.findChildViewById(root, id);
            if (locationServicesView == null) {
                break missingId;
            }
            // Same two-step pattern as the bluetooth section: check presence first, then run the
            // nested bind.
            ExplanationBinding locationServices = ExplanationBinding.bind(locationServicesView);

            id = R.id.privacy_disclosure;
            View privacyDisclosureView = ViewBindings.findChildViewById(root, id);
            if (privacyDisclosureView == null) {
                break missingId;
            }
            // Bound in the same way; a failure here comes after the bluetooth and location
            // sections were already bound, and those partial results are discarded with the
            // exception.
            ExplanationBinding privacyDisclosure = ExplanationBinding.bind(privacyDisclosureView);

            id = R.id.read_more_button;
            Button readMoreButton = ViewBindings.findChildViewById(root, id);
            if (readMoreButton == null) {
                break missingId;
            }

            id = R.id.view_options_button;
            Button viewOptionsButton = ViewBindings.findChildViewById(root, id);
            if (viewOptionsButton == null) {
                break missingId;
            }

            id = R.id.way_finder_image;
            ImageView wayFinderImage = ViewBindings.findChildViewById(root, id);
            if (wayFinderImage == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup and nested bind has succeeded.
            return new PtrOnboardingBinding((ConstraintLayout) root, bluetoothConnectivity, closeButton, contentContainer, grantPermissionDescription, grantPermissionTitle, locationServices, privacyDisclosure, readMoreButton, viewOptionsButton, wayFinderImage);
        }
        // Only top-level lookups reach this point, and id then holds the id of the missing view or
        // missing section.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
