/*
 * ScrollView whose scrolling is governed by a private flag: when scrollEnabled is false, it
 * neither intercepts child touches nor consumes ACTION_DOWN, which leaves the gesture to its
 * children.
 */
package com.tortavik.lens.screenshots

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class StoppableScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var scrollEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent?) = scrollEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = when (ev.action) {
        MotionEvent.ACTION_DOWN -> scrollEnabled && super.onTouchEvent(ev)
        else -> super.onTouchEvent(ev)
    }
}
