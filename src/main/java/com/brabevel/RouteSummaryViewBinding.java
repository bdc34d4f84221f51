/*
 * Gives the route summary layout's fourteen views typed fields. inflate places the layout's
 * children into the caller's parent and immediately binds that parent, while bind alone works on
 * any view that already contains them. bind finds the views one by one in a fixed order, stops at
 * the first one it cannot find and throws. Only when all fourteen are present does it call the
 * private constructor, so every field is non-null and final for the life of the binding.
 */
package com.brabevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabevel.core.R;

/**
 * Binds route_summary_view, inflated straight into the view that shows it (a <merge> layout): the
 * parent becomes the binding root. It holds the route summary sheet: its background and handle,
 * the destination and duration, the steps list and the navigate and dismiss buttons.
 */
public final class RouteSummaryViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, which after inflate is the caller's own
     * parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout bottomSheetContent;

    @NonNull
    public final View sheetBackground;

    @NonNull
    public final View handle;

    @NonNull
    public final ConstraintLayout summaryContent;

    @NonNull
    public final ImageView dismissButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView destinationText;

    @NonNull
    public final TextView durationText;

    /**
     * navigateButton is a CardView, not a Button; navigateText is a separate TextView found under
     * its own id.
     */
    @NonNull
    public final CardView navigateButton;

    @NonNull
    public final TextView navigateText;

    @NonNull
    public final TextView directionsLabel;

    @NonNull
    public final TextView sourceLocationLabel;

    @NonNull
    public final TextView sourceLocationValue;

    /**
     * The steps list comes back as a bare RecyclerView; no adapter or layout manager is set on it
     * here, so the caller must supply them before it shows anything.
     */
    @NonNull
    public final RecyclerView stepsList;

    /**
     * Only bind calls this, passing views already checked for null, in the same order as the
     * fields.
     */
    private RouteSummaryViewBinding(@NonNull View rootView,
            @NonNull ConstraintLayout bottomSheetContent,
            @NonNull View sheetBackground,
            @NonNull View handle,
            @NonNull ConstraintLayout summaryContent,
            @NonNull ImageView dismissButton,
            @NonNull TextView titleText,
            @NonNull TextView destinationText,
            @NonNull TextView durationText,
            @NonNull CardView navigateButton,
            @NonNull TextView navigateText,
            @NonNull TextView directionsLabel,
            @NonNull TextView sourceLocationLabel,
            @NonNull TextView sourceLocationValue,
            @NonNull RecyclerView stepsList) {
        this.rootView = rootView;
        this.bottomSheetContent = bottomSheetContent;
        this.sheetBackground = sheetBackground;
        this.handle = handle;
        this.summaryContent = summaryContent;
        this.dismissButton = dismissButton;
        this.titleText = titleText;
        this.destinationText = destinationText;
        this.durationText = durationText;
        this.navigateButton = navigateButton;
        this.navigateText = navigateText;
        this.directionsLabel = directionsLabel;
        this.sourceLocationLabel = sourceLocationLabel;
        this.sourceLocationValue = sourceLocationValue;
        this.stepsList = stepsList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteSummaryViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent as root attaches the merge layout's children to it; a merge layout can
        // only be inflated with a parent to attach to.
        inflater.inflate(R.layout.route_summary_view, parent);
        return bind(parent);
    }

    /**
     * Throws NullPointerException naming the first view that parent does not hold.
     */
    @NonNull
    public static RouteSummaryViewBinding bind(@NonNull View rootView) {
        // The id of the lookup in progress; when the block is left by break, it still names the
        // view that was not found.
        int id;
        // A labeled block stands in for nested ifs: any null result breaks straight to the throw
        // after the block.
        missingId: {
            id = R.id.bottomSheetContent;
            // findChildViewById returns a generic type, so a view with this id but another class
            // throws ClassCastException here instead of the missing-view error.
            ConstraintLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetContent == null) {
                break missingId;
            }

            id = R.id.sheetBackground;
            View sheetBackground = ViewBindings.findChildViewById(rootView, id);
            if (sheetBackground == null) {
                break missingId;
            }

            id = R.id.handle;
            View handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.summaryContent;
            ConstraintLayout summaryContent = ViewBindings.findChildViewById(rootView, id);
            if (summaryContent == null) {
                break missingId;
            }

            id = R.id.dismissButton;
            ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.destinationText;
            TextView destinationText = ViewBindings.findChildViewById(rootView, id);
            if (destinationText == null) {
                break missingId;
            }

            id = R.id.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.navigateButton;
            CardView navigateButton = ViewBindings.findChildViewById(rootView, id);
            if (navigateButton == null) {
                break missingId;
            }

            id = R.id.navigateText;
            TextView navigateText = ViewBindings.findChildViewById(rootView, id);
            if (navigateText == null) {
                break missingId;
            }

            id = R.id.directionsLabel;
            TextView directionsLabel = ViewBindings.findChildViewById(rootView, id);
            if (directionsLabel == null) {
                break missingId;
            }

            id = R.id.sourceLocationLabel;
            TextView sourceLocationLabel = ViewBindings.findChildViewById(rootView, id);
            if (sourceLocationLabel == null) {
                break missingId;
            }

            id = R.id.sourceLocationValue;
            TextView sourceLocationValue = ViewBindings.findChildViewById(rootView, id);
            if (sourceLocationValue == null) {
                break missingId;
            }

            // stepsList is the last lookup; if only it is absent, all thirteen earlier views are
            // found and the error names stepsList.
            id = R.id.stepsList;
            RecyclerView stepsList = ViewBindings.findChildViewById(rootView, id);
            if (stepsList == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null, so no field of the new
            // binding is null.
            return new RouteSummaryViewBinding(rootView, bottomSheetContent, sheetBackground, handle, summaryContent, dismissButton, titleText, destinationText, durationText, navigateButton, navigateText, directionsLabel, sourceLocationLabel, sourceLocationValue, stepsList);
        }
        // getResourceName yields package:type/name, so a layout missing dismissButton produces a
        // message ending in id/dismissButton; views after it in the order are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
