/*
 * Ties the eleven views of the navigation header layout to typed fields. inflate adds the layout's
 * views to the given parent and then calls bind on that same parent. bind can also be called alone
 * on a view that already holds them. bind checks the ids one at a time in a fixed order and builds
 * the object only when all are found; otherwise it throws, so no instance exists with a missing
 * view. The nested direction block is bound by DirectionInfoBinding, not by this class.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

/**
 * Binds navigation_header_view, inflated straight into the view that shows it (a <merge> layout):
 * the parent becomes the binding root. It holds the navigation header: its progress track and bar,
 * the pulse rings, the progress and destination cards and the direction shown (mainView).
 */
public final class NavigationHeaderBinding implements ViewBinding {
    /**
     * The view handed to bind; after inflate this is the caller's parent, which this class did not
     * create.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final View progressTrack;

    @NonNull
    public final View progressBarView;

    @NonNull
    public final View pulseOne;

    @NonNull
    public final View pulseTwo;

    @NonNull
    public final View pulseThree;

    @NonNull
    public final CardView progressCard;

    @NonNull
    public final ImageView progressIconImage;

    @NonNull
    public final CardView destinationCard;

    @NonNull
    public final ImageView destinationImage;

    /**
     * A nested binding rather than a view, built from the view found under R.id.mainView.
     */
    @NonNull
    public final DirectionInfoBinding mainView;

    /**
     * Private, so bind is the only way to get an instance, and it passes only views it has already
     * checked for null.
     */
    private NavigationHeaderBinding(@NonNull View rootView,
            @NonNull ConstraintLayout headerContainer,
            @NonNull View progressTrack,
            @NonNull View progressBarView,
            @NonNull View pulseOne,
            @NonNull View pulseTwo,
            @NonNull View pulseThree,
            @NonNull CardView progressCard,
            @NonNull ImageView progressIconImage,
            @NonNull CardView destinationCard,
            @NonNull ImageView destinationImage,
            @NonNull DirectionInfoBinding mainView) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.progressTrack = progressTrack;
        this.progressBarView = progressBarView;
        this.pulseOne = pulseOne;
        this.pulseTwo = pulseTwo;
        this.pulseThree = pulseThree;
        this.progressCard = progressCard;
        this.progressIconImage = progressIconImage;
        this.destinationCard = destinationCard;
        this.destinationImage = destinationImage;
        this.mainView = mainView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the inflated views to parent, so the merge layout's
        // children land directly in parent, which bind then searches.
        inflater.inflate(R.layout.navigation_header_view, parent);
        return bind(parent);
    }

    /**
     * Throws NullPointerException naming the first view that parent does not hold.
     */
    @NonNull
    public static NavigationHeaderBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; when a lookup fails, the break leaves it at that id for
        // the error message below.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw, so reaching the return
        // inside means all eleven lookups succeeded.
        missingId: {
            id = R.id.headerContainer;
            // The found view is cast to the local's type, so a view with this id but a different
            // class fails with a ClassCastException, not the message below.
            ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.progressTrack;
            View progressTrack = ViewBindings.findChildViewById(rootView, id);
            if (progressTrack == null) {
                break missingId;
            }

            id = R.id.progressBarView;
            View progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }

            id = R.id.pulseOne;
            View pulseOne = ViewBindings.findChildViewById(rootView, id);
            if (pulseOne == null) {
                break missingId;
            }

            id = R.id.pulseTwo;
            View pulseTwo = ViewBindings.findChildViewById(rootView, id);
            if (pulseTwo == null) {
                break missingId;
            }

            id = R.id.pulseThree;
            View pulseThree = ViewBindings.findChildViewById(rootView, id);
            if (pulseThree == null) {
                break missingId;
            }

            id = R.id.progressCard;
            CardView progressCard = ViewBindings.findChildViewById(rootView, id);
            if (progressCard == null) {
                break missingId;
            }

            id = R.id.progressIconImage;
            ImageView progressIconImage = ViewBindings.findChildViewById(rootView, id);
            if (progressIconImage == null) {
                break missingId;
            }

            id = R.id.destinationCard;
            CardView destinationCard = ViewBindings.findChildViewById(rootView, id);
            if (destinationCard == null) {
                break missingId;
            }

            id = R.id.destinationImage;
            ImageView destinationImage = ViewBindings.findChildViewById(rootView, id);
            if (destinationImage == null) {
                break missingId;
            }

            // mainView is found as a plain View, and DirectionInfoBinding.bind then turns it into
            // the nested binding, after all the plain lookups have passed.
            id = R.id.mainView;
            View mainViewView = ViewBindings.findChildViewById(rootView, id);
            if (mainViewView == null) {
                break missingId;
            }
            DirectionInfoBinding mainView = DirectionInfoBinding.bind(mainViewView);

            return new NavigationHeaderBinding(rootView, headerContainer, progressTrack, progressBarView, pulseOne, pulseTwo, pulseThree, progressCard, progressIconImage, destinationCard, destinationImage, mainView);
        }
        // getResourceName gives the package:type/name form. For example, a layout without
        // progressCard but with the six ids before it fails at progressCard and reports its
        // id/progressCard name; ids after the first missing one are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
