/*
 * Shows an editor for up to two extra values, notes and an external id, and stores what the user
 * typed in TortavikLensHelper.settings. Each section is visible only when its flag in
 * AppPreferences is on, and the toolbar title follows which sections are shown. onCreateView
 * builds the preferences and the binding. onViewCreated then enables the menu, applies visibility
 * and title, and wires the button. The in-layout button and the save menu item both lead to
 * saveNotes, which copies the fields, hides the keyboard and navigates back.
 */
package com.tortavik.lens.settings.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.IdResources
import com.tortavik.lens.LensStrings
import com.tortavik.lens.MenuRes
import com.tortavik.lens.customviews.contentFragment.ContentFragment
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.databinding.NotesLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.KeyboardUtils
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.preferences.AppPreferences

@StabilityInferred(parameters = 0)
class NotesFragment : ContentFragment() {

    /**
     * Set in onCreateView; every other method assumes that has already run.
     */
    private lateinit var binding: NotesLensBinding
    /**
     * Assigned only when a context exists at onCreateView; applyVisibility checks the context
     * before reading it.
     */
    private lateinit var preferences: AppPreferences

    /**
     * Acts only inside a ContentFragmentHolderActivity. It can run up to three times per view, and
     * each call re-registers the navigation listener and overwrites the title, so the last call
     * decides the title.
     */
    private fun setupToolbar(@StringRes pageTitle: Int) {
        if (activity is ContentFragmentHolderActivity) {
            (activity as ContentFragmentHolderActivity).setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationIcon(DrawableResources.ic_tortavik_lens_close_shape)
            binding.toolbar.setNavigationOnClickListener {
                onBackClicked(this, it)
            }
            binding.toolbar.setTitle(pageTitle)
            ThemeColors.setSecondaryColorToStatusBar(requireActivity())
            ThemeColors.setSecondaryColorToMaterialToolbar(requireActivity(), binding.toolbarLayout)
        }
    }

    private fun applyVisibility() {
        // Guards the reads of preferences, which onCreateView leaves unassigned when there is no
        // context.
        if (context == null) {
            return
        }
        // Counts the visible sections so that showing both can switch to the combined title.
        var filled = 0
        // Comparing with true means only an explicit true shows the section.
        if (preferences.collectNotes == true) {
            binding.notesLayout.visibility = View.VISIBLE
            filled++
            setupToolbar(LensStrings.tortavik_lens_notes)
        } else {
            binding.notesLayout.visibility = View.GONE
        }
        if (preferences.collectExternalId == true) {
            filled++
            binding.externalIdLayout.visibility = View.VISIBLE
            setupToolbar(LensStrings.tortavik_lens_external_id)
        } else {
            binding.externalIdLayout.visibility = View.GONE
        }
        // Both fields shown: use the combined title
        if (filled > 1) {
            // Example: with both flags on, the title goes from notes to external id to this
            // combined one.
            setupToolbar(LensStrings.tortavik_lens_add_extra_data_scanner)
        }
    }

    private fun saveNotes() {
        // An empty field leaves the stored value unchanged, so clearing a field does not erase a
        // previously saved note or id.
        if (binding.notesInput.text?.isNotEmpty() == true) {
            TortavikLensHelper.settings.notes = binding.notesInput.text.toString()
        }
        if (binding.externalIdInput.text?.isNotEmpty() == true) {
            TortavikLensHelper.settings.externalId = binding.externalIdInput.text.toString()
        }
        // Hides the keyboard before back() runs, while the activity is still reachable.
        KeyboardUtils.INSTANCE.hideKeyboard(activity)
        back()
    }

    private fun bindListeners() {
        binding.extraDataButton.setOnClickListener {
            onSaveClicked(this, it)
        }
    }

    private fun onSaveClicked(fragment: NotesFragment, view: View) {
        fragment.saveNotes()
    }

    private fun onBackClicked(fragment: NotesFragment, view: View) {
        fragment.back()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first makes the save check the only item, whatever the host activity added.
        menu.clear()
        inflater.inflate(MenuRes.menu_save_check, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        applyVisibility()
        bindListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Without a context, preferences stays unassigned, and applyVisibility then returns early.
        context?.let {
            preferences = AppPreferences(it)
        }
        binding = NotesLensBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // saveNotes already navigates back; the return value is still taken from super.
        if (item.itemId == IdResources.menu_save) {
            saveNotes()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object Factory {
        /**
         * Attaches an empty Bundle, so arguments is non-null from the start.
         */
        fun create(): NotesFragment = NotesFragment().apply {
            arguments = Bundle()
        }
    }
}
