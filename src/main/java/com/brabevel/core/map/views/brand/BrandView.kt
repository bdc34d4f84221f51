/*
 * A LinearLayout that inflates a branding layout and shows either its logo or its attribution,
 * never both, through two flags that drive the same pair of children in opposite ways. The view's
 * own visibility depends on the white-label flag in the SDK configuration read through Pointr:
 * under white-label the view starts hidden, and otherwise every visibility change is ignored.
 */
package com.brabevel.core.map.views.brand

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brabevel.BrandingViewBinding
import com.brabevel.core.management.Pointr

public class BrandView : LinearLayout {

    /**
     * True shows the logo and hides the attribution, false the reverse; isAttributionVisible
     * writes the same children, so whichever flag was set last decides what is shown.
     */
    public var isLogoVisible: Boolean = false
        set(value) {
            field = value
            binding?.logo?.visibility = if (value) VISIBLE else GONE
            binding?.attribution?.visibility = if (!value) VISIBLE else GONE
        }

    public var isAttributionVisible: Boolean = false
        set(value) {
            field = value
            binding?.logo?.visibility = if (!value) VISIBLE else GONE
            binding?.attribution?.visibility = if (value) VISIBLE else GONE
        }

    public var binding: BrandingViewBinding? = null

    @JvmOverloads
    public constructor(context: Context, attributeSet: AttributeSet? = null) : super(
        context,
        attributeSet
    ) {
        // The setters use null-safe calls on binding, so they do nothing to the children until
        // binding is assigned here.
        BrandingViewBinding.inflate(LayoutInflater.from(context), this).let { binder ->
            this.binding = binder
        }

        val sdkConfiguration =
            Pointr.getPointr()?.configurationManager?.globalConfiguration?.sdkConfiguration
        if (sdkConfiguration?.isWhiteLabel == true) {
            // This goes through the setVisibility override below, which applies it because the
            // same white-label check holds.
            visibility = GONE
        }
    }

    // Visibility changes are only applied under a white-label configuration.
    override fun setVisibility(visibility: Int) {
        val sdkConfiguration =
            Pointr.getPointr()?.configurationManager?.globalConfiguration?.sdkConfiguration
        if (sdkConfiguration?.isWhiteLabel == true) {
            super.setVisibility(visibility)
        }
    }
}
