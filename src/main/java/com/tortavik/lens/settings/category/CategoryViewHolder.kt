/*
 * Base row holder whose setItem is called by CategoryAdapter.onBindViewHolder with the category at
 * that position.
 */
package com.tortavik.lens.settings.category

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tortavik.lens.helpers.models.Category

abstract class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun setItem(category: Category)
}
