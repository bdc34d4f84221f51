/*
 * Binds the fragment_notes_lens layout. inflate builds the tree and passes its root to bind, which
 * finds each required view by id and hands them to the private constructor, or throws naming the
 * first id it cannot find. Callers then read the views through the final fields, and getRoot
 * returns the CoordinatorLayout root.
 */
package com.tortavik.lens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class NotesLensBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button extraDataButton;

    /**
     * Each input and its wrapping TextInputLayout are bound as separate fields. The text lives in
     * the EditText field, while the layout field carries the hint and error display.
     */
    @NonNull
    public final TextInputEditText externalIdInput;

    @NonNull
    public final TextInputLayout externalIdLayout;

    @NonNull
    public final TextInputEditText notesInput;

    @NonNull
    public final TextInputLayout notesLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    /**
     * There are two TextInputEditText and two TextInputLayout parameters. Passing externalIdInput
     * and notesInput the other way round in bind would still compile and bind each field to the
     * other view.
     */
    private NotesLensBinding(@NonNull CoordinatorLayout rootView, @NonNull Button extraDataButton,
            @NonNull TextInputEditText externalIdInput, @NonNull TextInputLayout externalIdLayout,
            @NonNull TextInputEditText notesInput, @NonNull TextInputLayout notesLayout,
            @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
        this.rootView = rootView;
        this.extraDataButton = extraDataButton;
        this.externalIdInput = externalIdInput;
        this.externalIdLayout = externalIdLayout;
        this.notesInput = notesInput;
        this.notesLayout = notesLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesLensBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false, so the returned View is the layout root and
        // parent only contributes LayoutParams. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(com.tortavik.lens.R.layout.fragment_notes_lens, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * rootView must be the root of this layout. The search starts below it, and it is cast to
     * CoordinatorLayout only after all seven lookups succeed.
     */
    @NonNull
    public static NotesLensBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortavik.lens.IdResources.btn_extra_data;
            Button extraDataButton = ViewBindings.findChildViewById(rootView, id);
            if (extraDataButton == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.edit_external_id;
            TextInputEditText externalIdInput = ViewBindings.findChildViewById(rootView, id);
            if (externalIdInput == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.edit_external_id_lyt;
            TextInputLayout externalIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (externalIdLayout == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.edit_text_notes;
            TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, id);
            if (notesInput == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.edit_text_notes_lyt;
            TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
            if (notesLayout == null) {
                break missingId;
            }

            // The toolbar id is also looked up by another binding here. That does not clash,
            // because each search is confined to the tree under the rootView it was given.
            id = com.tortavik.lens.IdResources.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.tortavik.lens.IdResources.toolbar_layout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            return new NotesLensBinding((CoordinatorLayout) rootView, extraDataButton, externalIdInput,
                    externalIdLayout, notesInput, notesLayout, toolbar, toolbarLayout);
        }
        // Reached only by a break. id is the one whose lookup returned null, so the exception
        // names exactly the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
