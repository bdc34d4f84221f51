package com.brabevel.core.map.views.poi

import android.view.ViewTreeObserver
import com.brabevel.PoiDetailBinding

/**
 * Once the POI details have been laid out for a new model, sets the collapsed sheet's height so
 * that it shows the details down to the peek marker view. Runs once.
 */
internal class ModelLayoutListener(
    private val binding: PoiDetailBinding,
    private val detailsView: PoiDetailsView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        binding.peekHeightView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        detailsView.bottomSheet.behavior.peekHeight = binding.peekHeightView.bottom
    }
}
