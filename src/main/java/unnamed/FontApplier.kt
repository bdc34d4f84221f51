package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tortavik.lens.helpers.TortavikLensHelper

/**
 * Applies the fonts named in the settings (asset paths) to views and dialogs. A font name that is
 * empty or cannot be loaded leaves the view's font as it is.
 */
object FontApplier {

    /**
     * Walks the view, and the dialog's window when one is given: buttons get the button font,
     * other text views the text font; each falls back to the settings' font.
     */
    fun applyCustomFont(view: View?, dialog: AlertDialog?) {
        view?.let { apply(it) }
        dialog?.window?.decorView?.let { apply(it) }
    }

    private fun apply(view: View) {
        when (view) {
            is Button -> getButtonTypeface()?.let { view.typeface = it }
            is TextView -> textTypeface()?.let { view.typeface = it }
            is ViewGroup -> for (i in 0 until view.childCount) apply(view.getChildAt(i))
        }
    }

    val titleTypeface: Typeface?
        get() = load(TortavikLensHelper.settings.titleFont)

    fun textTypeface(): Typeface? = load(TortavikLensHelper.settings.textFont)

    fun getButtonTypeface(): Typeface? = load(TortavikLensHelper.settings.buttonFont)

    private fun load(name: String): Typeface? {
        val fontName = name.ifEmpty { TortavikLensHelper.settings.font }
        if (fontName.isEmpty() || !TortavikLensHelper.isApplicationInitialized()) return null
        return try {
            Typeface.createFromAsset(TortavikLensHelper.context.assets, fontName)
        } catch (e: RuntimeException) {
            null
        }
    }
}
