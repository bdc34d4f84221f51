/*
 * Kotlin extension helpers for Android views, text fields, toasts, resources and the soft
 * keyboard, each a thin wrapper over a platform or AndroidX call. Color, string, font and style
 * resource IDs are resolved through the view's or context's own resources, while dp conversion and
 * screen size read the system display metrics. The keyboard helpers must run on the UI thread and
 * do nothing otherwise. The visibility helpers come in INVISIBLE-based and GONE-based forms, which
 * differ in whether the view keeps its layout space.
 */
package com.brabevel.core.map.helpers.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PointrExecutor

import org.maplibre.android.gestures.Utils

fun TextView.setFont(@FontRes fontRes: Int) {
    this.typeface = ResourcesCompat.getFont(context, fontRes)
}

fun TextView.setFont(@FontRes fontRes: Int, style: Int) {
    setTypeface(ResourcesCompat.getFont(context, fontRes), style)
}


/**
 * A fragment that has no context returns without showing anything.
 */
fun Fragment.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(
        context ?: return,
        resId,
        duration
    ).show()
}

fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, resId, duration).show()

fun Context.toast(text: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, text, duration).show()

fun Fragment.toast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(
        context ?: return,
        text,
        duration
    ).show()
}

/**
 * Returns the destination's dispatch result, which tells the touch listener whether the event was
 * consumed.
 */
private fun forwardTouchEvent(destinationView: View, view: View, event: MotionEvent): Boolean {
    return destinationView.dispatchTouchEvent(event)
}

/**
 * Only afterTextChanged forwards, passing the whole current text; each call adds another listener
 * and none is removed here.
 */
fun EditText.addTextWatcher(watcher: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            watcher(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    })
}

fun EditText.clearText() {
    this.setText("")
}

/**
 * Every touch on this view is redispatched to destinationView, and this view's own touch handling
 * is skipped whenever the destination consumes it.
 */
fun View.delegateInteractions(destinationView: View) {
    this.setOnTouchListener { view, event ->
        forwardTouchEvent(
            destinationView,
            view,
            event
        )
    }
}

fun View.getColor(@ColorRes colorResId: Int) = ContextCompat.getColor(context, colorResId)

/**
 * Converts dp to whole pixels with the system density, truncating: at density 1.5, 15.px gives
 * 22.5, stored as 22.
 */
val Number.px
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Width then height in pixels, taken from the system display metrics rather than from any window.
 */
val screenSize: Pair<Int, Int>
    get() {
        val dm = Resources.getSystem().displayMetrics
        return dm.widthPixels to dm.heightPixels
    }

fun View.gone() {
    visibility = View.GONE
}

fun hideKeyboard(view: View) {
    // Off the UI thread the call only logs a warning and returns.
    if (!PointrExecutor.isUiThread()) {
        Plog.w("'hideKeyboard' method should be called in main thread!")
        return
    }
    val ctx = view.context
    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * By default this group supplies layout params to the inflated root without adding it, and that
 * root is returned.
 */
fun ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    viewGroup: ViewGroup? = this,
    attachRoot: Boolean = false
) = LayoutInflater.from(context).inflate(layoutRes, viewGroup, attachRoot)


fun View.inflater() = LayoutInflater.from(context)

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Reads true only for INVISIBLE, so a GONE view reads as not hidden; setting false always makes
 * the view VISIBLE.
 */
var View.isHidden: Boolean
    get() = visibility == View.INVISIBLE
    set(value) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}


/**
 * Uses start and end so the margins follow layout direction; views whose params are not margin
 * params are left unchanged.
 */
fun View.setMargins(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = this.layoutParams as ViewGroup.MarginLayoutParams
        p.marginStart = start
        p.marginEnd = end
        p.topMargin = top
        p.bottomMargin = bottom
        // Needed so the new margins take effect in the next layout pass.
        requestLayout()
    }
}

/**
 * Creates rounded drawable with specific color parameters. Strokes and corners radius parameters
 * are dp-depended.
 */
@Suppress("NAME_SHADOWING")
fun View.setRoundedBackground(
    // The initial color of a drawable's interior.
    fillColor: Int,
    borderColor: Int,
    cornersRadius: Float,
    borderWidth: Float
) {
    val cornerRadius = Utils.dpToPx(cornersRadius)
    // The stroke width is truncated to whole pixels, while the corner radius stays fractional.
    val strokeWidth = Utils.dpToPx(borderWidth).toInt()
    val gd = GradientDrawable()
    gd.shape = GradientDrawable.RECTANGLE
    gd.cornerRadius = cornerRadius
    gd.setColor(fillColor)
    gd.setStroke(
        strokeWidth,
        borderColor
    )
    // Replaces any existing background with the new drawable.
    this.background = gd
}

/**
 * Hiding here uses GONE, so the view also gives up its layout space, unlike isHidden.
 */
fun View.setViewVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun TextView.setTextAppearanceRes(@StyleRes textAppearanceRes: Int) {
    setTextAppearance(textAppearanceRes)
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/**
 * The string is resolved and formatted with params through ptrString before it is set.
 */
fun TextView.setTextRes(@StringRes textRes: Int, vararg params: Any) {
    val text = context.ptrString(textRes, *params)
    this.text = text
}

fun ImageView.setTint(@ColorRes colorRes: Int) {
    // setColorFilter with a single color tints the image in its default SRC_ATOP mode.
    setColorFilter(ContextCompat.getColor(context, colorRes))
}

fun showKeyboard(view: View) {
    if (!PointrExecutor.isUiThread()) {
        Plog.w("'showKeyboard' method should be called in main thread!")
        return
    }
    val ctx = view.context
    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may treat
    // it more loosely.
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Drops leading and trailing whitespace, so "  abc " reads as "abc".
 */
val TextView.trimmedText get() = this.text.toString().trim()

fun View.visible() {
    visibility = View.VISIBLE
}
