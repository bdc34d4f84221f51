/*
 * Gives typed, null-checked access to the views of the fragment_crop_confirm_lens layout. inflate
 * creates that layout and hands its root to bind. bind looks up every required child by id, stops
 * at the first one that is absent, and otherwise passes all of them to the private constructor.
 * The finished object keeps final references to the same view instances it found, and getRoot
 * returns the outer CoordinatorLayout. Call inflate when the views must be created, or call bind
 * directly when the view tree already exists.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind, so every field is non-null once a caller holds one. The fields
 * point at live views in the tree, so changing a view through a field changes that view in place.
 */
public final class CropConfirmLensBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which ViewBinding requires. bind fills it with the
     * very object it was given, cast to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton addFab;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final LinearLayout bottomBackground;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final FloatingActionButton categoryFab;

    @NonNull
    public final LinearLayout categoryLayout;

    @NonNull
    public final ImageButton btnStitch;

    /**
     * Declared as a ComposeView rather than a button, so it displays nothing until Compose content
     * is set on it. bind only checks that a view with this id exists.
     */
    @NonNull
    public final ComposeView btnSubmit;

    @NonNull
    public final LinearLayout btnSubmitLayout;

    @NonNull
    public final TextView close;

    /**
     * This is not a separate child. bind passes the cast root for both this field and rootView, so
     * coordinatorLayout and getRoot() are always the same object.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final TextView costCodeText;

    @NonNull
    public final FloatingActionButton costCodeFab;

    @NonNull
    public final LinearLayout costCodesLayout;

    @NonNull
    public final TextView extraDataText;

    @NonNull
    public final FloatingActionButton extraDataFab;

    @NonNull
    public final LinearLayout extraDataLayout;

    @NonNull
    public final RelativeLayout floatMenu;

    @NonNull
    public final RecyclerView listPhotos;

    @NonNull
    public final TextView pageCounter;

    @NonNull
    public final TextView projectText;

    @NonNull
    public final FloatingActionButton projectFab;

    @NonNull
    public final LinearLayout projectLayout;

    @NonNull
    public final LinearLayout snackbar;

    @NonNull
    public final TextView stitchText;

    @NonNull
    public final FloatingActionButton submitFab;

    @NonNull
    public final LinearLayout submitLayout;

    @NonNull
    public final TextView submitText;

    @NonNull
    public final FloatingActionButton tagFab;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Arguments are matched purely by position. The list holds nine TextView, ten LinearLayout and
     * seven FloatingActionButton parameters, so swapping two of the same type in the call from
     * bind still compiles and wires a field to the wrong view. When adding a view, put the field,
     * the parameter, the assignment and the argument in matching places.
     */
    private CropConfirmLensBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton addFab,
            @NonNull LinearLayout bottom, @NonNull LinearLayout bottomBackground,
            @NonNull TextView categoryText, @NonNull FloatingActionButton categoryFab,
            @NonNull LinearLayout categoryLayout, @NonNull ImageButton btnStitch,
            @NonNull ComposeView btnSubmit, @NonNull LinearLayout btnSubmitLayout,
            @NonNull TextView close, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull TextView costCodeText, @NonNull FloatingActionButton costCodeFab,
            @NonNull LinearLayout costCodesLayout, @NonNull TextView extraDataText,
            @NonNull FloatingActionButton extraDataFab, @NonNull LinearLayout extraDataLayout,
            @NonNull RelativeLayout floatMenu, @NonNull RecyclerView listPhotos,
            @NonNull TextView pageCounter, @NonNull TextView projectText, @NonNull FloatingActionButton projectFab,
            @NonNull LinearLayout projectLayout, @NonNull LinearLayout snackbar, @NonNull TextView stitchText,
            @NonNull FloatingActionButton submitFab, @NonNull LinearLayout submitLayout, @NonNull TextView submitText,
            @NonNull FloatingActionButton tagFab, @NonNull LinearLayout tagLayout, @NonNull TextView tagText,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.addFab = addFab;
        this.bottom = bottom;
        this.bottomBackground = bottomBackground;
        this.categoryText = categoryText;
        this.categoryFab = categoryFab;
        this.categoryLayout = categoryLayout;
        this.btnStitch = btnStitch;
        this.btnSubmit = btnSubmit;
        this.btnSubmitLayout = btnSubmitLayout;
        this.close = close;
        this.coordinatorLayout = coordinatorLayout;
        this.costCodeText = costCodeText;
        this.costCodeFab = costCodeFab;
        this.costCodesLayout = costCodesLayout;
        this.extraDataText = extraDataText;
        this.extraDataFab = extraDataFab;
        this.extraDataLayout = extraDataLayout;
        this.floatMenu = floatMenu;
        this.listPhotos = listPhotos;
        this.pageCounter = pageCounter;
        this.projectText = projectText;
        this.projectFab = projectFab;
        this.projectLayout = projectLayout;
        this.snackbar = snackbar;
        this.stitchText = stitchText;
        this.submitFab = submitFab;
        this.submitLayout = submitLayout;
        this.submitText = submitText;
        this.tagFab = tagFab;
        this.tagLayout = tagLayout;
        this.tagText = tagText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root given to bind, the same object held in coordinatorLayout. This is the view
     * to add to a parent or window.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates and binds in one step. When attachToParent is true, parent must be non-null, or
     * addView throws a NullPointerException after inflation has already happened.
     */
    @NonNull
    public static CropConfirmLensBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the returned View is the layout root itself and
        // not parent. A non-null parent only supplies LayoutParams for that root.
        View root = inflater.inflate(com.tortavik.lens.R.layout.fragment_crop_confirm_lens, parent, false);

        // The manual add happens before bind, so if bind then throws for a missing view, the root
        // already sits inside parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * rootView must be the root of this layout, which the cast below requires to be a
     * CoordinatorLayout. Lookups run in a fixed order and the first absent id ends the search, so
     * only that id is reported. For example, a tree lacking both btn_stitch and toolbar fails
     * naming btn_stitch, because it is checked first.
     */
    @NonNull
    public static CropConfirmLensBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found. The
        // error message after the block depends on this.
        int id;
        // Every failed check breaks out of this labeled block to the single error path below it.
        // The success path returns from inside the block and never reaches that path.
        missingId: {
            id = com.tortavik.lens.IdResources.bottom;
            // findChildViewById searches below rootView but never matches rootView itself, and it
            // returns null rather than throwing when nothing matches. Each check tests for that
            // null.
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.bottom_background;
            LinearLayout bottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomBackground == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.btn_stitch;
            ImageButton btnStitch = ViewBindings.findChildViewById(rootView, id);
            if (btnStitch == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.btn_submit;
            ComposeView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The root is taken by cast, not by id lookup, because findChildViewById never matches
            // the root. The cast comes after five lookups, so a root of another type throws
            // ClassCastException only if bottom, bottom_background, btn_stitch, btn_submit and
            // close all exist. If any of those is absent, the missing-view error is raised first.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = com.tortavik.lens.IdResources.fbAdd;
            FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
            if (addFab == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.fbCategory;
            FloatingActionButton categoryFab = ViewBindings.findChildViewById(rootView, id);
            if (categoryFab == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.fbCostCode;
            FloatingActionButton costCodeFab = ViewBindings.findChildViewById(rootView, id);
            if (costCodeFab == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.fbExtraData;
            FloatingActionButton extraDataFab = ViewBindings.findChildViewById(rootView, id);
            if (extraDataFab == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.fbProject;
            FloatingActionButton projectFab = ViewBindings.findChildViewById(rootView, id);
            if (projectFab == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.fbSubmit;
            FloatingActionButton submitFab = ViewBindings.findChildViewById(rootView, id);
            if (submitFab == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.fbTag;
            FloatingActionButton tagFab = ViewBindings.findChildViewById(rootView, id);
            if (tagFab == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.list_photos;
            RecyclerView listPhotos = ViewBindings.findChildViewById(rootView, id);
            if (listPhotos == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.lyBtnSubmit;
            LinearLayout btnSubmitLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.lyCategory;
            LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (categoryLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.lyCostCodes;
            LinearLayout costCodesLayout = ViewBindings.findChildViewById(rootView, id);
            if (costCodesLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.lyExtraData;
            LinearLayout extraDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraDataLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.lyProject;
            LinearLayout projectLayout = ViewBindings.findChildViewById(rootView, id);
            if (projectLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.lySubmit;
            LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
            if (submitLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.lyTag;
            LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.pageCounter;
            TextView pageCounter = ViewBindings.findChildViewById(rootView, id);
            if (pageCounter == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.rlFloatMenu;
            RelativeLayout floatMenu = ViewBindings.findChildViewById(rootView, id);
            if (floatMenu == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.snackbar;
            LinearLayout snackbar = ViewBindings.findChildViewById(rootView, id);
            if (snackbar == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.textViewStitch;
            TextView stitchText = ViewBindings.findChildViewById(rootView, id);
            if (stitchText == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.tvCategory;
            TextView categoryText = ViewBindings.findChildViewById(rootView, id);
            if (categoryText == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.tvCostCode;
            TextView costCodeText = ViewBindings.findChildViewById(rootView, id);
            if (costCodeText == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.tvExtraData;
            TextView extraDataText = ViewBindings.findChildViewById(rootView, id);
            if (extraDataText == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.tvProject;
            TextView projectText = ViewBindings.findChildViewById(rootView, id);
            if (projectText == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.tvSubmit;
            TextView submitText = ViewBindings.findChildViewById(rootView, id);
            if (submitText == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.tvTag;
            TextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            // coordinatorLayout is passed twice, once for rootView and once for the public field,
            // which is why the two references are the same object.
            return new CropConfirmLensBinding(coordinatorLayout, addFab, bottom, bottomBackground, categoryText,
                    categoryFab, categoryLayout, btnStitch, btnSubmit, btnSubmitLayout, close, coordinatorLayout,
                    costCodeText, costCodeFab, costCodesLayout, extraDataText, extraDataFab, extraDataLayout, floatMenu,
                    listPhotos, pageCounter, projectText, projectFab, projectLayout, snackbar, stitchText, submitFab,
                    submitLayout, submitText, tagFab, tagLayout, tagText, toolbar);
        }
        // Reached only through a break. getResourceName turns the saved int id into its full
        // package:type/entry name, so when the btn_stitch lookup returned null, the message names
        // that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException rather than a resource exception, so a caller that
        // wants to recover from an incompatible layout has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
