/*
 * Typed handle on a filter input made of a LinearLayout root with an image and an editable text
 * field. bind requires both children and throws naming the first absent ID; two inflate overloads
 * build the view from its layout resource, the shorter one delegating with no parent and no
 * attaching. No public field refers to the root; it is reached only through getRoot.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;

public final class FilterCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final EditText text;

    private FilterCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
                                  @NonNull EditText text) {
        this.root = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FilterCategoryBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the failure message can name it.
        int id;
        missingId: {
            // Lookups come before the root cast, so missing children are reported even for a root
            // of the wrong type.
            id = IdResources.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = IdResources.text;
            EditText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only here, after both children were found.
            return new FilterCategoryBinding((LinearLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; if attachToParent is true it must be non-null.
        View root = inflater.inflate(LayoutIds.view_filter_category_lens, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
