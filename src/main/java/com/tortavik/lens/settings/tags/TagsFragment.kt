/*
 * Shows the core tags from TortavikLensHelper.settings in a filterable list and pre-selects those
 * saved earlier. On the save menu item it writes the selection back and closes. The same
 * selectedTags set is handed to TagAdapter, which reports changes through the OnTagChangeListener
 * callbacks addTag and removeTag. onViewCreated builds the adapter before wiring the filter,
 * because filter text is passed straight to the adapter.
 */
package com.tortavik.lens.settings.tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.IdResources
import com.tortavik.lens.MenuRes
import com.tortavik.lens.customviews.contentFragment.ActiveContentFragment
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.customviews.filterview.FilterView
import com.tortavik.lens.databinding.SelectAndAddTagsLensBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.settings.tags.adapter.TagAdapter

@StabilityInferred(parameters = 0)
class TagsFragment : ActiveContentFragment(), TagAdapter.OnTagChangeListener {

    private lateinit var binding: SelectAndAddTagsLensBinding
    /**
     * Null until onViewCreated. Calls use ?., so filter events that arrive before the adapter
     * exists do nothing.
     */
    private var adapter: TagAdapter? = null
    /**
     * Working selection passed to TagAdapter. Being a HashSet, a tag added twice is kept once.
     */
    private val selectedTags = HashSet<String>()
    /**
     * Most recently added tag. Any removal resets it to null, even removal of a different tag.
     */
    private var lastTag: String? = null

    private fun setupFilterListener() {
        binding.tagFilter.setListener(object : FilterView.FilterListener {
            override fun onFilterChanged(text: CharSequence) {
                adapter?.setFilter(text)
            }
        })
    }

    private fun setupToolbar() {
        if (activity is ContentFragmentHolderActivity) {
            (activity as ContentFragmentHolderActivity).setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationIcon(DrawableResources.ic_tortavik_lens_close_shape)
            binding.toolbar.setNavigationOnClickListener {
                onBackClicked(this, it)
            }
            ThemeColors.setSecondaryColorToStatusBar(requireActivity())
            ThemeColors.setSecondaryColorToMaterialToolbar(requireActivity(), binding.toolbarLayout)
        }
    }

    private fun onBackClicked(fragment: TagsFragment, view: View) {
        fragment.back()
    }

    override fun addTag(tag: String) {
        selectedTags.add(tag)
        this.lastTag = tag
    }

    /**
     * Removing a tag that is absent, or null, leaves the set unchanged.
     */
    override fun removeTag(tag: String?) {
        selectedTags.remove(tag)
        this.lastTag = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(MenuRes.menu_save_check, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SelectAndAddTagsLensBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.menu_save) {
            // Copies the set into a list whose order follows HashSet iteration, not the order of
            // selection. Returning true marks the item as handled.
            TortavikLensHelper.settings.tagsSelected = selectedTags.toList()
            back()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupToolbar()
        // Reloads from the saved settings each time the view is created, so picks that were never
        // saved are discarded.
        selectedTags.clear()
        TortavikLensHelper.settings.tagsSelected?.forEach {
            selectedTags.add(it)
        }
        adapter = TagAdapter(selectedTags, this, false)
        // When coreTags is null, setValues is never called and the list stays empty.
        TortavikLensHelper.settings.coreTags?.toTypedArray()?.let {
            adapter?.setValues(it)
        }

        val rLayoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = rLayoutManager
        // Wired after the adapter is assigned, so filter text reaches it.
        setupFilterListener()
    }

    companion object Factory {
        /**
         * Unlike NotesFragment.create, this attaches no arguments Bundle.
         */
        fun create(): TagsFragment = TagsFragment()
    }
}
