/*
 * Inflates a standalone dialog layout and binds its close icon, texts, image and two action
 * buttons into an immutable holder. With no parent involved, the returned root is detached, and
 * the caller must attach it, for example as dialog content. Lookups run in a fixed order, and the
 * first missing view ends in a NullPointerException naming its id.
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

public final class PtrDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView closeButton;

    public final TextView errorCodeText;

    public final Button primaryButton;

    public final TextView ptrDialogBigTv;

    public final ImageView ptrDialogImg;

    public final TextView ptrDialogSmallTv;

    public final Button secondaryPtrDialogButton;

    /**
     * Parameter names differ from the fields they fill: bigText, image, smallText and
     * secondaryButton go to ptrDialogBigTv, ptrDialogImg, ptrDialogSmallTv and
     * secondaryPtrDialogButton.
     */
    private PtrDialogBinding(ConstraintLayout rootView,
            ImageView closeButton,
            TextView errorCodeText,
            Button primaryButton,
            TextView bigText,
            ImageView image,
            TextView smallText,
            Button secondaryButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.errorCodeText = errorCodeText;
        this.primaryButton = primaryButton;
        this.ptrDialogBigTv = bigText;
        this.ptrDialogImg = image;
        this.ptrDialogSmallTv = smallText;
        this.secondaryPtrDialogButton = secondaryButton;
    }

    /**
     * Same object as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static PtrDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, inflate cannot build parent layout params, so the layout root's
        // width and height attributes are not applied until the caller attaches it with its own
        // params.
        View root = inflater.inflate(R.layout.ptr_dialog, null, false);
        int id;
        // id tracks the last attempted lookup; breaking out of the block jumps straight to the
        // error below with that id.
        missingId:
        {
            id = R.id.closeDialogBtn;
            ImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.error_code_tv;
            TextView errorCodeText = ViewBindings.findChildViewById(root, id);
            if (errorCodeText == null) {
                break missingId;
            }

            id = R.id.primaryPtrDialogButton;
            Button primaryButton = ViewBindings.findChildViewById(root, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.ptrDialogBigTv;
            TextView bigText = ViewBindings.findChildViewById(root, id);
            if (bigText == null) {
                break missingId;
            }

            id = R.id.ptrDialogImg;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.ptrDialogSmallTv;
            TextView smallText = ViewBindings.findChildViewById(root, id);
            if (smallText == null) {
                break missingId;
            }

            id = R.id.secondaryPtrDialogButton;
            Button secondaryButton = ViewBindings.findChildViewById(root, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The root cast happens last, after all seven children are found; a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new PtrDialogBinding((ConstraintLayout) root, closeButton, errorCodeText, primaryButton, bigText, image, smallText, secondaryButton);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
