/*
 * Typed handle on a list row whose root is a LinearLayout holding an image and two text views.
 * bind looks up each required child by resource ID and builds the holder, or throws naming the
 * first ID it could not find. inflate creates the row from its layout resource, optionally
 * attaches it, then hands it to bind. Callers read the public final fields instead of searching
 * the view tree again.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;

public final class CurrentCategoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Refers to the same LinearLayout object as root; it is public here, while root is reached
     * through getRoot.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView selectedCategoryImage;

    @NonNull
    public final TextView txtCategoryType;

    @NonNull
    public final TextView txtName;

    private CurrentCategoryItemBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout layout,
                                       @NonNull ImageView selectedCategoryImage,
                                       @NonNull TextView txtCategoryType,
                                       @NonNull TextView txtName) {
        this.root = rootView;
        this.layout = layout;
        this.selectedCategoryImage = selectedCategoryImage;
        this.txtCategoryType = txtCategoryType;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CurrentCategoryItemBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the child that was not
        // found.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another view type fails with
            // ClassCastException rather than the missing-ID error.
            LinearLayout layout = (LinearLayout) rootView;

            id = IdResources.selected_category_image;
            ImageView selectedCategoryImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedCategoryImage == null) {
                break missingId;
            }

            id = IdResources.txt_category_type;
            TextView txtCategoryType = ViewBindings.findChildViewById(rootView, id);
            if (txtCategoryType == null) {
                break missingId;
            }

            id = IdResources.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            return new CurrentCategoryItemBinding((LinearLayout) rootView, layout,
                    selectedCategoryImage, txtCategoryType, txtName);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CurrentCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent without adding the view yet.
        View root = inflater.inflate(LayoutIds.list_item_current_category_lens, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
