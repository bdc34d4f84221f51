/*
 * Styles TextViews: one extension fades the text color starting from whatever is currently shown,
 * the other marks the first occurrence of a substring as a colored, underlined, tappable link and
 * then sets the text.
 */
package com.brabevel.core.util.extensions

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

fun TextView.animateColorChange(
    @ColorInt end: Int,
    durationMs: Long = 500
) {
    val evaluator = ArgbEvaluator()
    // Starting from currentTextColor lets a new animation continue from the color an earlier one
    // left behind; ArgbEvaluator blends each channel separately.
    ValueAnimator.ofObject(evaluator, currentTextColor, end).apply {
        duration = durationMs
        addUpdateListener {
            setTextColor(it.animatedValue as Int)
        }
        start()
    }
}

fun TextView.ptrSetClickableText(text: Spanned, clickableText: String, @ColorInt color: Int, clickListener: () -> Unit) {
    val spannable = SpannableString(text)

    // Only the first match is styled; when clickableText is absent the text is set unstyled and
    // the movement method is left unchanged.
    val spanIndex = text.indexOf(clickableText)

    if (spanIndex > -1) {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                clickListener.invoke()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                // Turns off the underline that ClickableSpan draws by default.
                textPaint.isUnderlineText = false
            }
        }

        spannable.setSpan(clickableSpan, spanIndex, spanIndex + clickableText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannable.setSpan(UnderlineSpan(), spanIndex, spanIndex + clickableText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannable.setSpan(ForegroundColorSpan(color), spanIndex, spanIndex + clickableText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
        // highlight hides the pressed-state background.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    setText(spannable)
}
