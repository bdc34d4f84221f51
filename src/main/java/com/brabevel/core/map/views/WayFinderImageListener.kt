/*
 * Glide listener that sets the onboarding dialog's way-finder image and then shows the dialog. The
 * dialog opens whether the load succeeds or fails, with a default icon standing in on failure.
 */
package com.brabevel.core.map.views

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brabevel.core.R
import com.brabevel.core.map.views.onboarding.PTROnBoardingDialog

internal class WayFinderImageListener(private val fragment: PTRMapWidgetFragment, private val dialog: PTROnBoardingDialog) :
    RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) : Boolean {
        fragment.setImageViewAndShowDialog(dialog, dialog.binding.wayFinderImage, R.drawable.default_icon)
        // Returning false leaves Glide's normal error handling for the target in place.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        fragment.setImageViewAndShowDialog(dialog, dialog.binding.wayFinderImage, resource)
        // Returning false lets Glide still deliver the drawable to its target as well.
        return false
    }
}
