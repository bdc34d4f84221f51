/*
 * Shows a list of image URLs as zoomable pictures sized to the screen width, each with a message
 * overlay that reports loading and failure. onCreateViewHolder inflates the layout once per holder
 * and tints the overlay's icon and texts from the shared theme. onBindViewHolder resets the
 * overlay to a loading state, then starts a Glide load whose listener calls
 * updateErrorMessageVisibility to either show the error text or hide the overlay. imagesList is a
 * mutable property that getItemCount and binding both read, so any change to it must be followed
 * by a notify call.
 */
package com.brabevel.core.map.views.poi

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brabevel.MessageViewBinding
import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.views.PTRMapWidgetFragment

internal class GalleryViewAdapter(val context: Context, var imagesList: ArrayList<String>, val onClick: ((Int) -> Unit)? = null):
    RecyclerView.Adapter<GalleryViewAdapter.GalleryViewHolder>() {

    /**
     * Screen width in pixels, read once at construction; every image is laid out at this width
     * whatever the RecyclerView's own width.
     */
    val width: Int = context.resources.displayMetrics.widthPixels

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // The binding is not kept in the holder, so it is bound again from itemView on every bind.
        val binding = MessageViewBinding.bind(holder.itemView)
        // The item view is inflated with a null parent, so it carries no usable layout params from
        // XML; they are set here instead.
        binding.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.image.setDoubleTapToZoom(true)
        binding.image.setZoomable(true)
        binding.image.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        // The position is captured at bind time and passed to onClick when the image is tapped.
        if (onClick != null) binding.image.setClickListener { onClick.invoke(position) }
        // Holders are recycled, so the overlay is forced back to its loading state here; otherwise
        // a reused holder could still show the previous item's error.
        binding.messageViewParent.visibility = View.VISIBLE
        binding.loader.visibility = View.VISIBLE
        binding.loader.startInfiniteLoading()
        // Clears the previous item's drawable so it does not stay visible while the new URL loads.
        binding.image.setImageDrawable(null)
        binding.messageDescription.text = context.ptrString(R.string.loading)
        binding.errorImage.visibility = View.GONE
        binding.messageTitle.visibility = View.GONE

        Glide.with(binding.root.context).load(imagesList[position]).addListener(object :
            RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                updateErrorMessageVisibility(binding, true)
                // Returning false lets Glide go on with its own failure handling for the target
                // after the overlay is updated.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                updateErrorMessageVisibility(binding, false)
                // Returning false lets Glide put the drawable into binding.image itself.
                return false
            }
        }).into(binding.image)
    }

    /**
     * The loader is always hidden and the error texts are always filled in; showErrorMessage only
     * decides whether the whole overlay parent is visible. On success the error text is therefore
     * set but hidden along with its parent.
     */
    fun updateErrorMessageVisibility(viewHolder: MessageViewBinding, showErrorMessage: Boolean) {
        viewHolder.loader.visibility = View.GONE
        viewHolder.errorImage.visibility = View.VISIBLE
        viewHolder.messageTitle.text = context.ptrString(R.string.something_went_wrong_str)
        viewHolder.messageTitle.visibility = View.VISIBLE
        viewHolder.messageDescription.text =
            context.ptrString(R.string.please_check_your_connection_and_try_again)
        viewHolder.messageViewParent.visibility = if (showErrorMessage) View.VISIBLE else View.GONE
    }


    override fun getItemCount(): Int {
        return imagesList.size
    }
    class GalleryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {

        /**
         * Inflated with a null parent, which is why onBindViewHolder sets the root's layout params
         * itself.
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.gallery_image_view,
                null,
                false
            )
        val binding = MessageViewBinding.bind(view)
        /**
         * The theme is read once per holder at creation, so holders made before a theme change
         * keep the old colours.
         */
        val ptrTheme = PTRMapWidgetFragment.theme
        binding.errorImage.imageTintList = ColorStateList.valueOf(ptrTheme.foregroundColor.v500)
        binding.messageTitle.setTextColor(ptrTheme.foregroundColor.v500)
        binding.messageDescription.setTextColor(ptrTheme.foregroundColor.v500)
        return GalleryViewHolder(binding.root)
    }

}
