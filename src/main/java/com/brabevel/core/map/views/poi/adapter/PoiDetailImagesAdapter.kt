/*
 * Shows image URLs in cards whose width depends on the singleImageView mode. Each holder works out
 * its card width from the screen width, the poi_image_width dimension and a mode ratio. It posts
 * that width to the layout, then loads the image with Glide, and the listener hides the loader on
 * completion or shows a fallback drawable on failure. Setting singleImageView rebinds every item
 * and changes the view type, so RecyclerView builds new holders that capture the new mode.
 */
package com.brabevel.core.map.views.poi.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.brabevel.PoiImageItemBinding
import com.brabevel.core.R
import com.brabevel.core.map.views.helper_views.PTRLoader

internal class PoiDetailImagesAdapter(
    private val imageUrls: List<String>, val onClick: (Int) -> Unit
) : RecyclerView.Adapter<PoiDetailImagesAdapter.ImageViewHolder>() {

    /**
     * singleImageView is fixed when the holder is built; a change of mode reaches the screen only
     * because getItemViewType then returns a different type and new holders are created.
     */
    class ImageViewHolder(binding: PoiImageItemBinding, private val singleImageView: Boolean) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        private val container: CardView = binding.cardView
        private val image: ImageView = binding.poiImage
        private val loader: PTRLoader = binding.loader
        private val displayMetrics = image.context.resources.displayMetrics
        private val screenWidth = displayMetrics.widthPixels
        private val imageWidth =
            image.context.resources.getDimension(R.dimen.poi_image_width).toInt()
        /**
         * Caps a card at this fraction of the screen width: the whole width when a single image is
         * shown, 85% otherwise.
         */
        private val mediaRatio = if (singleImageView) {
            1f
        } else {
            0.85f
        }

        fun bind(imageUrl: String) {
            // 36dp converted to pixels and rounded by adding 0.5 before truncating; at density 2.0
            // that is 72.5, giving 72.
            val padding =
                ((36 * displayMetrics.density) + 0.5f).toInt()
            val widthRatioFlat = (screenWidth * mediaRatio)
            // If the dimension is wider than the cap, the cap is used. Otherwise single mode fills
            // the screen minus the padding, and multi mode uses the dimension. Example with screen
            // 1080 and density 2: a dimension of 1000 gives 918 in multi mode (1080 × 0.85), and
            // 1008 in single mode (1080 − 72, since 1000 < 1080).
            val width =
                if (imageWidth > widthRatioFlat) widthRatioFlat.toInt() else if (singleImageView) (screenWidth - padding) else image.context.resources.getDimension(
                    R.dimen.poi_image_width
                ).toInt()
            // The width is applied in a posted runnable, which also makes the loader visible again
            // for a recycled holder.
            loader.post { setContainerWidth(width) }
            Glide
                .with(container.context)
                .load(imageUrl)
                .centerInside()
                .apply(
                    RequestOptions().override(
                        container.context.resources.getDimensionPixelSize(R.dimen.poi_image_width),
                        container.context.resources.getDimensionPixelSize(R.dimen.poi_image_height)
                    )
                )
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        loader.post {
                            loader.visibility = View.GONE
                            // On failure the fallback drawable is set in a posted runnable after
                            // the loader is hidden.
                            image.setImageDrawable(
                                ContextCompat.getDrawable(
                                    image.context, R.drawable.poi_failed_image
                                )
                            )
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        loader.post {
                            loader.visibility = View.GONE
                            // The posted call sets the same drawable that Glide also delivers to
                            // image, because the callback returns false.
                            image.setImageDrawable(resource)
                        }
                        return false
                    }
                })
                .into(image)
        }

        /**
         * Makes the loader visible as well, so every bind starts in the loading state until a
         * listener callback hides it.
         */
        private fun setContainerWidth(
            width: Int,
        ) {
            loader.visibility = View.VISIBLE
            container.layoutParams.width = width
            container.requestLayout()
        }
    }

    /**
     * The setter calls notifyDataSetChanged, so every item rebinds and asks for its view type
     * again.
     */
    var singleImageView: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(imageUrls[position])
        // The position is captured when the item is bound and passed to onClick on a tap.
        holder.itemView.setOnClickListener {
            onClick.invoke(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks single-image mode and 0 the list mode. onCreateViewHolder reads the field
        // rather than viewType, and the two agree because the type is derived from the field.
        return if (singleImageView) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = PoiImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ImageViewHolder(view, singleImageView)
    }

    override fun getItemCount(): Int {
        return imageUrls.size
    }


}
