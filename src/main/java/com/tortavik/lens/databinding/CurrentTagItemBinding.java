/*
 * Typed handle on a tag list row: a LinearLayout root with an image and a name text view. bind
 * finds both children by ID, stopping at the first one absent and throwing with its resource name.
 * inflate creates the row from its layout, attaches it when asked, and binds it.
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

public final class CurrentTagItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Same object as root, kept as a public field alongside the private root.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView selectedTagImage;

    @NonNull
    public final TextView txtName;

    private CurrentTagItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
                                  @NonNull ImageView selectedTagImage, @NonNull TextView txtName) {
        this.root = rootView;
        this.layout = layout;
        this.selectedTagImage = selectedTagImage;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CurrentTagItemBinding bind(@NonNull View rootView) {
        // Tracks the ID currently sought so the error message names the missing child.
        int id;
        missingId: {
            // A root of the wrong view type fails here with ClassCastException, ahead of the child
            // checks.
            LinearLayout layout = (LinearLayout) rootView;

            id = IdResources.selected_tag_image;
            ImageView selectedTagImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedTagImage == null) {
                break missingId;
            }

            id = IdResources.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            return new CurrentTagItemBinding((LinearLayout) rootView, layout, selectedTagImage,
                    txtName);
        }
        // Runs only after a break, with id still set to the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CurrentTagItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that attaching stays under the caller's flag; parent must
        // be non-null if that flag is true.
        View root = inflater.inflate(LayoutIds.list_item_current_tag_lens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
