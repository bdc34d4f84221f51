package com.brabevel.core.map.views

import androidx.fragment.app.Fragment
import com.brabevel.core.map.models.PTRTheme

/**
 * The map widget. Only what the SDK core reaches is here so far (the theme its dialogs paint with);
 * the widget itself is issue 8.
 */
class PTRMapWidgetFragment : Fragment() {
    companion object {
        /**
         * The colours of the widget's views and dialogs.
         */
        @JvmStatic
        var theme: PTRTheme = PTRTheme()
    }
}
