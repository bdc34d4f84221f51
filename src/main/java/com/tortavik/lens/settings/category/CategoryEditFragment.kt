/*
 * Adds a save action to the category list screen: tapping it stores the subclass's updateObject as
 * the current category in settings and then goes back.
 */
package com.tortavik.lens.settings.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.tortavik.lens.IdResources
import com.tortavik.lens.MenuRes
import com.tortavik.lens.customviews.contentFragment.ActiveContentFragment
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.Category

internal abstract class CategoryEditFragment : BaseCategoryFragment() {
    protected abstract val updateObject: Category?

    override fun hasLeftMenu(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Existing items are removed first so the menu holds only the save-check entries.
        menu.clear()
        inflater.inflate(MenuRes.menu_save_check, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.menu_save) {
            // A null updateObject leaves the setting unchanged, but the fragment still goes back
            // and the tap counts as handled.
            if (updateObject != null)
                TortavikLensHelper.settings.category = updateObject!!

            back()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Only attaches an empty argument bundle; nothing is read from it here.
         */
        fun putReceipt(fragment: ActiveContentFragment) {
            val args = Bundle()
            fragment.arguments = args
        }
    }
}
