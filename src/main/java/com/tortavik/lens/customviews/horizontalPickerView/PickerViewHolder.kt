/*
 * Holds one picker row and exposes its document-type text view so the adapter can set the label
 * when binding.
 */
package com.tortavik.lens.customviews.horizontalPickerView

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.databinding.DocumentTypeItemBinding

class PickerViewHolder(itemBinding: DocumentTypeItemBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    val tvItem: TextView = itemBinding.txtDocumentType
}
