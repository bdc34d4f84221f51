/*
 * Lists PoiDetailButton items diffed by PoiItemDiffCallback. Each row shows the button's name and,
 * when it has an icon URL, an icon loaded through Glide with a loader while it loads. Theme
 * colours are applied once per holder in onCreateViewHolder. View changes on bind and in the Glide
 * listener are posted to the row's root view. A tap is handed to a cached thread pool, which calls
 * listener.onButtonSelected on one of its threads rather than on the main thread.
 */
package com.brabevel.core.map.views.poi.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.brabevel.PoiActionItemBinding
import com.brabevel.core.R
import com.brabevel.core.map.models.PoiDetailButton
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import java.util.concurrent.Executors

internal class PoiActionsAdapter :
    ListAdapter<PoiDetailButton, PoiActionsAdapter.RichPoiActionsViewHolder>(PoiItemDiffCallback()) {

    interface PoiActionsAdapterListener {
        fun onButtonSelected(button: PoiDetailButton)
    }

    /**
     * Called from an executor thread, so an implementation that touches views has to move that
     * work to the main thread itself.
     */
    var listener: PoiActionsAdapterListener? = null

    /**
     * A cached pool creates threads as taps need them and reuses idle ones; one pool serves every
     * row of this adapter.
     */
    private val executor = Executors.newCachedThreadPool()

    override fun onBindViewHolder(holder: RichPoiActionsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RichPoiActionsViewHolder {
        val binding = PoiActionItemBinding.inflate(LayoutInflater.from(parent.context), parent)

        // Colours come from the shared theme once, at creation; binding later changes only the
        // text, the icon and the listeners.
        val viewHolder =  RichPoiActionsViewHolder(binding)
        val ptrTheme = PTRMapWidgetFragment.theme
        viewHolder.binding.cardView.setCardBackgroundColor(ptrTheme.backgroundColor.v900)
        viewHolder.binding.cardView.setStrokeColor(ptrTheme.foregroundColor.v100)
        viewHolder.binding.poiActionText.setTextColor(ptrTheme.foregroundColor.v600)
        return viewHolder
    }

    /**
     * An inner class, so its holders can reach the adapter's executor and listener.
     */
    inner class RichPoiActionsViewHolder constructor(val binding: PoiActionItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {

        fun bind(button: PoiDetailButton) {

            // The listener is set again on every bind, so a recycled row reports the button it
            // currently shows.
            binding.rootLayout.setOnClickListener {
                executor.submit {
                    notifyButtonSelected(button)
                }
            }
            // The name is set in a runnable posted to the root view, so it is applied on the main
            // thread after this bind returns.
            binding.rootLayout.post {
                setButtonText(binding, button)
            }
            //check icon
            if (button.iconUrl.isEmpty()) {
                // With no icon URL, any earlier Glide request on the icon is cleared and both
                // loader and icon are hidden.
                Glide.with(binding.rootLayout.context).clear(binding.poiButtonIcon)
                binding.rootLayout.post { hideLoadingAndIcon() }
            } else {
                // The loader is shown before the request starts; both listener callbacks hide it
                // again.
                binding.rootLayout.post { showLoadingState() }

                // override makes Glide decode the icon at the poi_logo_image_width by
                // poi_logo_image_height pixel size rather than at the view's measured size, and
                // centerInside fits it within that box.
                Glide.with(binding.rootLayout.context).load(button.iconUrl).centerInside()
                    .apply(
                        RequestOptions().override(
                            binding.rootLayout.resources.getDimensionPixelSize(
                                R.dimen.poi_logo_image_width
                            ), binding.rootLayout.resources.getDimensionPixelSize(
                                R.dimen.poi_logo_image_height
                            )
                        )
                    )
                    .listener(object : RequestListener<Drawable> {

                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            Plog.e("Poi Button icon could not be loaded for button: ${button.name}")
                            // e may be null, in which case the logged message reads "null".
                            Plog.e("Due to: ${e?.message}")
                            binding.rootLayout.post {
                                binding.poiButtonLoader.visibility = View.GONE
                                // A fixed failed-image drawable replaces the icon, so the row
                                // still shows something in the icon slot.
                                binding.poiButtonIcon.setImageResource(R.drawable.poi_action_failed_image)
                                binding.poiButtonIcon.visibility = View.VISIBLE
                            }
                            // Returning false lets Glide continue its own failure handling for the
                            // target; the posted changes run on a later main-thread pass.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.rootLayout.post {
                                binding.poiButtonLoader.visibility = View.GONE
                                binding.poiButtonIcon.visibility = View.VISIBLE
                            }
                            // Returning false lets Glide set the loaded drawable into
                            // poiButtonIcon itself; the posted runnable only changes visibility.
                            return false
                        }
                    })
                    .into(binding.poiButtonIcon)
            }
        }
        private fun showLoadingState() {
            binding.poiButtonLoader.visibility = View.VISIBLE
        }

        private fun hideLoadingAndIcon() {
            binding.poiButtonLoader.visibility = View.GONE
            binding.poiButtonIcon.visibility = View.GONE
        }

        private fun setButtonText(binding: PoiActionItemBinding, button: PoiDetailButton) {
            binding.poiActionText.text = button.name
        }

        /**
         * Runs on the executor thread. The listener is read at that moment, so if it is null the
         * tap is dropped.
         */
        private fun notifyButtonSelected(button: PoiDetailButton) {
            listener?.onButtonSelected(button)
        }
    }
}
