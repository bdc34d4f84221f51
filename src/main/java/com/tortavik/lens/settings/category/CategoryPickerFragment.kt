/*
 * Lets the user pick one category as the current category and save it. onCreate seeds the selected
 * id and name from settings, and the adapter built in onViewCreated starts from that selection.
 * The adapter's add and remove callbacks keep those fields in step as rows are tapped. On save,
 * the parent class stores the Category produced by updateObject.
 */
package com.tortavik.lens.settings.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tortavik.lens.DrawableResources
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.databinding.SelectCategoryBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.Category

internal class CategoryPickerFragment : CategoryEditFragment(),
    CategorySelectionAdapter.CategoryChangeListener {
    private var selectedId: Int? = null
    private var selectedName: String? = null

    override fun getAdapter(): CategoryAdapter {
        // Called from BaseCategoryFragment.onViewCreated, so it sees the values set in onCreate;
        // it passes this fragment as the change listener.
        return CategorySelectionAdapter(selectedId, selectedName, this)
    }

    override val updateObject: Category?
        get() {
            // A fresh Category carrying only id and name is built on each read. With no selected
            // id it yields null, and saving then changes nothing.
            if (selectedId != null) {
                val category = Category()
                category.id = (selectedId)!!
                category.name = (selectedName)

                return category
            }

            return null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val category: Category? = TortavikLensHelper.settings.category

        if (category != null) {
            selectedId = category.id
            selectedName = category.name
        } else {
            selectedId = null
            selectedName = ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent call is kept for its options-menu setup. Its returned view is discarded in
        // favour of the inflated binding, which must exist before
        // BaseCategoryFragment.onViewCreated uses it.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SelectCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupToolbar()
    }

    private fun setupToolbar() {
        val activity = activity

        // Outside a ContentFragmentHolderActivity, no toolbar, close icon or theme colours are
        // applied.
        if (activity is ContentFragmentHolderActivity) {

            activity.setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationIcon(DrawableResources.ic_tortavik_lens_close_shape)
            binding.toolbar.setNavigationOnClickListener { view: View -> this.goBack(view) }
            ThemeColors.setSecondaryColorToStatusBar(requireActivity())
            ThemeColors.setSecondaryColorToMaterialToolbar(requireActivity(), binding.toolbarLayout)
        }
    }

    private fun goBack(view: View) {
        back()
    }

    override fun addCategory(category: Category) {
        selectedId = category.id
        selectedName = category.name
    }

    override fun removeCategory(category: Category) {
        // Mirrors the adapter clearing its selection, so a later save writes nothing.
        selectedId = null
        selectedName = ""
    }

    companion object {
        fun create(): CategoryPickerFragment {
            val fragment = CategoryPickerFragment()
            putReceipt(fragment)
            return fragment
        }
    }
}
