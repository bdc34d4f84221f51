/*
 * Shows a colored tag with a point of interest's open state. At construction it inflates its
 * layout into itself and reads four background/text color pairs once from the map widget's shared
 * theme, so later theme changes do not reach an existing tag. setType then picks one pair and a
 * localized label for the given state. Opens-soon and closes-soon share the alert palette, so only
 * their text tells them apart.
 */
package com.brabevel.core.map.views.helper_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.UiThread
import com.brabevel.PoiOpeningTagBinding
import com.brabevel.core.R
import com.brabevel.core.map.helpers.extensions.ptrString
import com.brabevel.core.map.models.PTRPoiOpenState
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog

internal class PoiOpeningTagView(
    context: Context,
    attributeSet: AttributeSet?
) :
    FrameLayout(context, attributeSet) {

    private val openBgColor: Int
    private val openTextColor: Int

    private val opensSoonBgColor: Int
    private val opensSoonTextColor: Int

    private val closedBgColor: Int
    private val closedTextColor: Int

    private val closesSoonBgColor: Int
    private val closesSoonTextColor: Int


    /**
     * Assigned in init before anything else runs, so the non-null binding accessor is usable for
     * the whole life of the view.
     */
    private var _binding: PoiOpeningTagBinding? = null
    private val binding: PoiOpeningTagBinding
        get() = _binding!!

    init {
        _binding = PoiOpeningTagBinding.inflate(LayoutInflater.from(context), this)

        val theme = PTRMapWidgetFragment.theme

        openBgColor = theme.successColor.v100
        openTextColor = theme.successColor.v700

        opensSoonBgColor = theme.alertColor.v100
        opensSoonTextColor = theme.alertColor.v600

        closedBgColor = theme.dangerColor.v100
        closedTextColor = theme.dangerColor.v700

        // Same alert shades as the opens-soon pair, so these two states look identical apart from
        // their label.
        closesSoonBgColor = theme.alertColor.v100
        closesSoonTextColor = theme.alertColor.v600
    }

    @SuppressLint("SetTextI18n")
    @UiThread
    fun setType(state: PTRPoiOpenState) {
        // Any state not matched below leaves the tag's previous colors and text in place and only
        // logs a warning.
        when (state) {
            PTRPoiOpenState.open247 -> {
                binding.cardView.setCardBackgroundColor(openBgColor)
                binding.tagText.setTextColor(openTextColor)
                // The localized "open" label gets an untranslated " 24/7" suffix appended, which
                // is what the SetTextI18n suppression covers.
                binding.tagText.text = context.ptrString(R.string.poi_open_tag_text) + " 24/7"
            }
            PTRPoiOpenState.open -> {
                binding.cardView.setCardBackgroundColor(openBgColor)
                binding.tagText.setTextColor(openTextColor)
                binding.tagText.text = context.ptrString(R.string.poi_open_tag_text)
            }
            PTRPoiOpenState.closed -> {
                binding.cardView.setCardBackgroundColor(closedBgColor)
                binding.tagText.setTextColor(closedTextColor)
                binding.tagText.text = context.ptrString(R.string.poi_closed_tag_text)
            }
            PTRPoiOpenState.opensSoon -> {
                binding.cardView.setCardBackgroundColor(opensSoonBgColor)
                binding.tagText.setTextColor(opensSoonTextColor)
                binding.tagText.text = context.ptrString(R.string.poi_opens_soon_tag_text)
            }
            PTRPoiOpenState.closesSoon -> {
                binding.cardView.setCardBackgroundColor(closesSoonBgColor)
                binding.tagText.setTextColor(closesSoonTextColor)
                binding.tagText.text = context.ptrString(R.string.poi_closes_soon_tag_text)
            }
            else -> {
                Plog.w("Could not infer type of Poi Tag")
            }
        }
    }
}
