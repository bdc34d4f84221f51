/*
 * Backs a RecyclerView list of file-name strings, taken from the first session document, with each
 * row bound through an ImageViewHolder. The row height is set on the inflated root here. The
 * holder gets that height minus the bottom-margin dimension, and setItem adds the dimension back
 * when the row is bound.
 */
package com.tortavik.lens.camera.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.DimenResources
import com.tortavik.lens.databinding.PhotoItemBinding
import com.tortavik.lens.helpers.SessionManager

class ImageUploadAdapter(
    private val mCallback: SelectionCallback,
    private val itemHeight: Int,
    private val bottomMargin: Int,
) : RecyclerView.Adapter<ImageViewHolder>(),
    CameraAdapterMarker {
    /**
     * Falls back to an empty list when there are no session documents or the first one has no
     * files.
     */
    private var files: ArrayList<String> = SessionManager.sessionDocuments?.firstOrNull()?.files ?: ArrayList()

    fun delete(position: Int) {
        // A position at or past the end is ignored, so no removal is notified for it.
        if (files.size > position) {
            files.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun deleteImages() {
        files.clear()
    }

    fun getItemByPosition(position: Int): String {
        // Returns an empty string instead of throwing when the position is past the end.
        return if (position < files.size) files[position] else ""
    }

    override fun onBindViewHolder(
        holder: ImageViewHolder,
        position: Int,
    ) {
        holder.setItem(
            this,
            mCallback,
            files[position],
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ImageViewHolder {
        val binding = PhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams.height = itemHeight
        // For example, an itemHeight of 500 and a 20 px margin pass 480 to the holder, and setItem
        // then restores the row to 500.
        return ImageViewHolder(
            itemViewHolder = binding,
            itemHeight = itemHeight -
                parent.resources.getDimensionPixelSize(DimenResources.tortavik_lens_stitch_img_bottom_margin),
            bottomMargin = bottomMargin,
        )
    }

    interface SelectionCallback {
        fun onDelete(position: Int, uploadItem: String)
    }
    override fun getItemCount(): Int {
        return files.size
    }
}
