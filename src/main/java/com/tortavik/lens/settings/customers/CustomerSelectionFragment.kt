/*
 * Screen for choosing one customer project and saving it to settings. onCreate loads the stored
 * customer. The base onViewCreated then builds a CustomerListAdapter seeded with it, so the saved
 * choice starts checked. Taps change only this fragment's selectedCustomer. Settings change only
 * when the save menu item is pressed, and the screen then closes.
 */
package com.tortavik.lens.settings.customers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.tortavik.lens.DrawableResources
import com.tortavik.lens.IdResources
import com.tortavik.lens.MenuRes
import com.tortavik.lens.customviews.contentFragment.ContentFragmentHolderActivity
import com.tortavik.lens.databinding.SelectCustomerProjectBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.TortavikLensHelper
import com.tortavik.lens.helpers.models.CustomerProject
import com.tortavik.lens.settings.customers.CustomerListAdapter.CustomerChangeListener

class CustomerSelectionFragment : BaseCustomerFragment(), CustomerChangeListener {
    /**
     * Working selection, changed through the adapter callbacks and written to settings only on
     * save.
     */
    private var selectedCustomer: CustomerProject? = null

    private fun setupToolbar() {
        val fragmentActivity = activity
        // Toolbar and status-bar colours are set only when hosted by ContentFragmentHolderActivity.
        if (fragmentActivity is ContentFragmentHolderActivity) {
            fragmentActivity.setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationIcon(DrawableResources.ic_tortavik_lens_close_shape)
            binding.toolbar.setNavigationOnClickListener { v: View? -> back() }
            ThemeColors.setSecondaryColorToStatusBar(requireActivity())
            ThemeColors.setSecondaryColorToMaterialToolbar(
                requireActivity(),
                binding.toolbarLayout
            )
        }
    }

    /**
     * Called by the adapter when an item becomes selected.
     */
    override fun addContact(customerProject: CustomerProject) {
        selectedCustomer = customerProject
    }

    /**
     * The argument is not needed, because only one item can be selected.
     */
    override fun removeContact(customerProject: CustomerProject) {
        selectedCustomer = null
    }

    override fun getAdapter(): CustomerProjectAdapter {
        // The adapter starts with the current working selection, which onCreate has already
        // loaded.
        return CustomerListAdapter(selectedCustomer, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the stored customer is known before getAdapter
        // seeds the list with it.
        val selectedCustomer = TortavikLensHelper.settings.customer
        if (selectedCustomer != null) {
            this.selectedCustomer = selectedCustomer
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be set here, because the base class uses it in onViewCreated.
        binding = SelectCustomerProjectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Menu items from the host are removed, so only the save action shows.
        menu.clear()
        inflater.inflate(MenuRes.menu_save_check, menu)
        // Not sending it upwards
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.menu_save) {
            val selectedCustomer = this.selectedCustomer
            // When nothing is selected, the stored customer is left as it was, and the screen
            // still closes.
            if (selectedCustomer != null) {
                TortavikLensHelper.settings.customer = selectedCustomer
            }
            back()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun create(): CustomerSelectionFragment {
            val customerSelectionFragment = CustomerSelectionFragment()
            val args = Bundle()
            // The fragment gets an empty argument bundle.
            customerSelectionFragment.setArguments(args)
            return customerSelectionFragment
        }
    }
}
