/*
 * Typed handle on a contact list row: a LinearLayout root with an image and a name text view. bind
 * resolves the two children by ID in a fixed order and throws on the first one absent. inflate
 * builds the row from its layout, adds it to the parent only on request, and returns the bound
 * holder.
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

public final class CurrentContactItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * The same object as the private root, exposed as a public field.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView selectedCustomerImage;

    @NonNull
    public final TextView txtName;

    private CurrentContactItemBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout layout,
                                      @NonNull ImageView selectedCustomerImage,
                                      @NonNull TextView txtName) {
        this.root = rootView;
        this.layout = layout;
        this.selectedCustomerImage = selectedCustomerImage;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CurrentContactItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path can report which ID failed.
        int id;
        missingId: {
            // Cast happens first; a root that is not a LinearLayout throws ClassCastException
            // before any child is checked.
            LinearLayout layout = (LinearLayout) rootView;

            id = IdResources.selected_customer_image;
            ImageView selectedCustomerImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedCustomerImage == null) {
                break missingId;
            }

            id = IdResources.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            return new CurrentContactItemBinding((LinearLayout) rootView, layout,
                    selectedCustomerImage, txtName);
        }
        // Only reachable by break; converts the failed ID to its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CurrentContactItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is passed for layout params only; attaching is done below so that bind runs
        // on the same view either way.
        View root = inflater.inflate(LayoutIds.list_item_current_contact_lens, parent, false);
        // A null parent with attachToParent true would fail at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
