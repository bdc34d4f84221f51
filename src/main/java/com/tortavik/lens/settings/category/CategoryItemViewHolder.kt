/*
 * Renders one category row: its name, a label for its money type and a marker showing whether it
 * is the current selection. The holder reads the current id and name from a
 * CurrentCategoryProvider at bind time, so an adapter refreshes the marker by rebinding the row.
 * Taps are passed, with the bound category, to a CategorySelectListener, which decides what
 * selection change follows.
 */
package com.tortavik.lens.settings.category

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.tortavik.lens.LensStrings
import com.tortavik.lens.databinding.CurrentCategoryItemBinding
import com.tortavik.lens.helpers.models.Category

internal class CategoryItemViewHolder(
    private val binding: CurrentCategoryItemBinding,
    private val onSelectCategory: CategorySelectListener,
    private val currentCategoryProvider: CurrentCategoryProvider
) : CategoryViewHolder(binding.root) {
    private var category: Category? = null
    private val context: Context

    init {
        this.context = itemView.context
    }

    /**
     * Joins a direction string and a kind string with " : ". The "mo_" types use the money-out
     * string and the "mi_" types the money-in one, and any unlisted type gets the same label as
     * "mo_expense".
     */
    private fun typeLabel(type: String): String {
        when (type) {
            "mo_expense" ->
                return context.getString(LensStrings.tortavik_lens_money_out) + " : " + context.getString(
                    LensStrings.tortavik_lens_money_expense
                )

            "mi_income" ->
                return context.getString(LensStrings.tortavik_lens_money_in) + " : " + context.getString(
                    LensStrings.tortavik_lens_money_income
                )

            "mi_refund" ->
                return context.getString(LensStrings.tortavik_lens_money_in) + " : " + context.getString(
                    LensStrings.tortavik_lens_money_refund
                )

            "mo_cogs" ->
                return context.getString(LensStrings.tortavik_lens_money_out) + " : " + context.getString(
                    LensStrings.tortavik_lens_money_cost
                )

            else ->
                return context.getString(LensStrings.tortavik_lens_money_out) + " : " + context.getString(
                    LensStrings.tortavik_lens_money_expense
                )
        }
    }

    private fun onItemClick(view: View) {
        onSelectCategory.onSelect(category)
    }

    @SuppressLint("ResourceAsColor")
    override fun setItem(category: Category) {
        this.category = category
        binding.txtName.text = category.name

        if (this.category != null) {
            if (this.category!!.type != null)
                binding.txtCategoryType.text = typeLabel(this.category!!.type!!)
            else
                binding.txtCategoryType.text = ""

            // Selection is matched by id first; if the ids differ, a name equal to the provider's
            // current name still shows the marker. Example: current id 7 and name "Food" mark both
            // the row with id 7 and a row with id 9 named "Food".
            if (this.category!!.id == currentCategoryProvider.currentCategory) {
                if (this.category!!.id == currentCategoryProvider.currentCategory) {
                    binding.selectedCategoryImage.visibility = View.VISIBLE
                } else {
                    binding.selectedCategoryImage.visibility = View.GONE
                }
            } else {
                if (this.category!!.name == currentCategoryProvider.currentCategoryName) {
                    binding.selectedCategoryImage.visibility = View.VISIBLE
                } else {
                    binding.selectedCategoryImage.visibility = View.GONE
                }
            }

            // Set on every bind, replacing the previous listener; the click reports whatever
            // category this holder currently holds.
            binding.layout.setOnClickListener { v: View -> this.onItemClick(v) }
        }
    }

    internal interface CategorySelectListener {
        fun onSelect(category: Category?)
    }

    internal interface CurrentCategoryProvider {
        val currentCategory: Int?

        val currentCategoryName: String?
    }
}
