/*
 * Binds one file name to a row holding a pinch-zoom photo view. Binding applies the theme's
 * confirmation-screen background when one is defined, and resolves the file name to a file
 * reference. It then resets the row height from the reduced itemHeight and loads the image into
 * the view.
 */
package com.tortavik.lens.camera.adapter

import androidx.recyclerview.widget.RecyclerView
import com.tortavik.lens.customviews.pinchview.ImageViewPinchZoom
import com.tortavik.lens.databinding.PhotoItemBinding
import com.tortavik.lens.extrahelpers.ThemeColors
import com.tortavik.lens.helpers.FilesHelper
import com.tortavik.lens.helpers.ImageFileLoader
import com.tortavik.lens.DimenResources

class ImageViewHolder(itemViewHolder: PhotoItemBinding, private val itemHeight: Int, private val bottomMargin: Int) :
    RecyclerView.ViewHolder(itemViewHolder.root) {
    companion object

    private val binding = itemViewHolder
    private val imageView: ImageViewPinchZoom = itemViewHolder.photo


    fun setItem(
        positionProvider: CameraAdapterMarker,
        callback: ImageUploadAdapter.SelectionCallback,
        uploadItem: String
    ) {
        val bgColor = ThemeColors.getBackgroundConfirmationScreen(binding.layout.context)
        // The layout keeps its own background when the theme yields no colour.
        bgColor?.let {
            binding.layout.setBackgroundColor(it.toInt())
        }

        // The view's context is used both to resolve the file here and to load the image below.
        val uri = FilesHelper.getFileByName(imageView.context, uploadItem)

        // The item height includes the image bottom margin.
        binding.root.layoutParams.height = itemHeight +
                binding.root.resources.getDimensionPixelSize(DimenResources.tortavik_lens_stitch_img_bottom_margin)

        ImageFileLoader.loadImage(imageView.context, imageView, uri)

        // Clicks on the photo are consumed without further action.
        imageView.setOnClickListener { }
    }

}
