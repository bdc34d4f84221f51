/*
 * Binds the fragment_finger_crop_lens layout. inflate creates the tree and delegates to bind,
 * which finds the five required child views by id and wraps them with the CoordinatorLayout root.
 * bind throws on the first view that is absent. The resulting object only holds references to
 * those views, read through its final fields and getRoot.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tortavik.lens.customviews.fingercropview.PaintCropView;

public final class FingerCropLensBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final PaintCropView paintCropView;

    @NonNull
    public final MaterialButton saveButton;

    /**
     * Bound from the id top_app_bar, not toolbar, so the field name differs from the id it reads.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    private FingerCropLensBinding(@NonNull CoordinatorLayout rootView, @NonNull CropImageView cropImageView,
            @NonNull ImageView imageView, @NonNull PaintCropView paintCropView, @NonNull MaterialButton saveButton,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.imageView = imageView;
        this.paintCropView = paintCropView;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FingerCropLensBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false. Attaching is done by hand below, which needs a non-null
        // parent when attachToParent is true, otherwise addView throws a NullPointerException.
        View root = inflater.inflate(com.tortavik.lens.R.layout.fragment_finger_crop_lens, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * btn_save is checked first and top_app_bar last, so a layout missing both reports btn_save.
     * The fields are declared in a different order from these lookups, which only affects which id
     * the error names.
     */
    @NonNull
    public static FingerCropLensBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortavik.lens.IdResources.btn_save;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.crop_image_view;
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.paintCropView;
            PaintCropView paintCropView = ViewBindings.findChildViewById(rootView, id);
            if (paintCropView == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.top_app_bar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast runs after all five lookups succeed, so a root that is not a
            // CoordinatorLayout shows up as a ClassCastException only when every child is present.
            return new FingerCropLensBinding((CoordinatorLayout) rootView, cropImageView, imageView, paintCropView,
                    saveButton, toolbar);
        }
        // id still holds the value from the failed lookup, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
