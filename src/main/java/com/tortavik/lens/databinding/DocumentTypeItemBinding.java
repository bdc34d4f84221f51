/*
 * Typed handle on a row whose RelativeLayout root holds one text view for the document type. bind
 * checks for that single child and throws with its resource name if absent; inflate builds the row
 * from its layout resource, adds it to the parent when asked, then binds it.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortavik.lens.IdResources;
import com.tortavik.lens.LayoutIds;

public final class DocumentTypeItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Same RelativeLayout object as root, exposed publicly.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView txtDocumentType;

    private DocumentTypeItemBinding(@NonNull RelativeLayout rootView,
                                    @NonNull RelativeLayout layout,
                                    @NonNull TextView txtDocumentType) {
        this.root = rootView;
        this.layout = layout;
        this.txtDocumentType = txtDocumentType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DocumentTypeItemBinding bind(@NonNull View rootView) {
        // With only one lookup, a break always leaves id at the document type text ID.
        int id;
        missingId: {
            // A root that is not a RelativeLayout throws ClassCastException here before the child
            // is looked up.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = IdResources.txt_document_type;
            TextView txtDocumentType = ViewBindings.findChildViewById(rootView, id);
            if (txtDocumentType == null) {
                break missingId;
            }

            return new DocumentTypeItemBinding((RelativeLayout) rootView, layout, txtDocumentType);
        }
        // getResourceName gives the readable name of the failed ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DocumentTypeItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.list_item_document_type_lens, parent, false);
        // parent must be non-null here, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
